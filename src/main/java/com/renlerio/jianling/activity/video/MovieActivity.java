/*
 * Shows a screen of video categories built from a JSON category tree. On later launches it draws
 * the tree cached by ShareDataUtil right away and then refreshes that cache from the server. On
 * the first launch, with no cache, it waits for the server and draws from the reply. Tapping a
 * tile either plays the tile's url in an external player engine or opens MovieListActivity_ for
 * the tile's category id, and the search button opens the same list with a keyword. The engine is
 * installed only when needed, and its listener reports progress to a ProgressDialog through
 * mUIHandler.
 */
package com.renlerio.jianling.activity.video;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.cyberplayer.sdk.BCyberPlayerFactory;
import com.baidu.cyberplayer.sdk.BEngineManager;
import com.raptureinvenice.webimageview.image.WebImageView;
import com.renlerio.async.Callback;
import com.renlerio.jianling.BaseActivity;
import com.renlerio.jianling.LoLApplication;
import com.renlerio.jianling.R;
import com.renlerio.jianling.activity.UmengAppActivity;
import com.renlerio.jianling.common.ShareDataUtil;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

public class MovieActivity extends BaseActivity {

    private LinearLayout ll_content;

    /**
     * Set on each tap of a tile that has a url, before playVideo runs, and read by onInstalled, so
     * after an engine install it holds the most recently tapped url.
     */
    private String liveVideoUrl;
    /**
     * Created only when the engine still has to be installed, and then retitled and dismissed by
     * mUIHandler.
     */
    private ProgressDialog pd;

