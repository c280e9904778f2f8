/*
 * Stores known rounds through PrefeManager and then opens the statistics screen straight from
 * MainActivity's LOAD_FRAGMENT extra. It checks the counters, the four pie charts and the per-mode
 * reset buttons. PieChart keeps the data it is given, so slice values and legend labels can be
 * read back.
 */
package com.norbevik.apps4store.worldflags

import android.content.Intent
import android.view.View
import com.github.mikephil.charting.charts.PieChart
import com.norbevik.apps4store.worldflags.data.DataWorldInstance
import com.norbevik.apps4store.worldflags.fragments.StatisticsFragment
import com.norbevik.apps4store.worldflags.utils.PrefeManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StatisticsTest {

    private fun PieChart.slices() = (0 until data.dataSet.entryCount).map { data.dataSet.getEntryForIndex(it).value.toInt() }

    /**
     * Counters are found by id name, a prefix plus the mode, so each mode string must match the
     * layout's id suffix.
     */
    private fun StatisticsFragment.counters(mode: String) = listOf("num_correct_", "num_mistakes_", "num_total_").map {
        view!!.findViewById<android.widget.TextView>(resources.getIdentifier(it + mode, "id", context!!.packageName)).text.toString()
    }

    @Test
    fun chartsAndCountersComeFromWhatWasStoredAndResetClearsOneMode() {
        val app = RuntimeEnvironment.getApplication()
        val all = DataWorldInstance.getInstance(app).getAllCountries().toList()
        val withMaps = all.filter { it.map != 0 }
        PrefeManager(app).apply {
            storeValuesF(8, 2, ArrayList(all.take(8)))
            storeValuesC(8, 0, ArrayList(all.takeLast(5)))
            storeValuesM(30, 6, ArrayList(withMaps.drop(1)))
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            Intent(Intent.ACTION_MAIN).putExtra("LOAD_FRAGMENT", "CHAR_FRAGMENT")).setup().get()
        val f = activity.supportFragmentManager.findFragmentById(R.id.main_frame_container) as StatisticsFragment

        // Totals are right plus wrong, as in 8+2=10 and 30+6=36, and a mode never stored shows
        // zeros.
        assertEquals(listOf("8", "2", "10"), f.counters("flags"))
        assertEquals(listOf("8", "0", "8"), f.counters("capitals"))
        assertEquals(listOf("30", "6", "36"), f.counters("maps"))
        assertEquals(listOf("0", "0", "0"), f.counters("code_iso"))
        // Slices are countries not yet answered, then answered. Eight distinct flags leave
        // all.size-8. The maps chart counts only countries with a map, so storing all but one of
        // them gives 1 and withMaps.size-1.
        assertEquals(listOf(all.size - 8, 8), f.pieChart.slices())
        assertEquals(listOf(all.size - 5, 5), f.pieChart2.slices())
        assertEquals(listOf(1, withMaps.size - 1), f.pieChart3.slices())
        assertEquals(listOf(all.size, 0), f.pieChart4.slices())
        assertEquals(listOf("Not yet", "Answered"), f.pieChart.legend.entries.map { it.label })

        // Resetting flags must clear only the F counters and chart. The stored C and M values
        // stay.
        f.view!!.findViewById<View>(R.id.reset_all_flags).performClick()
        assertEquals(listOf("0", "0", "0"), f.counters("flags"))
        assertEquals(listOf(all.size, 0), f.pieChart.slices())
        assertEquals(listOf("8", "0", "8"), f.counters("capitals"))
        assertEquals(8, prefs().getInt("correctC", -1))
        assertEquals(30, prefs().getInt("correctM", -1))

        f.view!!.findViewById<View>(R.id.reset_all_maps).performClick()
        assertEquals(listOf(withMaps.size, 0), f.pieChart3.slices())
        assertEquals(listOf(all.size - 5, 5), f.pieChart2.slices())
    }
}
