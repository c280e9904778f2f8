/*
 * Checks PrefeManager's per-mode totals, the codes in the country data and the quiz draws. Each
 * mode is a pair: a store call and a read of its matching getters. This lets one loop cover F, C,
 * M and I. Robolectric gives each test a fresh application, so the preferences start empty.
 */
package com.norbevik.apps4store.worldflags

import com.norbevik.apps4store.worldflags.data.Country
import com.norbevik.apps4store.worldflags.data.CountryGenerated
import com.norbevik.apps4store.worldflags.data.DataWorldInstance
import com.norbevik.apps4store.worldflags.fragments.CapitalsFragment
import com.norbevik.apps4store.worldflags.fragments.CodeISOFragment
import com.norbevik.apps4store.worldflags.fragments.FlagsFragment
import com.norbevik.apps4store.worldflags.fragments.MapsFragment
import com.norbevik.apps4store.worldflags.utils.PrefeManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class RulesTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Both are extension lambdas, so each call runs on the PrefeManager passed as its receiver.
     */
    private class Mode(val store: PrefeManager.(Int, Int, ArrayList<Country>) -> Unit,
                       val read: PrefeManager.() -> List<Any>)

    private val modes = listOf(
        Mode({ c, m, l -> storeValuesF(c, m, l) }, { listOf(nbrCorrectsF, nbrMistakesF, totalF, idCountriesF) }),
        Mode({ c, m, l -> storeValuesC(c, m, l) }, { listOf(nbrCorrectsC, nbrMistakesC, totalC, idCountriesC) }),
        Mode({ c, m, l -> storeValuesM(c, m, l) }, { listOf(nbrCorrectsM, nbrMistakesM, totalM, idCountriesM) }),
        Mode({ c, m, l -> storeValuesI(c, m, l) }, { listOf(nbrCorrectsI, nbrMistakesI, totalI, idCountriesI) }))

    @Test
    fun storedRoundsAddUpAndKeepEachCodeOncePerMode() {
        val all = DataWorldInstance.getInstance(app).getAllCountries().toList()
        for ((n, mode) in modes.withIndex()) {
            mode.store(PrefeManager(app), 8, 1, arrayListOf(all[0], all[1]))
            mode.store(PrefeManager(app), 8, 3, arrayListOf(all[1], all[2]))
            val codes = all[0].iso2 + "|" + all[1].iso2 + "|" + all[2].iso2 + "|"
            // Rounds of 8 right with 1 wrong and then 3 wrong must sum to 16 right, 4 wrong and 20
            // in all. The country stored twice must be kept once, which leaves three codes.
            assertEquals(listOf(16, 4, 20, codes), mode.read(PrefeManager(app)))
            // Modes are filled in list order, so every later mode must still read zeros and an
            // empty string. This catches a store that writes another mode's keys.
            for (other in modes.drop(n + 1)) assertEquals(listOf(0, 0, 0, ""), other.read(PrefeManager(app)))
        }
    }

    @Test
    fun theCodesTheIsoQuizShowsAreEachCountrysOwn() {
        val all = DataWorldInstance.getInstance(app).getAllCountries()
        // Each iso3 must equal the three-letter code the JDK's Locale gives for its iso2 code. Any
        // mismatches are listed by name.
        assertEquals(emptyList<String>(), all.filter { it.iso3 != Locale("", it.iso2).isO3Country }.map { it.name })
        assertEquals(all.size, all.map { it.isoon }.toSet().size)
    }

    @Test
    fun eachDrawHoldsEightCountriesAndEveryCountryCanBeDrawn() {
        val all = DataWorldInstance.getInstance(app).getAllCountries().map { it.iso2 }.toSet()
        val withMaps = DataWorldInstance.getInstance(app).getAllCountries().filter { it.map != 0 }.map { it.iso2 }.toSet()
        val quizzes = mapOf("FLAGS" to all, "CAPITALS" to all, "MAPS" to withMaps, "CODE_ISO" to all)
        for ((type, expected) in quizzes) {
            val f = startQuiz(type).quiz()!!
            val draw: () -> List<CountryGenerated> = when (f) {
                is FlagsFragment -> { { f.setListRandomlly(); f.randomCountriesList } }
                is CapitalsFragment -> { { f.setListRandomlly(); f.randomCountriesList } }
                is MapsFragment -> { { f.setListRandomlly(); f.randomCountriesList } }
                else -> { { (f as CodeISOFragment).setListRandomlly(); f.randomCountriesList } }
            }
            val seen = HashSet<String>()
            // The set difference names any eligible country that never turned up in 1500 draws.
            repeat(1500) {
                val round = draw()
                assertEquals(8, round.map { it.country.iso2 }.toSet().size)
                round.mapTo(seen) { it.country.iso2 }
            }
            assertEquals(type, emptySet<String>(), expected - seen)
        }
    }
}
