// Stand-in for the Pangle ad SDK (see TTAdSdk).
package com.bytedance.sdk.openadsdk.mediation.ad;

public final class MediationAdSlot {
    public static final class Builder {
        public Builder setRewardAmount(int amount) {
            return this;
        }

        public Builder setRewardName(String name) {
            return this;
        }

        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setVolume(float volume) {
            return this;
        }

        public Builder setSplashPreLoad(boolean preload) {
            return this;
        }

        /**
         * Every setting above is dropped here; the SDK's builder keeps them in the slot.
         */
        public MediationAdSlot build() {
            return new MediationAdSlot();
        }
    }
}
