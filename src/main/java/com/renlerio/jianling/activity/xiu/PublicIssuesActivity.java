/*
 * Shows a paged, pull-to-refresh list of forum topics loaded from a URL passed in the launching
 * intent, and opens a detail screen when a topic is tapped. init sets up the pull-down list and
 * starts the first load. refreshData, onRefresh and onMore set the page counter and then call
 * loadData, which fetches on a background thread into the shared data field. loadData then hands
 * off to refreshListView on the UI thread, where page 1 replaces the adapter's rows and later
 * pages append to them. A broadcast receiver updates vote, reply and favourite fields on single
 * rows by topic id, and the database handle is opened in onResume, closed in onPause and passed to
 * the adapter.
 */
package com.renlerio.jianling.activity.xiu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.renlerio.jianling.BaseActivity;
import com.renlerio.jianling.R;
import com.renlerio.jianling.activity.player.UserInfoActivity_;
import com.renlerio.jianling.common.UserManager;
import com.renlerio.jianling.view.IPullDownDelegate;
import com.renlerio.jianling.view.PullDownView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class PublicIssuesActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, PullDownView.OnPullDownListener, IPullDownDelegate,
        View.OnClickListener {
    /**
     * The receiver matches these action strings, and each such broadcast carries a topicId and a
     * status extra.
     */
    public static final String ACTION_XIU_DING_COMPLETE = "com.renlerio.jianling.download.dingComplete";
    public static final String ACTION_XIU_PING_COMPLETE = "com.renlerio.jianling.download.pingComplete";
    public static final String ACTION_XIU_FAV_COMPLETE = "com.renlerio.jianling.download.favComplete";
    private Context context;

    /**
     * This view is injected before init runs, so it is still null during onCreate.
     */
    @ViewById(R.id.listview)
    PullDownView mPullDownView;
    private ListView listView;
    /**
     * loadData writes this on a background thread and refreshListView reads it on the UI thread.
     * It is reset to null before each fetch so that a response that fails to parse reaches the
     * error branch.
     */
    private JSONObject data = null;
    private XiuAdapter xiuAdapter;

    /**
     * The page number starts at 1 and is appended to the request as the p parameter.
     */
    private int page = 1;
    /**
     * The value is appended to with "&p=", so the URL from the intent is expected to already carry
     * a query string.
     */
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setView(R.layout.xiu_list_activity, R.layout.titlebar_xiu_left_fanhui, 0, R.layout.titlebar_xiu_right_tougao, false);
        setTitleBar(null, "秀爽站务区", null);
    }

    @AfterViews
    void init() {
        url = getIntent().getStringExtra("url");
        mPullDownView.setOnPullDownListener(this);
        // The footer is the load-more row that drives onMore.
        mPullDownView.addFooterView();
        listView = mPullDownView.getListView();
        listView.setScrollingCacheEnabled(false);
        listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
        listView.setBackgroundColor(getResources().getColor(R.color.neirong_bg_color));
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setScrollbarFadingEnabled(true);
        listView.setOnItemClickListener(this);

        // This first load differs from onRefresh only in that it shows the loading view.
        refreshData();
    }

    @Click(R.id.btn_userinfo)
    void btnUser() {
        Intent intent = new Intent(context, UserInfoActivity_.class);
        startActivity(intent);
    }

    @Click(R.id.btn_fanhui)
    void goback() {
        finish();
    }

    @Click(R.id.btn_tougao)
    void touGao() {
        Intent intent;
        // An empty session id sends the user to login, with the submission activity class passed
        // as targetClass.
        if (TextUtils.isEmpty(UserManager.getInstance(context).getSid())) {
            intent = new Intent(context, LoginActivity_.class);
            intent.putExtra("targetClass", TougaoActivity_.class);
        } else {
            intent = new Intent(context, TougaoActivity_.class);
        }
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        // The adapter does not exist until the first response arrives, and refreshListView opens
        // the database itself when it creates the adapter.
        initDB(this);
        if (xiuAdapter != null)
            xiuAdapter.setDB(db);
        super.onResume();
    }

    @Override
    protected void onPause() {
        closeDB();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // List position n maps to adapter item n - 1, so the first list row is not an adapter
        // item.
        JSONObject object = (JSONObject) xiuAdapter.getItem(position - 1);
        Intent intent = new Intent(context, XiuDetailsActivity_.class);
        // The whole topic row is handed over as a JSON string in the data extra.
        intent.putExtra("data", object.toString());
        startActivity(intent);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_XIU_DING_COMPLETE)) {
                int topicId = intent.getIntExtra("topicId", 0);
                int t = intent.getIntExtra("t", 0);
                String status = intent.getStringExtra("status");
                String msg = intent.getStringExtra("msg");
                int dingnum = intent.getIntExtra("dingnum", 0);
                int cainum = intent.getIntExtra("cainum", 0);

                if ("success".equals(status)) {
                    try {
                        // Any exception while looking up or updating the row is only printed, and
                        // the toast still appears.
                        JSONObject joItem = (JSONObject) xiuAdapter
                                .getItemByTopicId(topicId);
                        // The counts are stored as strings, like the other row fields this
                        // receiver writes.
                        joItem.putOpt("dingnum", String.valueOf(dingnum));
                        joItem.putOpt("cainum", String.valueOf(cainum));
                        xiuAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(PublicIssuesActivity.this, msg,
                            Toast.LENGTH_SHORT).show();
                } else if ("error".equals(status)) {
                    // A t of 1 or -1 replaces the sender's message with a specific failure text,
                    // and any other t keeps msg.
                    if (t == 1)
                        msg = "提交失败，爽过了？";
                    else if (t == -1)
                        msg = "提交失败，坑过了？";
                    Toast.makeText(PublicIssuesActivity.this, msg,
                            Toast.LENGTH_SHORT).show();
                } else {
                    msg = "提交失败";
                    Toast.makeText(PublicIssuesActivity.this, msg,
                            Toast.LENGTH_SHORT).show();
                }
            }
            else if (intent.getAction().equals(ACTION_XIU_PING_COMPLETE)) {
                int topicId = intent.getIntExtra("topicId", 0);
                String status = intent.getStringExtra("status");
                if ("success".equals(status)) {
                    try {
                        JSONObject joItem = (JSONObject) xiuAdapter
                                .getItemByTopicId(topicId);
                        // optInt turns a numeric string into a number, so "7" becomes "8", and a
                        // missing field counts as 0 and becomes "1".
                        joItem.putOpt("replynum",
                                String.valueOf(joItem.optInt("replynum") + 1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    xiuAdapter.notifyDataSetChanged();

                }
            }
            else if (intent.getAction().equals(ACTION_XIU_FAV_COMPLETE)) {
                int topicId = intent.getIntExtra("topicId", 0);
                String status = intent.getStringExtra("status");
                String msg = intent.getStringExtra("msg");
                if ("success".equals(status)) {
                    try {
                        JSONObject joItem = (JSONObject) xiuAdapter
                                .getItemByTopicId(topicId);
                        // The isfav flag is chosen by the exact success message text, and any
                        // other success text leaves the flag unchanged.
                        if ("收藏成功".equals(msg)) {
                            joItem.putOpt("isfav", String.valueOf(1));
                        } else if ("取消收藏成功".equals(msg)) {
                            joItem.putOpt("isfav", String.valueOf(0));
                        }
                        xiuAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // In this branch, context is the receiver's parameter, which hides the
                    // activity field of the same name.
                    Toast.makeText(context, msg,
                            Toast.LENGTH_SHORT).show();
                } else {
                    // When the message says the user is not logged in, the login screen is also
                    // opened.
                    if ("您还没有登录".equals(msg)) {
                        Toast.makeText(context, "您还没有登录，或者会话已过期",
                                Toast.LENGTH_SHORT).show();
                        Intent intent2 = new Intent(context, LoginActivity_.class);
                        context.startActivity(intent2);
                    } else {
                        // A failure with no message falls back to a generic one.
                        if (TextUtils.isEmpty(msg)) {
                            msg = "操作失败";
                        }
                        Toast.makeText(context, msg,
                                Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }
    };

    @Override
    public void setScrollEnable(boolean _scrollEnable) {
        mPullDownView.setScrollEnable(_scrollEnable);
    }

    private void refreshData() {
        page = 1;
        mPullDownView.showLoadingView();
        loadData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadData();
    }

    @Override
    public void onMore() {
        // The page is incremented before loading, so after page 2 the next load-more requests page
        // 3.
        page++;
        loadData();
    }

    @Background
    void loadData() {
        try {
            // If the intent has no URL, nothing is fetched and data keeps its earlier value.
            if (url != null) {
                data = null;
                String result = connServerForResultByUrl(url + "&p=" + page);
                data = new JSONObject(result);
            }
        } catch (JSONException e) {
            // Only JSON parse failures are caught here, and they leave data null.
            e.printStackTrace();
        }
        // This runs after every attempt, including failed ones, so the pull-down view always
        // leaves its loading state.
        refreshListView();
    }

    @UiThread
    void refreshListView() {
        JSONArray jaList = null;
        if (data != null) {
            JSONObject joRoot = data.optJSONObject("root");
            if (joRoot != null) {
                jaList = joRoot.optJSONArray("forum");
            }

            // A missing or empty forum array hides the load-more footer.
            if (jaList == null || jaList.length() == 0)
                mPullDownView.setHideFooter();
            // The adapter is created once, on the first non-null response, using a freshly opened
            // database handle.
            if (xiuAdapter == null) {
                initDB(this);
                xiuAdapter = new XiuAdapter(this, jaList, db);
                listView.setAdapter(xiuAdapter);
            }
            // Page 1 replaces all rows and ends the refresh animation, while later pages append
            // rows and end the load-more state through notifyDidMore.
            if (page == 1) {
                xiuAdapter.setArray(jaList);
                mPullDownView.setShowFooter();
                mPullDownView.RefreshComplete();
            } else {
                xiuAdapter.addRows(jaList);
                mPullDownView.notifyDidMore();

            }
        } else {
            // The page counter is not changed here, so after a failed load-more the next one asks
            // for the page after it.
            Toast.makeText(getApplicationContext(), "数据不完整,请稍后再刷新",
                    Toast.LENGTH_LONG).show();
            mPullDownView.RefreshComplete();
        }
    }

}
