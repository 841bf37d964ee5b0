// Stand-in for Alibaba's feedback SDK, which no registry here serves (see FeedbackAPI).
package com.alibaba.sdk.android.feedback.impl;

import android.content.Context;

public interface IPermissionRequestInterrupt {
    void interrupt(Context context, String id, String[] permissions, InterruptCallback callback);
}
