/*
 * Builds the Mine page. Each row gets a click listener, a switch shows the stored ad-recommend
 * choice, and a PayPresenter handles login and VIP payment. The presenter is bound to the activity
 * in onViewCreated and released in onDestroyView, so it serves only while the view exists. A VIP
 * purchase starts in startVipPurchase, which the phone-state permission result also calls.
 * showPrivacyDialog opens the privacy dialog tied to the activity's lifecycle.
 */
package com.telrovik.mmbc.grop.ui.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import androidx.fragment.app.Fragment
import app.cache.RepositoryHub
import app.cache.prefs.AppSettings
import app.fragment.cache.CoroutineUtils
import app.permission.ui.MineAboutClickListener
import app.permission.ui.MineEmptyClickListener
import app.permission.ui.MineFeedbackClickListener
import app.permission.ui.MineLogoutClickListener
import app.permission.ui.MinePermissionClickListener
import app.permission.ui.MinePersonClickListener
import app.permission.ui.MinePrivacyClickListener
import app.permission.ui.MinePrivacyDecisionListener
import app.permission.ui.MinePrivacyUserClickListener
import app.permission.ui.MineSdkClickListener
import app.permission.ui.MineVipClickListener
import app.permission.ui.MineVipSwitchListener
import app.permission.ui.VipOpenResultAction
import app.soft.task.PayPresenter
import com.telrovik.mmbc.grop.R
import com.telrovik.mmbc.grop.ui.PrivacyDialog

/**
 * The Mine page: VIP, settings and the app's documents.
 */
class MineFragment : Fragment() {

    /**
     * Fetched when the fragment is constructed, which builds the hub and its repositories if
     * nothing has built them yet.
     */
    @JvmField
    val vipHelper: AppSettings = RepositoryHub.getInstance().getRepository(AppSettings::class.java)

    /** Logs in and pays for VIP; bound to the activity while the page has its view. */
    @JvmField
    val permissionRequester = PayPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_mine, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Rows that need no fragment use a shared listener instance; every other row gets a
        // listener bound to this fragment.
        view.findViewById<View>(R.id.vip_status).setOnClickListener(MineEmptyClickListener.instance)
        // Bound before any listener below can start a purchase.
        permissionRequester.bindActivity(requireActivity())
        view.findViewById<View>(R.id.mine_vip).setOnClickListener(MineVipClickListener(this))
        view.findViewById<View>(R.id.mine_permission).setOnClickListener(MinePermissionClickListener(this))
        view.findViewById<View>(R.id.mine_feedback).setOnClickListener(MineFeedbackClickListener.instance)
        view.findViewById<View>(R.id.mine_privacy).setOnClickListener(MinePrivacyClickListener(this))
        view.findViewById<View>(R.id.mine_user).setOnClickListener(MinePrivacyUserClickListener(this))
        view.findViewById<View>(R.id.mine_person).setOnClickListener(MinePersonClickListener(this))
        view.findViewById<View>(R.id.mine_sdk).setOnClickListener(MineSdkClickListener(this))
        view.findViewById<View>(R.id.mine_privacy_setting).setOnClickListener(MineLogoutClickListener(this))
        view.findViewById<View>(R.id.mine_about).setOnClickListener(MineAboutClickListener(this))
        view.findViewById<Switch>(R.id.switch_ad_recommend).apply {
            // Shows the stored choice. The switch's listener is a click listener, so setting
            // isChecked here does not fire it.
            isChecked = vipHelper.isAdRecommendApp
            setOnClickListener(MineVipSwitchListener(this@MineFragment))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with bindActivity in onViewCreated; the next view binds the presenter again.
        permissionRequester.release()
    }

    fun startVipPurchase() {
        // VipOpenResultAction receives the login outcome along with this fragment.
        permissionRequester.showLoginDialog(3, VipOpenResultAction(this))
    }

    // Code 1 is the phone-state request of MinePermissionResultListener; either answer goes on.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) startVipPurchase()
    }

    fun showPrivacyDialog() {
        PrivacyDialog(requireActivity()).apply {
            listener = MinePrivacyDecisionListener(this@MineFragment)
            show()
            // Attached after show, so the dialog is dismissed if the activity is destroyed while
            // it is up.
            CoroutineUtils.attachDialog(this, requireActivity())
        }
    }
}