    private EditText et_contact_search;
    private View btn_contact_clean_search, btn_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layout_activity_movie, false);
        if (LoLApplication.ShowStartAD) {
            setTitleBar("刷新", "视频", "应用推荐");
        } else {
            setTitleBar("刷新", "视频", null);
        }
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        et_contact_search = (EditText) findViewById(R.id.et_contact_search);
        et_contact_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the field holds text.
                if (!TextUtils.isEmpty(s)) {
                    btn_contact_clean_search.setVisibility(View.VISIBLE);
                } else {
                    btn_contact_clean_search.setVisibility(View.GONE);
                }

            }
        });
        btn_contact_clean_search = findViewById(R.id.btn_contact_clean_search);
        btn_contact_clean_search.setOnClickListener(this);
        btn_search = findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);
        // A null result here means no tree has been saved yet.
        JSONArray result = ShareDataUtil.getInstance(getApplicationContext())
                .getMovieJson();
        // With no cache, loadData(true) both saves and draws the reply. With a cache, the screen
        // is drawn from it now, and loadData(false) only stores the fresh tree for the next launch
        // without redrawing.
        if (result == null) {
            loadData(true);
        } else {
            loadView(result);
            loadData(false);
        }

    }

    @Override
    protected void handleBackAndHomeEvent(int buttonId) {
        if (buttonId == 0) {
            Intent intent = new Intent(this, UmengAppActivity.class);
            startActivity(intent);
        }
        // The drawn sections are cleared because the callback of loadData(true) draws the fresh
        // reply again, and without the removal every section would appear twice.
        if (buttonId == 1) {
            loadData(true);
            ll_content.removeAllViews();
        }
    }

    @Override
    protected void checkOtherClick(View sender) {
        if (sender == btn_contact_clean_search) {
            et_contact_search.setText("");
        } else if (sender == btn_search) {
            String keyword = et_contact_search.getText().toString();
            // An empty keyword starts nothing.
            if (keyword != null && !"".equals(keyword)) {
                Intent intent = new Intent(this, MovieListActivity_.class);
                intent.putExtra("title", "搜索-" + keyword);
                intent.putExtra("keyword", keyword);
                startActivity(intent);
            }
        } else {
            // Any other sender is a tile set up by loadView, whose tag is its child JSON object.
            Object tag = sender.getTag();
            if (tag instanceof JSONObject) {
                JSONObject object = (JSONObject) tag;
                // A tile with a non-empty url plays directly. Otherwise its name and id open the
                // list, and if either is missing, getString throws, the trace is printed and no
                // activity starts.
                if (isLiveVideo(object)) {
                    liveVideoUrl = object.optString("url");
                    playVideo(this, liveVideoUrl);
                } else {
                    try {
                        Intent intent = new Intent(this,
                                MovieListActivity_.class);
                        intent.putExtra("title", object.getString("name"));
                        intent.putExtra("catid", object.getString("id"));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Each top-level entry adds one title row, then its "children" laid out four tiles per row.
     */
    private void loadView(JSONArray result) {
        try {
            LayoutInflater inflater = getLayoutInflater();
            JSONObject object;
            for (int i = 0; i < result.length(); i++) {
                object = result.getJSONObject(i);
                JSONArray list = object.getJSONArray("children");
                int size = list.length();
                // rownum is size divided by four, rounded up: 10 children give 2 full rows plus 1
                // row for the remainder of 2, so 3 rows.
                int rownum = size / 4;
                if (size % 4 != 0) {
                    rownum += 1;
                }

                View titleView = inflater.inflate(
                        R.layout.list_item_movietitle, null);
                // One full-width, content-height params object is shared by the title view and
                // every tile row.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                ll_content.addView(titleView, lp);
                TextView tv_title = (TextView) titleView
                        .findViewById(R.id.tv_title);
                tv_title.setText(object.getString("name"));
                for (int k = 0; k < rownum; k++) {
                    View convertView = inflater.inflate(
                            R.layout.list_item_movietype, null);
                    ll_content.addView(convertView, lp);
                    // Each row layout has four fixed slots, and these arrays index them by column
                    // 0 to 3 so the loop below can fill them.
                    View[] mvtype_row = new View[4];
                    WebImageView[] mvtype_row_img = new WebImageView[4];
                    TextView[] mvtype_row_title = new TextView[4];
                    mvtype_row[0] = convertView.findViewById(R.id.mvtype_row1);
                    mvtype_row[0].setOnClickListener(this);
                    mvtype_row_img[0] = (WebImageView) convertView
                            .findViewById(R.id.mvtype_row1_img);
                    mvtype_row_title[0] = (TextView) convertView
                            .findViewById(R.id.mvtype_row1_title);
                    mvtype_row[1] = convertView.findViewById(R.id.mvtype_row2);
                    mvtype_row[1].setOnClickListener(this);
                    mvtype_row_img[1] = (WebImageView) convertView
                            .findViewById(R.id.mvtype_row2_img);
                    mvtype_row_title[1] = (TextView) convertView
                            .findViewById(R.id.mvtype_row2_title);
                    mvtype_row[2] = convertView.findViewById(R.id.mvtype_row3);
                    mvtype_row[2].setOnClickListener(this);
                    mvtype_row_img[2] = (WebImageView) convertView
                            .findViewById(R.id.mvtype_row3_img);
                    mvtype_row_title[2] = (TextView) convertView
                            .findViewById(R.id.mvtype_row3_title);
                    mvtype_row[3] = convertView.findViewById(R.id.mvtype_row4);
                    mvtype_row[3].setOnClickListener(this);
                    mvtype_row_img[3] = (WebImageView) convertView
                            .findViewById(R.id.mvtype_row4_img);
                    mvtype_row_title[3] = (TextView) convertView
                            .findViewById(R.id.mvtype_row4_title);
                    for (int j = 0; j < 4; j++) {
                        // index is the child's position in list, for example row k=2, column j=1
                        // gives 9. With 10 children, indexes 10 and 11 in the last row are past
                        // the end and become INVISIBLE, which keeps their space so the remaining
                        // tiles stay in line with the columns above.
                        int index = ((k * 4) + j);
                        View mvtype_view = mvtype_row[j];
                        if (index < list.length()) {
                            mvtype_view.setVisibility(View.VISIBLE);
                            // The tag is set before "ico" and "name" are read, so a child missing
                            // either keeps its tag but is left partly filled, while the rest of
                            // the row still loads.
                            try {
                                JSONObject xobject = list.getJSONObject(index);
                                mvtype_row[j].setTag(xobject);
                                mvtype_row_img[j].setImageWithURL(this,
                                        xobject.getString("ico"));
                                mvtype_row_title[j].setText(xobject
                                        .getString("name"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            mvtype_view.setVisibility(View.INVISIBLE);
                        }

                    }

                }

            }
        } catch (Exception e) {
            // An entry missing "children" or "name" ends drawing here, so it and every later entry
            // stay undrawn.
            e.printStackTrace();
        }
    }

    /**
     * first decides both whether a loading message is passed to doAsync and whether the reply is
     * drawn, while the reply is saved in both cases.
     */
    private void loadData(final boolean first) {
        doAsync(null, first ? "正在为第一次使用加载，请稍候..." : null,
                new Callable<JSONArray>() {

                    @Override
                    public JSONArray call() throws Exception {
                        // The reply's "children" array has the same shape that loadView reads and
                        // ShareDataUtil stores.
                        String strResult = connServerForResult("Portal/p_cat_list/cat/bnsvideo");
                        return new JSONObject(strResult).getJSONArray("children");
                    }

                }, new Callback<JSONArray>() {

                    @Override
                    public void onCallback(JSONArray result) {
                        // Saving on every reply means the next launch draws from the newest tree.
                        ShareDataUtil.getInstance(getApplicationContext())
                                .saveMovieJson(result);
                        if (first) {
                            loadView(result);
                        }
                    }

                });
    }

    /*****************************************************
     * 百度视频播放
     *****************************************************/

    private final int UPDATE_INFO = 0;
    private final int OVER = 1;
    /**
     * Install callbacks go through setInfo instead of touching pd directly, leaving the dialog
     * updates to mUIHandler.
     */
    private BEngineManager.OnEngineListener mEngineListener = new BEngineManager.OnEngineListener() {

        String title;
        String mesg;

        @Override
        public boolean onPrepare() {
            title = "准备下载...";
            setInfo(title);
            return true;
        }

        @Override
        public int onDownload(int total, int current) {
            // The 100L literal makes the product a long so large byte counts do not overflow int,
            // for example current 512 of total 2048 gives 51200 / 2048 = 25, shown as 25%.
            int num = (int) (100L * current / total);
            title = "下载中..." + num + "%";
            setInfo(title);
            return 0;
        }

        @Override
        public int onPreInstall() {
            // A null message makes setInfo send OVER, which dismisses the dialog before installing
            // begins.
            setInfo(null);
            return 0;
        }

        @Override
        public void onInstalled(int result) {
            // Playback starts only for result 0, and any other result leaves the screen open with
            // no player.
            if (result == 0)
                toLiveVideo(liveVideoUrl);
        }

    };

    private boolean isLiveVideo(JSONObject obj) {
        // The "" default makes a tile with no url key count as a category rather than a video.
        String url = obj.optString("url", "");
        return !TextUtils.isEmpty(url);
    }

    private void playVideo(Context context, String url) {
        // The engine manager is set up on every tap. If the engine is already installed, the url
        // plays at once; otherwise the dialog opens and installAsync hands the rest of the flow to
        // mEngineListener.
        BCyberPlayerFactory.init(context);
        BEngineManager mgr = BCyberPlayerFactory.createEngineManager();
        mgr.initCyberPlayerEngine("YOUR_BAIDU_ACCESS_KEY",
                "YOUR_BAIDU_SECRET_KEY");
        if (mgr.EngineInstalled()) {
            toLiveVideo(url);
        } else {
            pd = ProgressDialog
                    .show(MovieActivity.this, "下载中",
                            "将会安装播放引擎，以便能够观看在线视频。\n只需要下载安装一次！！！");
            pd.setCancelable(true);
            mgr.installAsync(mEngineListener);
        }
    }

    /**
     * Created while the activity is being constructed, so its messages run on the main thread,
     * where pd can be changed.
     */
    Handler mUIHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case UPDATE_INFO:
                pd.setTitle((String) msg.obj);
                break;
            case OVER:
                pd.dismiss();
                break;
            default:
                break;
            }
        }

    };

    /**
     * A null info is the signal for OVER, and any other text becomes the new dialog title.
     */
    private void setInfo(String info) {
        Message msg = new Message();
        if (null == info) {
            msg.what = OVER;
        } else {
            msg.what = UPDATE_INFO;
            msg.obj = info;
        }

        mUIHandler.sendMessage(msg);
    }

    private void toLiveVideo(String url) {
        Intent it = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        // The explicit class name sends the url as intent data to the installed engine's
        // PlayingActivity rather than to whatever app would handle ACTION_VIEW.
        it.setClassName("com.baidu.cyberplayer.engine",
                "com.baidu.cyberplayer.engine.PlayingActivity");
        it.setData(uri);
        startActivity(it);
    }
}
