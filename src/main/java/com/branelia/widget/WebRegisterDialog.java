package com.branelia.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.branelia.AppEnvironment;
import com.branelia.R;
import com.branelia.util.FileUtils;
import com.cyrerex.lib.utils.AppEnvironmentUtils;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.io.File;

/**
 * Full-screen popup showing registration content in a WebView, with close and register buttons.
 */
public class WebRegisterDialog extends PopupWindow {

    private Context context;

    private View contentView;

    @ResId(R.id.close_btn)
    private ImageView closeButton;

    @ResId(R.id.register)
    private ImageView registerButton;

    @ResId(R.id.webView)
    private WebView   webView;

    WebRegisterListener listener;
    private String url;

    /**
     * The url argument is written as the text of a temporary file, and that file is what the
     * WebView loads.
     */
    public WebRegisterDialog(Context context, String url, WebRegisterListener listener) {
        super();
        this.context = context;
        this.listener = listener;
        this.url = url;
        init();
    }

    private void init() {
        contentView = LayoutInflaterUtils.inflate(context, R.layout.dialog_event_register, null);
        this.setContentView(contentView);
        this.setWidth(AppEnvironmentUtils.getScreenWidth(context));
        this.setHeight(AppEnvironmentUtils.getScreenHeight(context));
        this.setFocusable(true);

        this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_dialog)));
        this.setOutsideTouchable(false);

        Injector.inject(this, contentView);

        bindListeners();
    }


    /**
     * setupWebView must run after injection; webView is null until Injector.inject fills it.
     */
    private void bindListeners() {
        setupWebView();
        closeButton.setOnClickListener(new WebDialogDismissListener(this));
        registerButton.setOnClickListener(new WebRegisterClickListener(this));
    }

    private void setupWebView() {

        WebSettings webSettings = webView.getSettings();
        // Overview mode with a wide viewport fits a wide page to the screen width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // Sets whether the WebView should support zooming using its on-screen zoom
        // controls and gestures. The particular zoom mechanisms that should be used can be set with #setBuiltInZoomControls.
        webSettings.setSupportZoom(true);
        // Sets whether the WebView should use its built-in zoom mechanisms
        webSettings.setBuiltInZoomControls(false);

        // Sets whether the WebView should enable JavaScript (initial value is false)
        webSettings.setJavaScriptEnabled(true);
        // Sets the cache mode for this WebSettings object. By default the mode is LOAD_DEFAULT.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Pages may use DOM storage, the app cache and web databases.
        webSettings.setDomStorageEnabled(true);

        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 滚动条不显示

        // the scrollbar should not overlay the web .
        webView.setHorizontalScrollbarOverlay(false);

        // If true the horizontal scroll bar will be turned on.
        webView.setHorizontalScrollBarEnabled(false);

        // Color 0 is fully transparent, letting the dialog's translucent background show through.
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(1);

        // the content is written to a local file and loaded from there
        String filePath = AppEnvironment.CACHE_PATH + "/temp.html";
        // Every instance writes the same temp.html, so it is deleted first to avoid showing
        // earlier content.
        FileUtils.deleteFile(filePath);
        FileUtils.writeFileText(new File(filePath), url);
        webView.loadUrl("file:///" + filePath);
    }
}
