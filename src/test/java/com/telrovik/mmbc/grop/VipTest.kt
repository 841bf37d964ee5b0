package com.telrovik.mmbc.grop

import app.feedback.permission.ChannelHelper
import com.telrovik.mmbc.grop.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import server.StandInServer

class VipTest : AppTest() {
    private lateinit var server: StandInServer

    /** The stand-in server on a free port, answering [switches] for the app's channel. */
    private fun serve(vararg switches: Int) {
        server = StandInServer(0, ChannelHelper.getChannel(App.app), *switches)
        settings.serverUrl = server.url()
        settings.isFirstPermission = false
    }

    @After
    fun stopServer() = server.stop()

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) { Thread.sleep(20); idle() }
    }

    @Test
    fun mainStartStoresTheChannelsAdSwitchesPriceAndPayTypes() {
        serve(0, 1, 0, 1990, 2)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { settings.vipPrice == 1990 }
        assertEquals(1990, settings.vipPrice)
        assertTrue(settings.closeAd)
        assertFalse(settings.closeInterAd)
        assertTrue(settings.closeVideoAd)
        assertEquals(2, settings.paySupportType)
    }

    @Test
    fun dailyVipCheckClearsAKeyTheServerRefusesAndKeepsAnIssuedOne() {
        serve(1, 1, 1, 2800, 0)
        settings.activeKey = "forged"
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { settings.activeKey.isEmpty() }
        assertEquals("", settings.activeKey)

        val paid = server.markPaid("o9")
        settings.activeKey = paid
        settings.vipLastTime = ""
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { settings.vipLastTime.isNotEmpty() }
        Thread.sleep(300); idle()
        assertEquals(paid, settings.activeKey)
    }
}
