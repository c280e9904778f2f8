/*
 * Shared helpers for the Robolectric tests. They move the main looper's clock, read the
 * preferences file and start a quiz with its TYPE_OF_QUIZ extra. They also find the latest dialog
 * or shown popup. Board gives the four quiz fragments one shape, so playRound can answer any of
 * them, and each of its steps is followed by idle.
 */
package com.norbevik.apps4store.worldflags

import android.content.Intent
import android.os.Looper
import android.support.v4.app.Fragment
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.TextView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.norbevik.apps4store.worldflags.data.Country
import com.norbevik.apps4store.worldflags.fragments.CapitalsFragment
import com.norbevik.apps4store.worldflags.fragments.CodeISOFragment
import com.norbevik.apps4store.worldflags.fragments.FlagsFragment
import com.norbevik.apps4store.worldflags.fragments.MapsFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * With 0 it runs only tasks already due. A larger value also runs tasks posted with delays up to
 * that many seconds.
 */
fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

/**
 * The tests read PrefeManager's keys, such as correctF, from this file.
 */
fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences("Pref-manager", 0)

fun startQuiz(type: String): PlayGameActivity2 =
    Robolectric.buildActivity(PlayGameActivity2::class.java,
        Intent(RuntimeEnvironment.getApplication(), PlayGameActivity2::class.java).putExtra("TYPE_OF_QUIZ", type)).setup().get()

fun PlayGameActivity2.quiz(): Fragment? = supportFragmentManager.findFragmentById(R.id.quizz_container)

/**
 * Null when no dialog has been shown or the latest one is another kind.
 */
fun latestSweetDialog(): SweetAlertDialog? = ShadowDialog.getLatestDialog() as? SweetAlertDialog

fun SweetAlertDialog.press(buttonId: Int) {
    findViewById<View>(buttonId).performClick()
    // Advances one second so that work the click posts with a delay runs before the caller checks.
    idle(1)
}

/** The shown popup window whose content holds a view with this id. */
fun popupWith(id: Int): View? = WindowManagerGlobal.getInstance().viewRootNames
    .mapNotNull { WindowManagerGlobal.getInstance().getRootView(it)?.findViewById<View>(id) }
    .firstOrNull { it.isShown }

/** One quiz board as the player sees it: the upper items, the lower names, and who is where. */
class Board(val top: List<View>, val topCountries: List<Country>, val bottom: List<TextView>,
            val bottomCountries: List<Country>, val correct: TextView, val wrong: TextView,
            val root: View) {

    /**
     * Index in bottom of the name whose country id matches top item i, or -1 when none does.
     */
    fun partnerOf(i: Int) = bottomCountries.indexOfFirst { it.id == topCountries[i].id }

    /**
     * An answered top item counts as done whether it is hidden or only made unclickable.
     */
    fun topDone(i: Int) = top[i].visibility != View.VISIBLE || !top[i].isClickable
}

/**
 * The image quizzes put pictures on top, and the text quizzes use their left and right button
 * lists.
 */
fun board(f: Fragment): Board = when (f) {
    is FlagsFragment -> Board(f.listOfImages, f.listShuffle1.map { it.country }, f.listOfButtons,
        f.listShuffle2.map { it.country }, f.tvCorrectsAnswers, f.tvWrongAnswers, f.view!!)
    is MapsFragment -> Board(f.listOfImages, f.listShuffle1.map { it.country }, f.listOfButtons,
        f.listShuffle2.map { it.country }, f.tvCorrectsAnswers, f.tvWrongAnswers, f.view!!)
    is CapitalsFragment -> Board(f.listOfButtonsL, f.listShuffle1.map { it.country }, f.listOfButtonsR,
        f.listShuffle2.map { it.country }, f.tvCorrectsAnswers, f.tvWrongAnswers, f.view!!)
    is CodeISOFragment -> Board(f.listOfButtonsL, f.listShuffle1.map { it.country }, f.listOfButtonsR,
        f.listShuffle2.map { it.country }, f.tvCorrectsAnswers, f.tvWrongAnswers, f.view!!)
    else -> throw IllegalArgumentException("not a quiz: $f")
}

/** Answers one wrong pair, then the eight right pairs, picking first from the top and from the bottom by turns. */
fun playRound(b: Board) {
    b.top[0].performClick()
    // The wrong pair is the first top item and the first bottom name of another country.
    b.bottom[b.bottomCountries.indexOfFirst { it.id != b.topCountries[0].id }].performClick()
    idle(1)
    for (i in 0 until 8) {
        val j = b.partnerOf(i)
        // Alternating the side picked first covers both selection orders.
        if (i % 2 == 0) {
            b.top[i].performClick(); b.bottom[j].performClick()
        } else {
            b.bottom[j].performClick(); b.top[i].performClick()
        }
        idle(1)
    }
}
