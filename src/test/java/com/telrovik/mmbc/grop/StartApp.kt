/*
 * Resolves the launcher activity through the package manager and builds it with that intent
 * through Robolectric. It then prints each visible, non-blank text of its window and of every
 * dialog still showing, without asserting anything.
 */
package com.telrovik.mmbc.grop

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * Not a test: `mvn test -Dtest=StartApp` starts the app as Android would, through the manifest's
 * launcher activity, and prints what the screen shows.
 */
class StartApp : AppTest() {

    /**
     * Walks the view tree depth first in child order; a view that is not shown drops its whole
     * subtree, and blank texts are left out.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // The !! fails the run when no launcher activity resolves for this package.
        val info = app.packageManager.resolveActivity(launch, 0)!!.activityInfo
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(info.name) as Class<android.app.Activity>
        // setClassName makes the intent name the resolved class, the form Android delivers.
        val activity = Robolectric.buildActivity(cls, launch.setClassName(app, info.name)).setup().get()
        idle()
        println("Screen: ${activity.javaClass.simpleName}")
        texts(activity.window.decorView).forEach { println("  $it") }
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { dialog ->
            println("Dialog: ${dialog.javaClass.simpleName}")
            texts(dialog.window!!.decorView).forEach { println("  $it") }
        }
    }
}
