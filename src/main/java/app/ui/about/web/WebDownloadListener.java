package app.ui.about.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.telrovik.mmbc.grop.ui.about.web.WebActivity;

/**
 * Downloads: Open in external view (ACTIVITY VIEW intent).
 */
public final class WebDownloadListener implements DownloadListener {
    /** Activity receiver. */
    public final WebActivity activity;

    /**
     * Hands the download url to a VIEW intent.
     */
    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Nothing is downloaded in the WebView; the URL is handed to any app that handles a VIEW
        // intent.
        Activity activity = this.activity;
        Uri uri = Uri.parse(url);
        // If no app can handle the URI, the download is left alone and the page stays open.
        try {
            activity.startActivity(new Intent("android.intent.action.VIEW", uri));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public WebDownloadListener(WebActivity webActivity) {
        this.activity = webActivity;
    }
}
