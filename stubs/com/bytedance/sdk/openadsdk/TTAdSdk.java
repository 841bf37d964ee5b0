// Stand-in for the Pangle (CSJ) ad SDK, which no registry here serves: it keeps the config it is
// given and hands out an ad loader whose loads succeed at once.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static TTAdConfig config;
    private static boolean started;

    public interface Callback {
        void success();

        void fail(int code, String message);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static void start(Callback callback) {
        if (config == null) {
            callback.fail(4000, "init first");
            return;
        }
        started = true;
        callback.success();
    }

    public static TTAdConfig getConfig() {
        return config;
    }

    public static boolean isStarted() {
        return started;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
