// Stand-in for the Pangle ad SDK (see TTAdSdk): showing runs shown, reward and close in order.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.MediationManager;

public final class TTRewardVideoAd {
    private final MediationManager mediationManager = new MediationManager();
    private RewardAdInteractionListener listener;
    /** Whether the rewards that shows hand out are valid; only a test changes it. */
    public static boolean rewardValid = true;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    public MediationManager getMediationManager() {
        return mediationManager;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        // Without a listener nothing shows, unlike the SDK, which opens its player.
        if (listener == null) return;
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onRewardVerify(rewardValid, 1, "", 0, "");
        listener.onRewardArrived(rewardValid, 0, new Bundle());
        listener.onAdClose();
    }
}
