// Stand-in for Alibaba's feedback SDK, which no registry here serves (see FeedbackAPI).
package com.alibaba.sdk.android.feedback.impl;

public interface InterruptCallback {
    void goOnRequest();

    void stopRequest();
}
