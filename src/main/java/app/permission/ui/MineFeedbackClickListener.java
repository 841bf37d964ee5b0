/*
 * Stateless click handler, shared through one static instance, that opens the Alibaba feedback
 * SDK's feedback screen on each click without touching the mine fragment.
 */
package app.permission.ui;

import android.view.View;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.telrovik.mmbc.grop.ui.main.fragment.MineFragment;

public final class MineFeedbackClickListener implements View.OnClickListener {
    public static final MineFeedbackClickListener instance = new MineFeedbackClickListener();

    @Override
    public final void onClick(View view) {
        FeedbackAPI.openFeedbackActivity();
    }
}
