// Stand-in for the Pangle ad SDK (see TTAdSdk).
package com.bytedance.sdk.openadsdk;

public final class CSJAdError {
    public final int code;
    public final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
