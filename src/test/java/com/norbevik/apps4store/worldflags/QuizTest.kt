/*
 * Plays the four quiz types through TestSupport's Board and checks scoring, what a finished round
 * stores and the bar buttons. playRound always makes one wrong pair and then eight right ones. A
 * finished round must therefore show 8 and 1 and store those counts under keys ending in its mode
 * letter F, C, M or I. It must also store the shown countries' two-letter codes, each followed by
 * '|'.
 */
package com.norbevik.apps4store.worldflags

import android.view.View
import com.cunoraz.gifview.library.GifView
import com.norbevik.apps4store.worldflags.fragments.FlagsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class QuizTest {

    private val types = listOf("FLAGS", "CAPITALS", "MAPS", "CODE_ISO")

    /** Plays a whole round and checks the board, the score, what is stored and the closing dialog. */
    private fun roundIsPlayedAndStored(type: String, mode: String): Board {
        val b = board(startQuiz(type).quiz()!!)
        playRound(b)
        assertEquals("1", b.wrong.text.toString())
        assertEquals("8", b.correct.text.toString())
        // All eight pairs must end answered: each top item hidden or unclickable, and its partner
        // below no longer clickable.
        for (i in 0 until 8) {
            assertTrue(b.topDone(i))
            assertFalse(b.bottom[b.partnerOf(i)].isClickable)
        }
        // The default of -1 makes a missing key fail the check instead of passing as zero.
        assertEquals(8, prefs().getInt("correct$mode", -1))
        assertEquals(1, prefs().getInt("mistakes$mode", -1))
        // Codes are compared as a sorted set of "code|" pieces, so their stored order need not
        // follow the board. For example, "AA|BB|" splits into AA, BB and an empty string, which
        // dropLast removes.
        assertEquals(b.topCountries.map { it.iso2 + "|" }.sorted(),
            prefs().getString("id_country$mode", "")!!.split("|").dropLast(1).map { "$it|" }.sorted())
        assertEquals("Good job!", latestSweetDialog()!!.titleText)
        return b
    }

    @Test
    fun flags() {
        roundIsPlayedAndStored("FLAGS", "F")
    }

    @Test
    fun capitals() {
        val b = roundIsPlayedAndStored("CAPITALS", "C")
        // The upper buttons must show the capitals in the same order as the drawn countries.
        assertEquals(b.topCountries.map { it.capital }, b.top.map { (it as android.widget.TextView).text.toString() })
    }

    @Test
    fun maps() {
        val b = roundIsPlayedAndStored("MAPS", "M")
        // Maps are drawn only from countries that have a map resource.
        assertTrue(b.topCountries.all { it.map != 0 })
    }

    @Test
    fun codeIso() {
        val b = roundIsPlayedAndStored("CODE_ISO", "I")
        assertEquals(b.topCountries.map { it.iso2 }, b.top.map { (it as android.widget.TextView).text.toString() })
    }

    @Test
    fun barLeavesChartsAsksAndExplains() {
        for (type in types) {
            val activity = startQuiz(type)
            val b = board(activity.quiz()!!)
            b.root.findViewById<View>(R.id.btn_chart).performClick()
            val chart = shadowOf(activity).nextStartedActivity
            assertEquals(MainActivity::class.java.name, chart.component!!.className)
            assertEquals("CHAR_FRAGMENT", chart.getStringExtra("LOAD_FRAGMENT"))

            b.root.findViewById<View>(R.id.btn_how).performClick()
            val tooltip = popupWith(R.id.tooltip_text) as android.widget.TextView
            assertEquals(activity.getString(when (type) {
                "FLAGS" -> R.string.tooltip_flags
                "CAPITALS" -> R.string.tooltip_capitals
                "MAPS" -> R.string.tooltip_maps
                else -> R.string.tooltip_code_iso
            }), tooltip.text.toString())
            // The tooltip must close by itself within five seconds.
            idle(5)
            assertNull(popupWith(R.id.tooltip_text))

            // After one wrong pick, both play again and home ask first. Cancel keeps the round,
            // and confirm on home finishes the activity. The fresh quiz below, with nothing
            // answered, leaves at once.
            b.top[0].performClick()
            b.bottom[b.bottomCountries.indexOfFirst { it.id != b.topCountries[0].id }].performClick()
            idle(1)
            b.root.findViewById<View>(R.id.btn_play_again).performClick()
            assertEquals("Are you sure to change this part?", latestSweetDialog()!!.contentText)
            latestSweetDialog()!!.press(R.id.cancel_button)
            b.root.findViewById<View>(R.id.btn_home).performClick()
            assertEquals("Do you want to leave the game?", latestSweetDialog()!!.contentText)
            assertFalse(activity.isFinishing)
            latestSweetDialog()!!.press(R.id.confirm_button)
            assertTrue(activity.isFinishing)

            val fresh = startQuiz(type)
            board(fresh.quiz()!!).root.findViewById<View>(R.id.btn_home).performClick()
            assertTrue(fresh.isFinishing)
        }
    }

    @Test
    @Config(qualifiers = "large")
    fun howToPlayOnATabletShowsTheAnimation() {
        for (type in types) {
            board(startQuiz(type).quiz()!!).root.findViewById<View>(R.id.btn_how).performClick()
            assertEquals(R.raw.gif_howto_play, (popupWith(R.id.gif_howto) as GifView).gifResource)
            assertNull(popupWith(R.id.tooltip_text))
        }
    }

    @Test
    fun playAgainAfterAFinishedRoundStartsUnmarked() {
        for ((type, mode) in types.zip(listOf("F", "C", "M", "I"))) {
            val activity = startQuiz(type)
            val b = board(activity.quiz()!!)
            playRound(b)
            // After the end dialog is cancelled, play again must reset the score without a dialog,
            // and home must leave at once.
            latestSweetDialog()!!.press(R.id.cancel_button)
            b.root.findViewById<View>(R.id.btn_play_again).performClick()
            assertEquals("0", b.correct.text.toString())
            b.root.findViewById<View>(R.id.btn_home).performClick()
            assertTrue(type, activity.isFinishing)
        }
    }

    @Test
    fun confirmedPlayAgainDealsANewBoard() {
        val activity = startQuiz("FLAGS")
        val f = activity.quiz() as FlagsFragment
        val b = board(f)
        b.top[0].performClick()
        b.bottom[b.partnerOf(0)].performClick()
        idle(1)
        b.root.findViewById<View>(R.id.btn_play_again).performClick()
        // With a pair answered, play again asks first. Confirming must deal a new board, with
        // every image shown and every name clickable again.
        latestSweetDialog()!!.press(R.id.confirm_button)
        assertEquals("0", b.correct.text.toString())
        assertTrue(f.listOfImages.all { it.visibility == View.VISIBLE } && f.listOfButtons.all { it.isClickable })
        b.root.findViewById<View>(R.id.btn_home).performClick()
        assertTrue(activity.isFinishing)
    }
}
