/*
 * Hosts a WebView built in code below a toolbar and a thin progress bar, and loads the URL passed
 * in the "url" extra. startUrl and startPayUrl differ only in the "isPay" extra, which onCreate
 * reads into payMode; when payMode is 0, onShow sends a broadcast. The activity adds itself to
 * ApplicationObserver's listener list in onCreate and removes itself in onDestroy, where the
 * WebView is also torn down. Pause and resume are passed on to the WebView, and the back key steps
 * through web history before leaving.
 */
package com.telrovik.mmbc.grop.ui.about.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.telrovik.mmbc.grop.R;
import com.telrovik.mmbc.grop.base.BaseCompatActivity;
import com.telrovik.mmbc.grop.init.ApplicationObserver;
import com.telrovik.mmbc.grop.ui.about.view.BaseWebView;

import app.fragment.cache.CoroutineUtils;
import app.ads.AppStateListener;
import app.ads.AppStateRegistry;
import app.ui.about.web.WebViewChromeClient;
import app.ui.about.web.WebDownloadListener;
import app.ui.about.web.WebLinkViewClient;
import app.log.LogUtil;

public class WebActivity extends BaseCompatActivity
        implements AppStateListener {

    public BaseWebView webView;
    public ProgressBar progressBar;
    public FrameLayout webContainer;
    public boolean loadFinished = false;
    /**
     * -1 means a plain page; startPayUrl sets 0, and only that value triggers the broadcast in
     * onShow.
     */
    public int payMode = -1;

    public static void startUrl(Context from, String url) {
        Intent intent = new Intent(from, WebActivity.class);
        intent.putExtra("url", url);
        from.startActivity(intent);
    }

    public static void startPayUrl(Context from, String url) {
        Intent intent = new Intent(from, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isPay", 0);
        from.startActivity(intent);
    }

    @Override
    public void onShow() {
        LogUtil.info("WebActivity", new StringBuilder().append("app onStart, isPay:").append(payMode).toString());
        // Opened through startPayUrl, payMode is 0, so every onShow sends the broadcast; opened
        // through startUrl, it stays -1 and nothing is sent.
        if (payMode == 0) sendBroadcast(new Intent("com.mz.wx.pay.resp"));
    }

    @Override
    public void onHide() {
        // onAppPause registers this activity with AppStateRegistry and onHide unregisters it, so
        // registration lasts from an app pause until the next hide.
        AppStateRegistry.unregister(this);
    }

    @Override
    public void onAppResume() {
    }

    @Override
    public void onAppPause() {
        AppStateRegistry.register(this);
    }

    /**
     * Removes container children whose id differs from the web view's; at its call in onCreate the
     * container holds only the web view, so nothing is removed there.
     */
    public final void clearContainerExceptWebView() {
        int childCount = webContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = webContainer.getChildAt(i);
            if (childAt.getId() != R.id.ftw_webview) {
                webContainer.removeView(childAt);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payMode = getIntent().getIntExtra("isPay", -1);
        // Paired with the removal in onDestroy, so the list does not keep a destroyed activity.
        ApplicationObserver.InstanceHolder.instance.listeners.add(this);
        webView = new BaseWebView(this);
        // This fixed id is what clearContainerExceptWebView checks to keep the web view.
        webView.setId(R.id.ftw_webview);
        webContainer = new FrameLayout(this);
        webContainer.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        content.addView(toolbar);
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(false);
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CoroutineUtils.dp(2.0F)));
        content.addView(progressBar);
        // Height 0 with weight 1 makes the web container fill whatever vertical space the toolbar
        // and progress bar leave.
        content.addView(webContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
        setContentView(content);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up arrow enabled here arrives in onOptionsItemSelected as android.R.id.home,
            // which finishes the activity.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        clearContainerExceptWebView();

        WebSettings webSetting = webView.getSettings();
        // Pages are loaded from the network rather than the cache, and JavaScript, DOM storage and
        // script-opened windows are enabled for them.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setBlockNetworkImage(false);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setJavaScriptEnabled(true);
        // 适配屏幕页面
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webView.setDownloadListener(new WebDownloadListener(this));
        webView.setWebChromeClient(new WebViewChromeClient(this));
        webView.setWebViewClient(new WebLinkViewClient(this));

        String url = getIntent().getStringExtra("url");
        // A null or empty url leaves the web view blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApplicationObserver.InstanceHolder.instance.listeners.remove(this);
        ((ViewGroup) webContainer.getParent()).removeAllViews();
        webView.clearHistory();
        webView.clearCache(true); // 清除WebView的缓存
        webView.loadUrl("about:blank"); // 清空内容
        webView.onPause();
        webView.removeAllViews();
        webView.destroyDrawingCache();
        webView.pauseTimers();
        webView.destroy(); // 销毁WebView
        webView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while the web view has history; otherwise the activity's
        // default handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        // The web view resumes before super.onResume, while in onPause it pauses after
        // super.onPause.
        webView.onResume();
        super.onResume();
    }
}
