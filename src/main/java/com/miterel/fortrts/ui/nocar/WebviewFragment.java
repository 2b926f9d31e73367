/*
 * Hosts a WebView that loads the page in webUrl, which must be assigned before the view is
 * created. JavaScript is enabled, and a bridge lets the page open the login flow or ask to log
 * out. Logout asks for confirmation in a dialog, then has the application send
 * FOR_ECOMMERCE_LOGINOUT with this fragment as receiver. handleUiData reacts to the reply by
 * showing a toast and opening the main screen, then the login screen.
 */
package com.miterel.fortrts.ui.nocar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miterel.fortrts.R;
import com.miterel.fortrts.mylib.application.BaseApplicationOne;
import com.miterel.fortrts.mylib.ui.BaseFragment;
import com.miterel.fortrts.mylib.ui.LoginActivity;
import com.miterel.fortrts.mylib.util.UIHelper;
import com.miterel.fortrts.ui.MainActivity;

public class WebviewFragment extends BaseFragment {
	private WebView webview;
	private TextView title;
	private RelativeLayout lay_title;
	/**
	 * Read only once, in onViewCreated, so a later change takes effect only when the view is
	 * recreated.
	 */
	public String webUrl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_web, container, false);
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		webview = (WebView) v.findViewById(R.id.wv1);

		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		// Methods of the bridge marked @JavascriptInterface become callable from page scripts
		// under the name given here.
		webview.addJavascriptInterface(new JavaScriptInterface(), "LYHS");
		// mApplication is set here because logout relies on it to send the request.
		mApplication = (BaseApplicationOne) getActivity().getApplication();
		settings.setUseWideViewPort(true);//是否是宽版浏览
		settings.setLoadWithOverviewMode(true);//缩小内容以适应屏幕宽度
		settings.setBuiltInZoomControls(true);//内置缩放按钮
		settings.setSupportZoom(true);//缩放功能
		webview.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link loads in this same WebView, and returning true tells the WebView the
				// URL was already handled.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancelling stops the load on any certificate error, so such a page shows
				// nothing.
				handler.cancel();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
		webview.loadUrl(webUrl);
	}

	//无车承运人登出
	public void logout(){
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle("提示").setMessage("是否退出当前账号")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						UIHelper.showLoadingDialog(getContext());
						// The flag is cleared before the request is sent, so it reads logged-out
						// whatever the reply turns out to be.
						BaseApplicationOne.USER_LOGINING = false;
						mApplication.sendRequest(WebviewFragment.this,"FOR_ECOMMERCE_LOGINOUT");
						dialog.dismiss();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create();
		builder.show();
	}

	@Override
	public void handleUiData(Object tag, Object obj) {
		UIHelper.closeLoadingDialog();
		// Every reply closes the loading dialog, but only this tag with a non-null payload leads
		// to the toast and navigation.
		if ("FOR_ECOMMERCE_LOGINOUT".equals(tag)) {
			if (obj != null) {
				String logoOutJsonStr = (String) obj;
				UIHelper.ToastMessage(getContext(), "成功退出当前账号");
				// The main screen starts before the login screen, so login ends up on top;
				// launchLogin uses the same pair in the same order.
				UIHelper.startActivity(getContext(), MainActivity.class);
				UIHelper.startActivity(getContext(), LoginActivity.class);
			}
		}
	}

	class JavaScriptInterface {
		public JavaScriptInterface() {
		}

		@JavascriptInterface
		public void launchLogin() {
			UIHelper.startActivity(getContext(), MainActivity.class);
			UIHelper.startActivity(getContext(), LoginActivity.class);
		}

		@JavascriptInterface
		public void noCarLogout() {
			// The page calls in on the WebView's bridge thread; the dialog is built on the main one.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					logout();
				}
			});
		}
	}
}
