/*
 * Robolectric tests that run the app's VIP flows against a StandInServer on a local port: the
 * config read when MainActivity starts, the key check on start, account and WeChat login from the
 * mine tab, and payment through the pay dialogs and the VIP page. Each test first calls serve,
 * which starts the server with five switches and points settings.serverUrl at it, and stopServer
 * stops it after the test. Orders stay unpaid unless the test calls server.markPaid, so the
 * assertions check that activeKey stays empty until an order is marked paid. WeChat's answers are
 * faked by creating WXEntryActivity or WXPayEntryActivity and calling onResp by hand.
 */
package com.telrovik.mmbc.grop

import android.Manifest
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwner
import app.feedback.permission.ChannelHelper
import app.soft.task.AccountLoginDialog
import app.soft.task.VipPayDialog
import com.telrovik.mmbc.grop.init.ApplicationObserver
import com.telrovik.mmbc.grop.ui.RequestPermissionDialog
import com.telrovik.mmbc.grop.ui.about.web.WebActivity
import com.telrovik.mmbc.grop.ui.main.MainActivity
import com.telrovik.mmbc.grop.ui.vip.VipDetailActivity
import com.telrovik.mmbc.grop.ui.vip.VipPaySelectDialog
import com.telrovik.mmbc.grop.wxapi.WXEntryActivity
import com.telrovik.mmbc.grop.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import server.StandInServer

class VipTest : AppTest() {
    /**
     * Set by serve, which every test here calls first; stopServer reads it after each test.
     */
    private lateinit var server: StandInServer

    /** The stand-in server on a free port, answering [switches] for the app's channel. */
    private fun serve(vararg switches: Int) {
        // Port 0 lets the system pick a free port, and the app's own channel becomes the name of
        // the server's single adConfigList entry.
        server = StandInServer(0, ChannelHelper.getChannel(App.app), *switches)
        settings.serverUrl = server.url()
        settings.isFirstPermission = false
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun mainStartStoresTheChannelsAdSwitchesPriceAndPayTypes() {
        // Worked case: openAd 0 gives closeAd true, interAd 1 gives closeInterAd false, videoAd 0
        // gives closeVideoAd true, and price 1990 and pay type 2 are stored unchanged.
        serve(0, 1, 0, 1990, 2)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Pay type 2 is used as the sign that the config answer has been stored, before the other
        // fields are read.
        waitFor { settings.paySupportType == 2 }
        assertEquals(1990, settings.vipPrice)
        assertTrue(settings.closeAd)
        assertFalse(settings.closeInterAd)
        assertTrue(settings.closeVideoAd)
        assertEquals(2, settings.paySupportType)
    }

    @Test
    fun dailyVipCheckClearsAKeyTheServerRefusesAndKeepsAnIssuedOne() {
        serve(1, 1, 1, 2800, 0)
        // The server never issued this key, so /user/activeKey answers state 0 for it and the app
        // is expected to clear it.
        settings.activeKey = "forged"
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { settings.activeKey.isEmpty() }
        assertEquals("", settings.activeKey)

        // markPaid needs no real order: it returns "key-o9" and adds it to the keys the server
        // accepts.
        val paid = server.markPaid("o9")
        settings.activeKey = paid
        // Clearing the last check time makes the second start check again; the new time being
        // written is what the test waits for.
        settings.vipLastTime = ""
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { settings.vipLastTime.isNotEmpty() }
        // Nothing can be waited on for a key that should stay, so the test sleeps and idles to let
        // any late clearing happen before the assertion.
        Thread.sleep(300); idle()
        assertEquals(paid, settings.activeKey)
    }

    /**
     * Opens MainActivity and switches to the mine tab, idling so the tab's posted work runs before
     * the caller looks for its views.
     */
    private fun minePage(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab_mine).performClick()
        idle()
        return main
    }

    /**
     * Fills the dialog's name field, then its password field, then clicks its account-login
     * button.
     */
    private fun accountLogin(dialog: AccountLoginDialog, name: String, pwd: String) {
        dialog.findViewById<EditText>(R.id.hr_videos_f)!!.setText(name)
        dialog.findViewById<EditText>(R.id.hr_videos_cover)!!.setText(pwd)
        dialog.findViewById<View>(R.id.tv_account_login)!!.performClick()
    }

    /** The app comes back to the front, as after the pay page in the browser. */
    private fun backInApp() = ApplicationObserver.InstanceHolder.instance.onStart(ProcessLifecycleOwner.get())

