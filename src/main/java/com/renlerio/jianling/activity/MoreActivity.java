/*
 * Builds the "more" settings screen. onCreate sets up the share controller, the layout, the title
 * and the version label, and each tapped row goes through click(), which either starts another
 * screen with extras or runs an action in place. onResume and onPause pair a receiver
 * registration, so the download badge txt_pop is recounted from DownloadManger while the screen is
 * visible. The version check and the data-package check each fetch JSON in a @Background method
 * and pass the result to a @UiThread method, which shows a dialog, a toast or a web screen.
 */
package com.renlerio.jianling.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.base.LOLConstants;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.support.downloadVideo.DownloadAsync;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.renlerio.jianling.BaseActivity;
import com.renlerio.jianling.LoLApplication;
import com.renlerio.jianling.R;
import com.renlerio.jianling.activity.more.AccountChangeActivity;
import com.renlerio.jianling.activity.more.MyWebActivity;
import com.renlerio.jianling.activity.more.UpdateNewVer;
import com.renlerio.jianling.activity.more.WebViewActivity;
import com.renlerio.jianling.activity.video.MovieDownloadsActivity;
import com.renlerio.jianling.common.FileUtil;
import com.renlerio.jianling.common.GlobleVar;
import com.renlerio.jianling.download.DownloadManger;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class MoreActivity extends BaseActivity {
    /**
     * Label prefix ending in a tab; onCreate appends the version name and a trailing "V".
     */
    private static final String VERSION_NAME = "当前版本 \t";

    @ViewById(R.id.more_verTV)
    TextView tv_ver;

    /**
     * Last view passed to click(); null until the first tap, and onPause sets it enabled again.
     */
    private View enableView;
    @ViewById(R.id.txt_pop)
    TextView txt_pop;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any click or onActivityResult can read mController, both of which
        // dereference it without a null check.
        initShare();
        setView(R.layout.layout_activity_more, false);
        setTitleBar(null, "更多",  null);

        // When ShowMoreApp is false the row is gone, so the more_app_recommend case in click()
        // cannot be reached.
        if (!LoLApplication.ShowMoreApp)
            findViewById(R.id.more_app_recommend).setVisibility(View.GONE);

        // Example: versionName "2.1" gives "当前版本 \t2.1V"; if the package lookup fails getVerName
        // returns "" and the label ends in just "V".
        tv_ver.setText(VERSION_NAME + getVerName() + "V");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recounts before registering, so the badge is right even for downloads that changed state
        // while paused and sent no broadcast here.
        popDownloads();
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManger.ACTION_DOWNLOAD_START);
        filter.addAction(DownloadManger.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(DownloadManger.ACTION_DOWNLOAD_PAUSED);
        // Connectivity changes are delivered too, but onReceive ignores them.
        filter.addAction(DownloadManger.ACTION_CONNECTIVITY_CHANGE);
        registerReceiver(broadcastReceiver, filter);
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (enableView !=  null)
            enableView.setEnabled(true);
        // Balances the registerReceiver in onResume; each resume/pause pair registers and
        // unregisters exactly once.
        unregisterReceiver(broadcastReceiver);
    }
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only start, complete and paused trigger a recount; any other action received is
            // dropped.
            if (intent.getAction().equals(DownloadManger.ACTION_DOWNLOAD_START)
                    || intent.getAction().equals(DownloadManger.ACTION_DOWNLOAD_COMPLETE)
                    || intent.getAction().equals(DownloadManger.ACTION_DOWNLOAD_PAUSED)) {
                popDownloads();
            }
        }
    };
    /**
     * Example: 3 active tasks shows "3" in the visible badge; a count of 0 hides it.
     */
    private void popDownloads() {
        DownloadManger downloadManger = DownloadManger.getInstance(getApplicationContext());
        int count = downloadManger.getActiveTaskCount();
        if (count > 0) {
            txt_pop.setText(String.valueOf(count));
            txt_pop.setVisibility(View.VISIBLE);
        } else {
            txt_pop.setVisibility(View.GONE);
        }
    }
    private UMSocialService mController;

    private void initShare() {
        mController = UMServiceFactory.getUMSocialService("com.umeng.login", RequestType.SOCIAL);

        // Several SSO handlers are registered on one config; onActivityResult later picks one by
        // request code.
        mController.getConfig().setSsoHandler(new SinaSsoHandler());

        mController.getConfig().setSsoHandler(new TencentWBSsoHandler());

        mController.getConfig().supportQQPlatform(this, "http://x.app.example/");

        mController.getConfig().setSsoHandler(new QZoneSsoHandler(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /**使用SSO授权必须添加如下代码 */
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
        if(ssoHandler != null){
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }


    @Click({R.id.more_accounts_rl, R.id.more_news_tv, R.id.more_clear_LL,
                    R.id.more_game_agreement,R.id.rl_set_down, R.id.rl_set_about,
                    R.id.more_data_ll, R.id.rl_set_update, R.id.more_app_recommend, R.id.more_share_tv})
    void click(View v) {
        // Stored before the switch so onPause can set the tapped row enabled again.
        enableView = v;
        // Stays null for the in-place actions (update, data, share, cache clear), so only the
        // navigation cases reach startActivity.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_set_update:// 检查更新
                update();
                break;
            case R.id.more_data_ll:
                showLongToast("正在准备数据，请耐心等候");
                downloadZiLiao();
                break;
            case R.id.more_share_tv:
                mController.openUserCenter(this);
                break;
            case R.id.more_news_tv:
                intent = new Intent(this, MoreNewsActivity.class);
                break;
            case R.id.more_app_recommend:// 应用推荐
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("type", "appRecommend");
                intent.putExtra("url", "http://www.app.example/client/apps_androd.html");
                break;
            case R.id.more_game_agreement:// 用户协议
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("type", "gameAgreement");
                intent.putExtra("url", "http://www.app.example/static/html/site/gongyue.html");
                break;
            case R.id.more_clear_LL:// 清理缓存
                // Both the disk and memory caches of the inherited imageLoader are cleared before
                // the toast claims success.
                imageLoader.clearDiscCache();
                imageLoader.clearMemoryCache();
                showLongToast("干干净净！");
                break;
            case R.id.rl_set_down:
                intent = new Intent(this, MovieDownloadsActivity.class);
                intent.putExtra("url", "http://www.app.example/client/about.html");
                intent.putExtra("title", "视频下载");
                break;
            case R.id.rl_set_about:
                intent = new Intent(this, MyWebActivity.class);
                intent.putExtra("url", "http://www.app.example/client/about.html");
                intent.putExtra("title", "关于我们");
                break;
            case R.id.more_accounts_rl:
                intent = new Intent(this, AccountChangeActivity.class);
                break;
            default:

                break;
        }
        if (intent != null)
            startActivity(intent);
    }

    @Background
    void update() {
        JSONObject jsonObj = null;
        try {
            String strResult = connServerForResult("Portal/p_version/mobile/android_bns");
            jsonObj = new JSONObject(strResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateUI(jsonObj);
    }
    @UiThread
    void updateUI(JSONObject result) {
        if (result != null) {
            int innerVer = 0;
            String apkUrl = null;
            String info = null;
            try {
                innerVer = result.getInt("ver");
                apkUrl = result.getString("apk");
                info = result.getString("info");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (innerVer > GlobleVar.getVerCode(this)) {
                UpdateNewVer unv = new UpdateNewVer(this, info, apkUrl);
                unv.showAlertDialog();
            } else {
                showToast("已经是最新版本");
            }
        } else {
            showToast("检查更新失败，请稍后再试");
        }
    }

    /**
     * 获取当前应用的版本名称
     * @return 应用程序的版本名称
     */
    private String getVerName() {
        // Returns "" when the package lookup throws NameNotFoundException.
        String versionName = "";
        try {
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    @Background
    void downloadZiLiao() {
        String result = connServerForResultByUrl(GlobleVar.createApiUrlAddress("Portal/ziliao/"));
        try {
            JSONObject obj = new JSONObject(result).getJSONObject("bns");
            int newVersion = obj.optInt("version", 1);
            File dataFile = new File(LOLConstants.Data_PATH+File.separator+newVersion);
            if (dataFile.exists() && dataFile.getParentFile().list().length>2) {
                downloadZiLiao_Result(false, obj);
            } else {
                // Wipes every older version under Data_PATH; mkdirs then creates the versioned
                // directory that the next check looks for.
                FileUtil.deleteFile(LOLConstants.Data_PATH);
                dataFile.mkdirs();
                downloadZiLiao_Result(true, obj);
            }
        } catch (JSONException e) {
            downloadZiLiao_Result(false, null);

            e.printStackTrace();
        }

    }
    @UiThread
    void downloadZiLiao_Result(boolean update, JSONObject obj) {
        if (obj == null) {
            showToast("正在准备数据...");
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("type", "data");
            intent.putExtra("online", true);
            startActivity(intent);
            return;
        }
        if (obj != null) {
            showToast("正在检查数据，请耐心等待");
            if (update) {
                if (TextUtils.isEmpty(obj.optString("zip"))) {
                    showToast("更新失败，请联系管理员");
                    return;
                }
                // Re-reads version with the same default of 1, so the zip name matches the
                // directory downloadZiLiao created.
                updateZiLiao(String.valueOf(obj.optInt("version", 1)), obj.optString("zip"));
                return;
            }
        }
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("type", "data");
        startActivity(intent);
    }

    private void updateZiLiao(String version, String url) {
        final DownloadAsync updateZiLiaoAsync = new DownloadAsync(true);
        // Saves the zip as Data_PATH/<version>.zip next to that version's directory; the download
        // starts before the dialog exists.
        updateZiLiaoAsync.execute(LOLConstants.Data_PATH + File.separator + version + ".zip", url);

        View v = LayoutInflater.from(this).inflate(R.layout.softupdate_progress, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("正在更新资料站,请稍后...");
        builder.setView(v);

        builder.setNegativeButton(
                R.string.soft_update_cancel,
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        // Dismissing alone would leave the download running, so the cancel button
                        // also cancels the task.
                        updateZiLiaoAsync.cancel();
                    }

                });
        final AlertDialog updateZiLiaoDialog = builder.create();
        updateZiLiaoDialog.show();
        // The task receives the dialog only after show() has been called on it.
        updateZiLiaoAsync.addDialog(updateZiLiaoDialog);
    }

}
