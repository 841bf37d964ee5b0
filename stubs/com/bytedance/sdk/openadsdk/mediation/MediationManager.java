// Stand-in for the Pangle ad SDK (see TTAdSdk): an ad's mediation state.
package com.bytedance.sdk.openadsdk.mediation;

public final class MediationManager {
    private boolean destroyed;

    public boolean isReady() {
        return !destroyed;
    }

    public void destroy() {
        destroyed = true;
    }
}
