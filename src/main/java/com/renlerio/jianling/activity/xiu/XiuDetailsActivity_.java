package com.renlerio.jianling.activity.xiu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.googlecode.androidannotations.api.BackgroundExecutor;
import com.googlecode.androidannotations.api.SdkVersionHelper;
import com.renlerio.jianling.R;
import com.renlerio.jianling.view.PullDownView;

import org.json.JSONArray;
import org.json.JSONObject;

public final class XiuDetailsActivity_
    extends XiuDetailsActivity
{

    private Handler handler_ = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void init_(Bundle savedInstanceState) {
    }

    private void afterSetContentView_() {
        btn_more = ((Button) findViewById(R.id.title_btn_more));
        mPullDownView = ((PullDownView) findViewById(R.id.listview));
        {
            View view = findViewById(R.id.btn_fanhui);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        btnFanhui();
                    }

                }
                );
            }
        }
        {
            View view = findViewById(R.id.title_btn_more);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        btnFenxiang();
                    }

                }
                );
            }
        }
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView_();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        afterSetContentView_();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        afterSetContentView_();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (SdkVersionHelper.getSdkInt() < 5) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public static XiuDetailsActivity_ .IntentBuilder_ intent(Context context) {
        return new XiuDetailsActivity_ .IntentBuilder_(context);
    }

    @Override
    public void loadDataComplete(final JSONArray result) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                try {
                    XiuDetailsActivity_.super.loadDataComplete(result);
                } catch (final RuntimeException e) {
                    Log.e("XiuDetailsActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void resultFriends(final JSONObject obj) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                try {
                    XiuDetailsActivity_.super.resultFriends(obj);
                } catch (final RuntimeException e) {
                    Log.e("XiuDetailsActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void deleteResult(final JSONObject obj) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                try {
                    XiuDetailsActivity_.super.deleteResult(obj);
                } catch (final RuntimeException e) {
                    Log.e("XiuDetailsActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void updateUI(final JSONObject obj) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                try {
                    XiuDetailsActivity_.super.updateUI(obj);
                } catch (final RuntimeException e) {
                    Log.e("XiuDetailsActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void loadData() {
        BackgroundExecutor.execute(new Runnable() {


            @Override
            public void run() {
                try {
                    XiuDetailsActivity_.super.loadData();
                } catch (final RuntimeException e) {
                    Log.e("XiuDetailsActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void deleteNote(final String noteId) {
        BackgroundExecutor.execute(new Runnable() {


            @Override
            public void run() {
                try {
                    XiuDetailsActivity_.super.deleteNote(noteId);
                } catch (final RuntimeException e) {
                    Log.e("XiuDetailsActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void addFriends(final String friendUId) {
        BackgroundExecutor.execute(new Runnable() {


            @Override
            public void run() {
                try {
                    XiuDetailsActivity_.super.addFriends(friendUId);
                } catch (final RuntimeException e) {
                    Log.e("XiuDetailsActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void ban(final String sId, final String commentId) {
        BackgroundExecutor.execute(new Runnable() {


            @Override
            public void run() {
                try {
                    XiuDetailsActivity_.super.ban(sId, commentId);
                } catch (final RuntimeException e) {
                    Log.e("XiuDetailsActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void deleteComment(final String commentId) {
        BackgroundExecutor.execute(new Runnable() {


            @Override
            public void run() {
                try {
                    XiuDetailsActivity_.super.deleteComment(commentId);
                } catch (final RuntimeException e) {
                    Log.e("XiuDetailsActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, XiuDetailsActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public XiuDetailsActivity_ .IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

    }

}
