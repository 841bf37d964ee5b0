// Stand-in for the Pangle ad SDK (see TTAdSdk): the app's privacy switches for the SDK.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    /** Whether ads may be personalised. */
    public boolean isProgrammaticRecommend() {
        return true;
    }
}
