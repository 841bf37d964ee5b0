/*
 * Before the feedback SDK asks for the audio recording permission, shows a dialog that tells the
 * user what the permission is for. It then resumes or stops the paused request through the given
 * callback, depending on the user's choice.
 */
package app.feedback.permission;

import android.app.AlertDialog;
import android.content.Context;

import com.alibaba.sdk.android.feedback.impl.IPermissionRequestInterrupt;
import com.alibaba.sdk.android.feedback.impl.InterruptCallback;

public final class AudioPermissionInterrupt implements IPermissionRequestInterrupt {

    /**
     * Shared single instance; the class holds no state, so one object can serve every request.
     */
    public static final AudioPermissionInterrupt instance = new AudioPermissionInterrupt();

    @Override
    public final void interrupt(Context context, String id, String[] permissions, InterruptCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("即将进行敏感权限授权");
        builder.setMessage("录音权限作用：录制语音描述进行反馈");
        // Confirm resumes the request; cancel, the back key or a tap outside stops it.
        builder.setPositiveButton("确定", new GoOnRequestClickListener(callback));
        builder.setNegativeButton("取消", new StopRequestClickListener(callback));
        builder.setOnCancelListener(dialog -> callback.stopRequest());
        // show() returns at once, and the request stays paused until one of the listeners calls
        // the callback.
        builder.show();
    }
}
