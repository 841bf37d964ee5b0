/*
 * Handles the user's answer in the privacy dialog for the mine fragment. Agreeing clears the
 * "first" flag in the fragment's settings helper. Refusing sets the flag again and, if the
 * fragment still has an activity, shows a refusal dialog whose action receives both the activity
 * and the fragment.
 */
package app.permission.ui;

import androidx.fragment.app.FragmentActivity;

import com.telrovik.mmbc.grop.ui.PrivacyDialog;
import com.telrovik.mmbc.grop.ui.RefusePrivacyDialog;
import com.telrovik.mmbc.grop.ui.main.fragment.MineFragment;
import app.fragment.cache.CoroutineUtils;


public final class MinePrivacyDecisionListener implements PrivacyDialog.AgreeChangeListener {
    public final MineFragment fragment;

    @Override
    public final void onAgreeChanged(boolean agreed) {
        MineFragment mineFragment = this.fragment;
        if (agreed) {
            // The early return means agreement never shows the refusal dialog.
            mineFragment.vipHelper.setFirst(false);
            return;
        }
        mineFragment.vipHelper.setFirst(true);
        // getActivity is used instead of requireActivity, so a detached fragment only updates the
        // flag and shows nothing, without throwing.
        FragmentActivity activity = mineFragment.getActivity();
        if (activity != null) {
            RefusePrivacyDialog refusePrivacyDialog = new RefusePrivacyDialog(activity, new FinishOrRefreshAction(activity, mineFragment));
            refusePrivacyDialog.show();
            // The activity is passed here, while MineVipClickListener passes the fragment for its
            // dialog.
            CoroutineUtils.attachDialog(refusePrivacyDialog, activity);
        }
    }

    public MinePrivacyDecisionListener(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }
}
