/*
 * Steers link loading inside the web screen. Intent links are resolved to an external activity,
 * other non-web schemes go to the system, and web links load in the same WebView. The error and
 * page-finished callbacks share the activity's loadFinished flag with the chrome client and clear
 * the activity's container except the WebView.
 */
package app.ui.about.web;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telrovik.mmbc.grop.ui.about.web.WebActivity;

import java.net.URISyntaxException;
import java.util.List;

import app.log.LogUtil;

/**
 * WebView client: url interception, error handling, page finish.
 *
 * 1. shouldOverrideUrlLoading: intent:// urls are resolved to a browsable activity,
 *    other non-http schemes are opened with a VIEW intent.
 * 2. both onReceivedError: mark the flag and clear the container.
 * 3. onPageFinished: clear the container.
 */
public class WebLinkViewClient
        extends WebViewClient {

    /** Activity reference. */
    public final WebActivity mActivity;

    /**
     * Constructor.
     */
    public WebLinkViewClient(WebActivity activity) {
        mActivity = activity;
    }

    /**
     * Override redirect: parse intent / external schemes.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.info("WebActivity", "shouldOverrideUrlLoading->" + url);
        try {
            if (url.startsWith("intent://")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    // Clearing component and selector stops the link from naming a specific target
                    // class. With the BROWSABLE category added, only activities that accept
                    // browser links can match.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    PackageManager packageManager = mActivity.getPackageManager();
                    List<ResolveInfo> resolves = packageManager.queryIntentActivities(intent, 0);
                    // startActivityIfNeeded is only called when at least one activity matches.
                    // With no match, the link is still consumed and nothing opens.
                    if (resolves.size() > 0) {
                        mActivity.startActivityIfNeeded(intent, -1);
                    }
                    return true;
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }

            // startsWith("http") also matches https, so only non-web schemes such as tel: or
            // mailto: reach this branch. It returns true whether or not an app opened the link.
            if (!url.startsWith("http")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);

                    // NEW_TASK starts the target in its own task, and SINGLE_TOP reuses that
                    // activity if it is already on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mActivity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every path returns true, so the WebView never navigates by itself. Web links are loaded
        // here explicitly through loadUrl, and the outer catch also ends up here.
        if (url.startsWith("https") || url.startsWith("http")) {
            view.loadUrl(url);
        }

        return true;
    }

    /**
     * Resource error: set the flag then clear.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Setting loadFinished tells onPageFinished and the title check that an error already
        // happened. The container is cleared at once rather than waiting for the page to finish.
        mActivity.loadFinished = true;
        mActivity.clearContainerExceptWebView();
    }

    /**
     * Legacy failure: set the flag then clear.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // This is the older signature of the same error callback, and it performs the same two
        // steps.
        mActivity.loadFinished = true;
        mActivity.clearContainerExceptWebView();
    }

    /**
     * Page finished: clear.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // Both branches clear the container, so the flag does not change the outcome here.
        if (mActivity.loadFinished) {
            mActivity.clearContainerExceptWebView();
        } else {
            mActivity.clearContainerExceptWebView();
        }
    }
}
