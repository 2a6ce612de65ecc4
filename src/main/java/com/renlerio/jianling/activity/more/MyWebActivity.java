/*
 * Shows the page named by the launching intent's url extra in a WebView and, when the title extra
 * is 战斗力查询, adds a title-bar menu for sharing and screenshots. The back, can_forward and opennew
 * extras control the back label, whether tapped links load inside the view, and whether the back
 * key walks web history. Sharing runs goShare, which screenshots the page and configures
 * mController, then shows sharePopWindow, whose items post through mController with
 * shareMenuListener reporting the result. SSO logins started by those posts return through
 * onActivityResult to the matching handler.
 */
package com.renlerio.jianling.activity.more;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.renlerio.jianling.BaseActivity;
import com.renlerio.jianling.Log;
import com.renlerio.jianling.R;
import com.renlerio.jianling.activity.xiu.TougaoActivity_;
import com.renlerio.jianling.common.BitmapUtils;
import com.renlerio.jianling.common.UserManager;

@SuppressLint("SetJavaScriptEnabled")
public class MyWebActivity extends BaseActivity {
	private WebView mWebView;
	private boolean can_forward;
	private ProgressDialog mPD;
	private String url;
	private String title;
	private PopupWindow pwMyPopWindow;
	private PopupWindow sharePopWindow;
	private boolean opennew;
	
	/**
	 * Shared by goShare, the share menu and onActivityResult; goShare sets the content and SSO
	 * handlers before any item in the share menu posts.
	 */
	final UMSocialService mController = UMServiceFactory.getUMSocialService(
			"com.umeng.share", RequestType.SOCIAL);

	private String LOG = "MyWebActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.webview);

