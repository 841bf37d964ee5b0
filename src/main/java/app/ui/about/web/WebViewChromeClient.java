/*
 * Passes page progress, titles and geolocation prompts from the WebView back to WebActivity.
 * Progress drives the activity's progress bar. Both progress past 50 and an error-looking title
 * clear the activity's container down to the WebView, sharing the loadFinished flag with the link
 * client.
 */
package app.ui.about.web;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.telrovik.mmbc.grop.ui.about.web.WebActivity;

/**
 * Chrome client for WebActivity.
 * 1. Updates ProgressBar progress.
 * 2. When >50 progress: clears the container except the WebView.
 * 3. When 100 progress: hide ProgressBar.
 */
public class WebViewChromeClient extends WebChromeClient {

    /** Activity reference. */
    public final WebActivity mActivity;

    /**
     * Constructor to store WebActivity.
     */
    public WebViewChromeClient(WebActivity activity) {
        mActivity = activity;
    }

    /** Geolocation prompt: asks the user before granting access. */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        //询问用户是否授权定位，不保留
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        final String requestOrigin = origin;
        final GeolocationPermissions.Callback requestCallback = callback;
        // A finishing activity should not show a dialog, so the request is denied straight away.
        // The third argument, false, means the answer is not remembered for this origin.
        if (mActivity.isFinishing()) {
            requestCallback.invoke(requestOrigin, false, false);
            return;
        }
        // Allow, deny and back-or-outside cancel each answer the callback once, always with retain
        // false. Because nothing is remembered, the prompt appears again on the next request from
        // the same origin.
        new AlertDialog.Builder(mActivity)
                .setMessage(requestOrigin + " 请求获取您的位置信息")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestCallback.invoke(requestOrigin, true, false);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestCallback.invoke(requestOrigin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        requestCallback.invoke(requestOrigin, false, false);
                    }
                })
                .show();
    }

    /** Progress handling. */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        //进度条进度变化
        mActivity.progressBar.setProgress(newProgress);

        // Clearing repeats on every update above 50 (for example at 51, 80 and 100), so
        // clearContainerExceptWebView is called many times per load.
        if (newProgress > 50) {
            mActivity.clearContainerExceptWebView();
        }

        // The bar is hidden only at exactly 100 and is never made visible again here.
        if (newProgress == 100) {
            mActivity.progressBar.setVisibility(View.GONE);
        }
    }

    /** Title update. */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (!TextUtils.isEmpty(title)) {
            mActivity.setTitle(title);

            //发现错误 也去掉容器
            if (title.toLowerCase().contains("error")) {
                mActivity.loadFinished = true;
                mActivity.clearContainerExceptWebView();
            }
        }
    }

}
