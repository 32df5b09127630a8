/*
 * Web page activity. start puts a title and url in the intent as extra0 and extra1 and opens the
 * activity with a horizontal transition. onCreate reads them back, injects the progress bar and
 * WebView, and loads the url. configureWebView enables JavaScript, DOM storage, caching and
 * wide-viewport layout, and installs a chrome client that reports load progress to the bar. The
 * back key steps back through the WebView's history before it closes the activity.
 */
package com.branelia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.branelia.R;
import com.branelia.util.ScrollDirection;
import com.branelia.util.ViewEffectUtils;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class WebPageActivityV extends BaseFragmentActivity {
    private String title;
    private String url;

    @ResId(R.id.webpage_progressbar)
    ProgressBar progressBar;
    
    @ResId(R.id.webView)
    private WebView webView;

    private void loadPage() {
    	// Settings and clients are installed before loadUrl so the first load already uses them.
    	configureWebView(webView);
        webView.loadUrl(url);
    }

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebPageActivityV.class);
        intent.putExtra("extra0", title);
        intent.putExtra("extra1", url);
        ViewEffectUtils.startActivityWithAnim(context, intent,
                ScrollDirection.HORIZONTAL);
    }
    
    @SuppressLint("SetJavaScriptEnabled")
	private void configureWebView(WebView webView) {
		WebSettings webSetting = webView.getSettings();
		webSetting.setLoadWithOverviewMode(true);
		// A wide viewport with overview mode lays a page out at its own width, then zooms out to
		// fit the screen.
		webSetting.setUseWideViewPort(true);
		webSetting.setSupportZoom(true);
		webSetting.setBuiltInZoomControls(false);

		webSetting.setJavaScriptEnabled(true);
		// 开启DOM storage API 功能
		webSetting.setDomStorageEnabled(true);
		webSetting.setCacheMode(webSetting.LOAD_DEFAULT);
		webSetting.setAppCacheEnabled(true);
		webSetting.setDatabaseEnabled(true);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

		webView.setHorizontalScrollBarEnabled(false);
		webView.setHorizontalScrollbarOverlay(false); 
        webView.setWebChromeClient(new WebPageVChromeClient(this));
        webView.setWebViewClient(new WebPageVWebViewClient(this));
	}


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        title = getIntent().getStringExtra("extra0");
        url = getIntent().getStringExtra("extra1");
        // Injection must follow setContentView, since the fields are found in the inflated layout,
        // and must precede loadPage, which uses webView.
        Injector.inject(this);
        loadPage();
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled = false;
		
		// let the WebView handle back navigation through its history first
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (webView != null)
				&& (webView.canGoBack())) {
			webView.goBack();
			isHandled = true;
		} else {
			isHandled = super.onKeyDown(keyCode, event);
		}

		return isHandled;

	}
}
