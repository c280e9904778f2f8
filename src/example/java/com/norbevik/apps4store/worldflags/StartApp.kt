/*
 * Runs as a JUnit test, so it needs no device or emulator. setup() brings the activity up to
 * resumed, and the first listing shows the splash. The second listing comes after the main
 * looper's clock has been moved on.
 */
package com.norbevik.apps4store.worldflags

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The start: Robolectric stands for the device. It launches MainActivity as a launcher would,
 * lets the 2 s splash pass and prints what the screen then shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        println("Splash:")
        show(activity.window.decorView.findViewById(R.id.main_frame_container))
        // Delayed tasks due within these two seconds run here, including the switch to the menu;
        // without this the second listing would still show the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        println("Main menu:")
        show(activity.window.decorView.findViewById(R.id.main_frame_container))
    }

    private fun show(view: View) {
        // Walks the tree depth first. A view that is not VISIBLE is skipped with all its children,
        // and a view that is neither text, image nor group prints nothing.
        if (view.visibility != View.VISIBLE) return
        when (view) {
            is TextView -> println("  [" + view.javaClass.simpleName + "] " + view.text)
            is ImageView -> println("  [" + view.javaClass.simpleName + "] " + (view.contentDescription ?: ""))
            is ViewGroup -> for (i in 0 until view.childCount) show(view.getChildAt(i))
        }
    }
}
