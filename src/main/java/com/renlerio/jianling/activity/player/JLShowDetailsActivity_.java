package com.renlerio.jianling.activity.player;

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

public final class JLShowDetailsActivity_
    extends JLShowDetailsActivity
{

    private Handler handler_ = new Handler();
    private static final String TAG = "JLShowDetailsActivity_";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void init_(Bundle savedInstanceState) {
    }

    private void afterSetContentView_() {
        mPullDownView = ((PullDownView) findViewById(R.id.listview));
        btn_more = ((Button) findViewById(R.id.title_btn_more));
        {
            View view = findViewById(R.id.title_btn_more);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        btnFenxiang();
                    }

                }
                );
            }
        }
        {
            View view = findViewById(R.id.btn_fanhui);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        btnFanhui();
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
        // Older platforms have no onBackPressed dispatch of their own
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == 4)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    public static JLShowDetailsActivity_.IntentBuilder_ intent(Context context) {
        return new JLShowDetailsActivity_.IntentBuilder_(context);
    }

    @Override
    public void updateUI(final JSONObject joData) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    JLShowDetailsActivity_.super.updateUI(joData);
                } catch (final RuntimeException e) {
                    Log.e(TAG, "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void loadDataComplete(final JSONArray joComment, final JSONObject joReturn) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    JLShowDetailsActivity_.super.loadDataComplete(joComment, joReturn);
                } catch (final RuntimeException e) {
                    Log.e(TAG, "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void deleteResult(final JSONObject result) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    JLShowDetailsActivity_.super.deleteResult(result);
                } catch (final RuntimeException e) {
                    Log.e(TAG, "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void resultFriends(final JSONObject result) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    JLShowDetailsActivity_.super.resultFriends(result);
                } catch (final RuntimeException e) {
                    Log.e(TAG, "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void ban(final String uid, final String cid) {
        BackgroundExecutor.execute(new Runnable() {


            public void run() {
                try {
                    JLShowDetailsActivity_.super.ban(uid, cid);
                } catch (final RuntimeException e) {
                    Log.e(TAG, "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void addFriends(final String uid) {
        BackgroundExecutor.execute(new Runnable() {


            public void run() {
                try {
                    JLShowDetailsActivity_.super.addFriends(uid);
                } catch (final RuntimeException e) {
                    Log.e(TAG, "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void deleteNote(final String uid) {
        BackgroundExecutor.execute(new Runnable() {


            public void run() {
                try {
                    JLShowDetailsActivity_.super.deleteNote(uid);
                } catch (final RuntimeException e) {
                    Log.e(TAG, "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void loadData() {
        BackgroundExecutor.execute(new Runnable() {


            public void run() {
                try {
                    JLShowDetailsActivity_.super.loadData();
                } catch (final RuntimeException e) {
                    Log.e(TAG, "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void deleteComment(final String cid) {
        BackgroundExecutor.execute(new Runnable() {


            public void run() {
                try {
                    JLShowDetailsActivity_.super.deleteComment(cid);
                } catch (final RuntimeException e) {
                    Log.e(TAG, "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            super();
            context_ = context;
            intent_ = new Intent(context, JLShowDetailsActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public JLShowDetailsActivity_.IntentBuilder_ flags(int flags) {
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
