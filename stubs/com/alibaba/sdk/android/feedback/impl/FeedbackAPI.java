// Stand-in for Alibaba's feedback SDK, which no registry here serves: it keeps the app key and the
// permission interrupts it is given; opening the feedback screen is only recorded, as the SDK's
// own screen and server can't be had.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public final class FeedbackAPI {
    public static String appKey;
    public static final Map<String, IPermissionRequestInterrupt> interrupts = new HashMap<>();
    public static int openCount;

    /**
     * The secret argument is not kept.
     */
    public static void init(Application application, String key, String secret) {
        appKey = key;
    }

    public static void setPermissionInterrupt(String permission, IPermissionRequestInterrupt interrupt) {
        interrupts.put(permission, interrupt);
    }

    public static void openFeedbackActivity() {
        openCount++;
    }
}
