/*
 * Shows a WebView whose content is chosen by the "type" extra. If the type is missing, the
 * activity closes at once. "data" turns on JavaScript and loads a local index.html, or hands off
 * to MyWebActivity when the "online" extra is set or the local file is missing. "gameAgreement"
 * and "appRecommend" load the address passed in the "url" extra, with JavaScript left at its
 * default.
 */
package com.renlerio.jianling.activity.more;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.base.LOLConstants;
import com.renlerio.jianling.BaseActivity;
import com.renlerio.jianling.R;
import com.renlerio.jianling.common.FileUtil;

import java.io.File;

public class WebViewActivity extends BaseActivity {

    private WebView wv;
    private String type;
    private String dataOnline;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.webview);
        wv = (WebView) findViewById(R.id.webview);
        type = getIntent().getExtras().getString("type");
        if (TextUtils.isEmpty(type)) {
            finish();
            return;
        }
        // Any other type value sets no title bar and loads nothing, leaving an empty page.
        if (type.equals("data")) {
            setTitleBar("返回", "资料站", null);
            loadHttpData();
        } else if (type.equals("gameAgreement")) {
            setTitleBar("返回", "秀爽游戏公约", null);
            url = getIntent().getExtras().getString("url");
            loadHttpGameAgreement();
        } else if(type.equals("appRecommend")){
        	setTitleBar("返回", "应用精选", null);
            url = getIntent().getExtras().getString("url");
            // Reuses the agreement loader, since both cases only load the passed URL.
            loadHttpGameAgreement();
        }
    }

    private void loadHttpGameAgreement() {
        // A null or empty url leaves the WebView blank rather than closing the activity.
        if (!TextUtils.isEmpty(url))
            wv.loadUrl(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadHttpData() {
        WebSettings ws = wv.getSettings();
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setJavaScriptEnabled(true);
        // The flag defaults to false, so the local copy is tried first.
        if (getIntent().getBooleanExtra("online", false)) {
            loadOnline();
        } else {
            File indexFile = new File(LOLConstants.Data_PATH
                    + File.separator + "index.html");
            // Both checks are needed so that a directory named index.html is not loaded as a page.
            if (indexFile.exists() && indexFile.isFile()) {
                wv.loadUrl("file://" + LOLConstants.Data_PATH
                        + File.separator + "index.html");
            } else {
                showLongToast("读取本地文件失败。启动在线资料站");
                // The whole data directory is deleted before the fallback, so later launches also
                // go online until the files are written again.
                FileUtil.deleteFile(LOLConstants.Data_PATH);
                loadOnline();
            }
        }
    }

    private void loadOnline() {
        Intent intent = new Intent(this, MyWebActivity.class);
        intent.putExtra("url", "http://m.app.example/bns_gems");
        intent.putExtra("title", "资料站");
        intent.putExtra("back", true);
        intent.putExtra("can_forward", true);
        intent.putExtra("opennew", false);
        startActivity(intent);
        // Finishing means Back from MyWebActivity skips this activity's empty WebView.
        finish();
    }

}