    @Test
    fun mineOpenVipAsksPhoneStateThenLogsInAndPaysButStaysUnpaid() {
        // Pay type 0 here; the WeChat test below uses 1, where the same option item2 is hidden.
        serve(0, 0, 0, 2800, 0)
        // The permission is granted beforehand, so agreeing in the dialog leads on to the login
        // dialog.
        shadowOf(App.app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val main = minePage()
        main.findViewById<View>(R.id.mine_vip).performClick()
        (dialog() as RequestPermissionDialog).findViewById<View>(R.id.mcb_permission_agree)!!.performClick()
        val login = dialog() as AccountLoginDialog
        // This click is expected to show the view positionR before the account fields are used.
        login.findViewById<View>(R.id.aparableRecyclerV)!!.performClick()
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.positionR)!!.visibility)
        // Empty name and password must not log in, so the dialog stays open.
        accountLogin(login, "", "")
        assertTrue(login.isShowing)
        // The server answers any non-empty name with state 0 and a user id "u" plus the absolute
        // hash of the name.
        accountLogin(login, "amy", "pw")
        waitFor { dialog() is VipPaySelectDialog }
        val choice = dialog() as VipPaySelectDialog
        assertEquals(View.VISIBLE, choice.findViewById<View>(R.id.item2)!!.visibility)
        // This option ends with the order-failed toast and leaves activeKey empty.
        choice.findViewById<View>(R.id.item2)!!.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "订单支付失败" }
        assertEquals("订单支付失败", ShadowToast.getTextOfLatestToast())
        assertEquals("", settings.activeKey)

        main.findViewById<View>(R.id.mine_vip).performClick()
        val again = dialog() as AccountLoginDialog
        again.findViewById<View>(R.id.aparableRecyclerV)!!.performClick()
        accountLogin(again, "amy", "pw")
        // A new select dialog must appear, not the one from the first round.
        waitFor { dialog() is VipPaySelectDialog && dialog() != choice }
        dialog().findViewById<View>(R.id.item3)!!.performClick()
        // Option item3 opens WebActivity with the payUrl from /zyfpay/createPay, which starts with
        // the server url plus "pay?orderId=".
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val web = next(main, WebActivity::class.java)
        assertTrue(web.intent.getStringExtra("url")!!.startsWith(server.url() + "pay?orderId="))
        // Coming back to the app is expected to query the order; the server answers code 3 for an
        // unpaid order, and the app shows the pay-failed toast.
        backInApp()
        waitFor { ShadowToast.getTextOfLatestToast() == "支付失败" }
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast())
        assertEquals("", settings.activeKey)

        // With any key set, the VIP entry only shows the already-VIP toast instead of a dialog.
        settings.activeKey = "key"
        main.findViewById<View>(R.id.mine_vip).performClick()
        assertEquals("您已经开通VIP", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun weChatLoginSendsAuthAndItsCodeLogsInThroughTheServer() {
        serve(0, 0, 0, 2800, 1)
        // With this flag set, the VIP click goes straight to the login dialog; no permission
        // dialog comes first.
        settings.isApplyReadPermission = true
        val main = minePage()
        main.findViewById<View>(R.id.mine_vip).performClick()
        // Logs are cleared so that only the WeChat button's own log lines are searched for
        // "sendReq".
        ShadowLog.clear()
        (dialog() as AccountLoginDialog).findViewById<View>(R.id.itemCache)!!.performClick()
        assertTrue(ShadowLog.getLogs().any { it.msg.orEmpty().contains("sendReq") })
        // Fakes WeChat returning an auth code, which the app then sends to the server to log in.
        Robolectric.buildActivity(WXEntryActivity::class.java).create().get()
            .onResp(SendAuth.Resp().apply { code = "wx-code" })
        waitFor { dialog() is VipPaySelectDialog }
        // Pay type 1 hides option item2.
        assertEquals(View.GONE, (dialog() as VipPaySelectDialog).findViewById<View>(R.id.item2)!!.visibility)
    }

    @Test
    fun vipPageLogsInPaysWithWeChatAndOnlyAPaidOrderMakesVip() {
        serve(0, 0, 0, 2800, 0)
        val page = Robolectric.buildActivity(VipDetailActivity::class.java).setup().get()
        idle()
        // With no key, the page offers activation and hides the active-VIP text.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.text_active_vip).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.text_content_active).visibility)
        page.findViewById<View>(R.id.tvAccount).performClick()
        (dialog() as AccountLoginDialog).findViewById<View>(R.id.itemCache)!!.performClick()
        Robolectric.buildActivity(WXEntryActivity::class.java).create().get()
            .onResp(SendAuth.Resp().apply { code = "wx-code" })
        waitFor { dialog() is VipPayDialog }
        // Option entry_d asks /pay/wxPay/preOrder for an order; on this fresh server that is order
        // "o1".
        dialog().findViewById<View>(R.id.entry_d)!!.performClick()
        waitFor { page.viewModel.weiXinPayDataLiveData.value != null }
        // single() also checks that exactly one order was created.
        val order = server.orders().keys.single()

        val payDone = { Robolectric.buildActivity(WXPayEntryActivity::class.java).create().get().onResp(PayResp()) }
        payDone()
        // As at the key check above, the test sleeps and idles so that a wrong key would have time
        // to appear.
        Thread.sleep(300); idle()
        assertEquals("", settings.activeKey)
        assertEquals(View.GONE, page.findViewById<View>(R.id.text_content_active).visibility)

        // Worked case: order "o1" becomes paid with "key-o1", which /pay/order now returns with
        // code 2, and the app should store it.
        val key = server.markPaid(order)
        payDone()
        waitFor { settings.activeKey == key }
        assertEquals(key, settings.activeKey)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.text_content_active).visibility)
    }
}
