/*
 * Drives MainActivity and PlayGameActivity2 under Robolectric and checks the screen flow: splash,
 * menu, the quiz buttons, the menu icons, the statistics screen and back navigation. screen()
 * reads the fragment in main_frame_container, and idle() from TestSupport moves the main looper's
 * clock, so delayed switches happen only when a test advances time. Started activities are read
 * from Robolectric's record rather than run. The quiz activities are the exception: they are built
 * from the recorded intents.
 */
package com.norbevik.apps4store.worldflags

import android.content.Intent
import android.net.Uri
import android.view.View
import com.norbevik.apps4store.worldflags.fragments.CapitalsFragment
import com.norbevik.apps4store.worldflags.fragments.CodeISOFragment
import com.norbevik.apps4store.worldflags.fragments.FlagsFragment
import com.norbevik.apps4store.worldflags.fragments.MainMenuFragment
import com.norbevik.apps4store.worldflags.fragments.MapsFragment
import com.norbevik.apps4store.worldflags.fragments.SplashScreenFragment
import com.norbevik.apps4store.worldflags.fragments.StatisticsFragment
import com.zcy.rotateimageview.RotateImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppTest {

    /**
     * The default intent has no extras, so MainActivity takes its splash path.
     */
    private fun launch(intent: Intent = Intent(Intent.ACTION_MAIN)): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    private fun MainActivity.screen() = supportFragmentManager.findFragmentById(R.id.main_frame_container)

    /**
     * Two seconds is the splash time bounded in the first test, so the menu is showing on return.
     */
    private fun menu(): MainActivity = launch().also { idle(2) }

    @Test
    fun splashThenMenuOrStatisticsDirectly() {
        val activity = launch()
        assertTrue(activity.screen() is SplashScreenFragment)
        // The splash must still be shown after one second and be gone after two, which bounds the
        // delay from both sides.
        idle(1)
        assertTrue(activity.screen() is SplashScreenFragment)
        idle(1)
        assertTrue(activity.screen() is MainMenuFragment)

        // With LOAD_FRAGMENT set to CHAR_FRAGMENT the statistics screen comes first. It must still
        // be there after the splash time, so no switch to the menu may be pending.
        val charts = launch(Intent(Intent.ACTION_MAIN).putExtra("LOAD_FRAGMENT", "CHAR_FRAGMENT"))
        assertTrue(charts.screen() is StatisticsFragment)
        idle(2)
        assertTrue(charts.screen() is StatisticsFragment)
    }

    @Test
    fun homePressedDuringTheSplashStillLeadsToTheMenu() {
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        // The delay runs out while the activity is stopped, and the menu must still be the screen
        // once it is resumed.
        controller.pause().stop()
        idle(2)
        controller.start().resume()
        idle()
        assertTrue(controller.get().screen() is MainMenuFragment)
    }

    @Test
    fun quizButtonsStartTheirQuiz() {
        val activity = menu()
        val quizzes = mapOf(R.id.btn_flags to "FLAGS", R.id.btn_capitals to "CAPITALS",
            R.id.btn_maps to "MAPS", R.id.btn_abrv to "CODE_ISO")
        val shown = quizzes.map { (button, type) ->
            activity.findViewById<View>(button).performClick()
            // nextStartedActivity takes the oldest recorded intent off the queue, so each
            // iteration reads the intent its own click started.
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(PlayGameActivity2::class.java.name, started.component!!.className)
            assertEquals(type, started.getStringExtra("TYPE_OF_QUIZ"))
            // Building the recorded intent shows which fragment its TYPE_OF_QUIZ value selects.
            Robolectric.buildActivity(PlayGameActivity2::class.java, started).setup().get().quiz()!!.javaClass
        }
        assertEquals(listOf(FlagsFragment::class.java, CapitalsFragment::class.java,
            MapsFragment::class.java, CodeISOFragment::class.java), shown)
    }

    @Test
    fun unknownQuizShowsAnErrorAndNoQuiz() {
        // Types are matched by exact case: lower-case "flags" gets the error toast and no
        // fragment.
        val activity = startQuiz("flags")
        assertEquals("FATAL ERRO!!", ShadowToast.getTextOfLatestToast())
        assertNull(activity.quiz())
    }

    @Test
    fun menuExtras() {
        val activity = menu()
        activity.findViewById<View>(R.id.icon_rat).performClick()
        // Rating first opens a confirm dialog, and only its confirm button starts the store
        // intent.
        latestSweetDialog()!!.press(R.id.confirm_button)
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=" + activity.packageName), store.data)

        activity.findViewById<View>(R.id.icon_share).performClick()
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("App: " + activity.getString(R.string.app_name)))

        activity.findViewById<View>(R.id.icon_gdpr).performClick()
        assertEquals("You are not from EU.", ShadowToast.getTextOfLatestToast())

        val logo = activity.findViewById<RotateImageView>(R.id.img_rotate)
        // The logo spins from the start, and each click toggles it.
        assertTrue(logo.isRotating)
        logo.performClick()
        assertFalse(logo.isRotating)
        logo.performClick()
        assertTrue(logo.isRotating)
    }

    @Test
    fun statisticsIconOpensStatisticsAndBackReturns() {
        val activity = menu()
        activity.findViewById<View>(R.id.icon_charte).performClick()
        idle()
        assertTrue(activity.screen() is StatisticsFragment)
        // Back must return to the menu once idle() lets the pending fragment change run.
        activity.onBackPressed()
        idle()
        assertTrue(activity.screen() is MainMenuFragment)
    }
}