		mWebView = (WebView) findViewById(R.id.webview);
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");
		boolean back = intent.getBooleanExtra("back", true);
		can_forward = intent.getBooleanExtra("can_forward", true);
		opennew = intent.getBooleanExtra("opennew", false);
		WebSettings mWebSettings = mWebView.getSettings();
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setSupportZoom(false);
		mWebSettings.setDomStorageEnabled(true);
		// Uses cached content even when stale and goes to the network only when nothing is cached.
		mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.setWebChromeClient(new WebChromeClient());
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.d(LOG, url);
				// Returning true tells the WebView the URL was handled, so with can_forward false
				// tapped links are not loaded; with true the view loads them itself.
				return !can_forward;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				mPD.dismiss();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Each page start replaces the previous dialog, so redirects do not stack dialogs
				// and onPageFinished dismisses the latest one; the dialog is indeterminate and can
				// be cancelled.
				if (mPD != null)
					mPD.dismiss();
				mPD = ProgressDialog.show(MyWebActivity.this, null, "正在加载，请稍候...",
						true, true);
			}
		});
		mWebView.loadUrl(url);
		// Both popups are built only in this branch, and handleTitleBarEvent shows pwMyPopWindow
		// only under the same title check, so it is created before it is shown.
		if (isLookFight(intent)) {
			setTitleBar(back ? "返回" : null, title, "---");
			initPopupMenu("分享", "截图");
			initShareMenu();
		} else {
			setTitleBar(back ? "返回" : null, title, null);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// With opennew, back steps through page history and finishes only on the first page;
		// otherwise the base class decides and its result is returned.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && opennew) {
			if (mWebView.canGoBack()){
				touchTime = 0;
				mWebView.goBack(); // 返回前一个页面
			}else{
				finish();
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	@Override
	protected void handleTitleBarEvent(int buttonId) {
		// Button 1 closes the page; button 0 toggles the popup only on the 战斗力查询 page.
		if (buttonId == 1) {
			finish();
		} else if (buttonId == 0) {
			if (title.equals("战斗力查询")) {
				popupListener(findViewById(R.id.titleSave));
			}
		}
	}

	/**
	 * False for a null intent or an empty or missing title.
	 */
	private boolean isLookFight(Intent intent) {
		boolean flag = false;
		if (intent == null)
			flag = false;
		else {
			String title = intent.getStringExtra("title");
			if (!TextUtils.isEmpty(title)) {
				if (title.equals("战斗力查询")) {
					flag = true;
				}
			}
		}
		return flag;
	}

	private void popupListener(View v) {
		// A second tap on the anchor closes the open popup.
		if (pwMyPopWindow.isShowing()) {
			pwMyPopWindow.dismiss();
		} else {
			pwMyPopWindow.showAsDropDown(v);
		}
	}

	private void initPopupMenu(String first, String second) {
		// 获取自定义布局文件的视图
		View popView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.popumenu_xiu_share_and_review, null);
		
		Button btnFirst = (Button) popView.findViewById(R.id.popup_xiu_share);
		Button btnSecond = (Button) popView.findViewById(R.id.popup_xiu_review);
		btnFirst.setText(first);
		btnSecond.setText(second);
		// 创建PopupWindow实例
		pwMyPopWindow = new PopupWindow(popView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// 使其聚集 ，要想监听菜单里控件的事件就必须要调用此方法
		pwMyPopWindow.setFocusable(true);
		// A background drawable together with outside touch lets a tap outside the popup close it.
		pwMyPopWindow.setBackgroundDrawable(getResources()
				.getDrawable(R.drawable.popup_menu_bg));
		pwMyPopWindow.setOutsideTouchable(true);
		// 自定义view添加触摸事件
		OnClickListener popuListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.popup_xiu_share:
					// 如果界面显示着就关闭
					if (pwMyPopWindow.isShowing())
						pwMyPopWindow.dismiss();
					showToast("正在截图。。。");
					// Empty content makes the shared text just the string resource; the share menu
					// then opens at the bottom of the screen.
					goShare(MyWebActivity.this, mController, "");
					sharePopWindow.showAtLocation(ly, Gravity.BOTTOM, 0, 0);
					hideProgressDialog();
					break;
				case R.id.popup_xiu_review:
					// 如果界面显示着就关闭
					if (pwMyPopWindow.isShowing())
						pwMyPopWindow.dismiss();
					// screenShot returns the saved file path, and an empty result is treated as
					// failure.
					String photoPath = BitmapUtils.screenShot(MyWebActivity.this);
					if (TextUtils.isEmpty(photoPath)) {
						showToast("截图失败！请稍后再试");
					} else {
						showLongToast("截图成功！图片存放在内存路径：RenleRioLOL/photo");
					}
					break;
				default:
					break;
				}
			}
		};
		popView.findViewById(R.id.popup_xiu_share).setOnClickListener(
				popuListener);
		popView.findViewById(R.id.popup_xiu_review).setOnClickListener(
				popuListener);
	}

	SnsPostListener shareMenuListener = new SnsPostListener() {

		@Override
		public void onStart() {

		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int eCode,
				SocializeEntity entity) {
			// 200 means success; -101 adds a not-authorized reason, and any other code shows a
			// failure with no reason.
			if (eCode == 200) {
				Toast.makeText(getApplicationContext(), "分享成功.",
						Toast.LENGTH_SHORT).show();
			} else {
				String eMsg = "";
				if (eCode == -101) {
					eMsg = "没有授权";
				}
				Toast.makeText(getApplicationContext(), "分享失败:" + eMsg,
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	/** 设置分享的内容 **/
	public void goShare(Activity activity, UMSocialService mController,
			String content) {

		// The screenshot is taken first so the attached image matches the page as currently shown.
		String photoPath = BitmapUtils.screenShot(MyWebActivity.this);
		
		// 添加新浪SSO授权
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		// 添加腾讯微博SSO授权
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		// Adds QQ as a platform, with the given address as its link.
		mController.getConfig().supportQQPlatform(activity,
				"http://share.example/");
		// QQ空间SSO授权的Handler
		mController.getConfig().setSsoHandler(new QZoneSsoHandler(activity));

		mController.setShareContent(content
				+ getString(R.string.news_share_content));
		// The image is attached only when a screenshot was saved; otherwise only text is shared.
		if (!TextUtils.isEmpty(photoPath)) {
			mController.setShareMedia(new UMImage(activity, BitmapFactory
					.decodeFile(photoPath)));
		}
	}

	private void initShareMenu() {
		// 初始化分享菜单控件
		// 获取自定义布局文件的视图
		View popView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.popup_share_menu, null);

		TextView tv01 = (TextView) popView.findViewById(R.id.popup_share_01);
		TextView tv02 = (TextView) popView.findViewById(R.id.popup_share_02);
		TextView tv03 = (TextView) popView.findViewById(R.id.popup_share_03);
		TextView tv04 = (TextView) popView.findViewById(R.id.popup_share_04);

		// 创建PopupWindow实例
		sharePopWindow = new PopupWindow(popView, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// 使其聚集 ，要想监听菜单里控件的事件就必须要调用此方法
		sharePopWindow.setFocusable(true);
		sharePopWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.popup_menu_bg));
		sharePopWindow.setOutsideTouchable(true);
		// 自定义view添加触摸事件
		OnClickListener popuListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.popup_share_01:
					// Submission needs a session id; the early return also skips the dismiss
					// below, so the menu stays open.
					if (TextUtils.isEmpty(UserManager.getInstance(
							MyWebActivity.this).getSid())) {
						showLongToast("登录后才可以!");
						return;
					}
					// 截图投稿
					String photoPath = BitmapUtils.screenShot(MyWebActivity.this);
					Intent reportIntent = new Intent(MyWebActivity.this,
							TougaoActivity_.class);
					reportIntent.putExtra("photo", photoPath);
					startActivity(reportIntent);
					break;
				case R.id.popup_share_02:
					// QQ空间
					mController.postShare(MyWebActivity.this, SHARE_MEDIA.QZONE,
							shareMenuListener);
					break;
				case R.id.popup_share_03:
					// 新浪微博
					mController.postShare(MyWebActivity.this, SHARE_MEDIA.SINA,
							shareMenuListener);
					break;
				case R.id.popup_share_04:
					// 人人网
					mController.postShare(MyWebActivity.this, SHARE_MEDIA.RENREN,
							shareMenuListener);
					break;
				default:
					break;
				}
				// Runs after every item except a refused submission.
				if (sharePopWindow.isShowing())
					sharePopWindow.dismiss();
			}
		};
		tv01.setOnClickListener(popuListener);
		tv02.setOnClickListener(popuListener);
		tv03.setOnClickListener(popuListener);
		tv04.setOnClickListener(popuListener);
	}

	long waitTime = 2000;
	long touchTime = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// SSO results are matched by request code; a null handler means the result did not come
		// from one registered in goShare.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
