package com.norbevik.apps4store.worldflags.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.norbevik.apps4store.worldflags.data.Country

/**
 * Manage preferences (Stocks the successes, the failures and the id of the countries)
 */
class PrefeManager(context: Context) {

    // Shared Preferences
    private var pref: SharedPreferences? = context.getSharedPreferences("Pref-manager", Context.MODE_PRIVATE)

    /**
     * A single editor is shared by every method, so puts left pending by any method are written by
     * whichever commit runs next.
     */
    private var editor: SharedPreferences.Editor? = pref!!.edit()

    /**
     * Only missing keys are seeded, so a new instance keeps the counts and id lists already
     * stored. All four modes use the same three keys with suffix F, C, M or I.
     */
    init {

        /* Allows to initialiser the values of the Shared Preferences on 0 */
        if(!pref!!.contains("correctF")){
            editor!!.putInt("correctF", 0)
        }

        if(!pref!!.contains("mistakesF")){
            editor!!.putInt("mistakesF", 0)
        }
        if(!pref!!.contains("id_countryF")){
            editor!!.putString("id_countryF", "")
        }
        // Flags

        if(!pref!!.contains("correctC")){
            editor!!.putInt("correctC", 0)
        }

        if(!pref!!.contains("mistakesC")){
            editor!!.putInt("mistakesC", 0)
        }
        if(!pref!!.contains("id_countryC")){
            editor!!.putString("id_countryC", "")
        }
        // Capitals


        if(!pref!!.contains("correctM")){
            editor!!.putInt("correctM", 0)
        }

        if(!pref!!.contains("mistakesM")){
            editor!!.putInt("mistakesM", 0)
        }
        if(!pref!!.contains("id_countryM")){
            editor!!.putString("id_countryM", "")
        }
        // Maps

        if(!pref!!.contains("correctI")){
            editor!!.putInt("correctI", 0)
        }

        if(!pref!!.contains("mistakesI")){
            editor!!.putInt("mistakesI", 0)
        }
        if(!pref!!.contains("id_countryI")){
            editor!!.putString("id_countryI", "")
        }
        // Code Iso

        editor!!.commit()
    }


    /**
     * Is used to save the ID of the country in question (F =  Flags)
     */
    fun storeValuesF(correct: Int, mistakes: Int, listCountries: ArrayList<Country>) {
        // The counters are cumulative, adding the given amounts to the stored totals. For example,
        // stored 7 correct plus correct = 3 stores 10.
        val nbrCorrectsActually: Int = pref!!.getInt("correctF", 0)
        val nbrMistakesActually: Int = pref!!.getInt("mistakesF", 0)
        editor!!.putInt("correctF", nbrCorrectsActually + correct)
        editor!!.putInt("mistakesF", nbrMistakesActually + mistakes)
        // The id list is every iso2 code followed by "|". Starting from "" with FR then DE, it
        // becomes "FR|DE|". Membership is a substring test against the string as read before this
        // loop.
        pref!!.getString("id_countryF", "").also {
            var listCountriesInString : String? = it
            for (country : Country in listCountries) {
                if (!it!!.contains(country.iso2)) {
                    listCountriesInString += country.iso2
                    listCountriesInString += "|"
                }
            }
            editor!!.putString("id_countryF", listCountriesInString)
            Log.d("Id_countries : ", "" + listCountriesInString)
        }
        // This commit writes both counters and the id list together, synchronously.
        editor!!.commit()
    }

    /**
     * Returns the total errors / succeeded for Flags
     */
    val totalF: Int
        get() {
            // The total is correct plus mistakes, for example 10 + 4 = 14.
            val nbrCorrectsActually: Int = pref!!.getInt("correctF", 0)
            val nbrMistakesActually: Int = pref!!.getInt("mistakesF", 0)
            return nbrCorrectsActually + nbrMistakesActually
        }

    /**
     * Returns the total of successes for Flags
     */
    val nbrCorrectsF: Int
        get() = pref!!.getInt("correctF", 0)

    /**
     * Returns the total failures for the Flags
     */
    val nbrMistakesF: Int
        get() = pref!!.getInt("mistakesF", 0)

    /**
     * Returns the id (code iso) of the countries that have already been used
     */
    val idCountriesF: String
        get() = pref!!.getString("id_countryF", "")!!

    /**
     * To reset all the data for Flags
     */
    fun resetAllFlags() {
        // The reset writes the seed values instead of removing the keys, so init later finds them
        // present and leaves them unchanged.
        editor!!.putInt("correctF", 0)
        editor!!.putInt("mistakesF", 0)
        editor!!.putString("id_countryF", "")
        editor!!.commit()
    }

    // ------------------------------------ Capitals -----------------------------------------


    /**
     * Is used to save the ID of the country in question (C =  Capitals)
     */
    fun storeValuesC(correct: Int, mistakes: Int, listCountries: ArrayList<Country>) {
        // This follows the same rules as storeValuesF, using the C keys.
        val nbrCorrectsActually: Int = pref!!.getInt("correctC", 0)
        val nbrMistakesActually: Int = pref!!.getInt("mistakesC", 0)
        editor!!.putInt("correctC", nbrCorrectsActually + correct)
        editor!!.putInt("mistakesC", nbrMistakesActually + mistakes)
        // Codes are appended with a trailing "|", as in the Flags list.
        pref!!.getString("id_countryC", "").also {
            var listCountriesInString : String? = it
            for (country : Country in listCountries) {
                if (!it!!.contains(country.iso2)) {
                    listCountriesInString += country.iso2
                    listCountriesInString += "|"
                }
            }
            editor!!.putString("id_countryC", listCountriesInString)
            Log.d("Id_countries : ", "" + listCountriesInString)
        }
        editor!!.commit()
    }

    /**
     * Returns the total errors / succeeded for Capitals
     */
    val totalC: Int
        get() {
            // The total is correctC plus mistakesC.
            val nbrCorrectsActually: Int = pref!!.getInt("correctC", 0)
            val nbrMistakesActually: Int = pref!!.getInt("mistakesC", 0)
            return nbrCorrectsActually + nbrMistakesActually
        }

    /**
     * Returns the total of successes for Capitals
     */
    val nbrCorrectsC: Int
        get() = pref!!.getInt("correctC", 0)

    /**
     * Returns the total failures for the Capitals
     */
    val nbrMistakesC: Int
        get() = pref!!.getInt("mistakesC", 0)

    /**
     * Returns the id (code iso) of the countries that have already been used
     */
    val idCountriesC: String
        get() = pref!!.getString("id_countryC", "")!!

    /**
     * To reset all the data for Capitals
     */
    fun resetAllCapitals() {
        // The reset writes the seed values for the C keys, leaving the other modes untouched.
        editor!!.putInt("correctC", 0)
        editor!!.putInt("mistakesC", 0)
        editor!!.putString("id_countryC", "")
        editor!!.commit()
    }

    // ---------------------------------- Maps -----------------------------------------------


    /**
     * Is used to save the ID of the country in question (M =  Maps)
     */
    fun storeValuesM(correct: Int, mistakes: Int, listCountries: ArrayList<Country>) {
        // This follows the same rules as storeValuesF, using the M keys.
        val nbrCorrectsActually: Int = pref!!.getInt("correctM", 0)
        val nbrMistakesActually: Int = pref!!.getInt("mistakesM", 0)
        editor!!.putInt("correctM", nbrCorrectsActually + correct)
        editor!!.putInt("mistakesM", nbrMistakesActually + mistakes)
        // Codes are appended with a trailing "|", as in the Flags list.
        pref!!.getString("id_countryM", "").also {
            var listCountriesInString : String? = it
            for (country : Country in listCountries) {
                if (!it!!.contains(country.iso2)) {
                    listCountriesInString += country.iso2
                    listCountriesInString += "|"
                }
            }
            editor!!.putString("id_countryM", listCountriesInString)
            Log.d("Id_countries : ", "" + listCountriesInString)
        }
        editor!!.commit()
    }

    /**
     * Returns the total errors / succeeded for Maps
     */
    val totalM: Int
        get() {
            // The total is correctM plus mistakesM.
            val nbrCorrectsActually: Int = pref!!.getInt("correctM", 0)
            val nbrMistakesActually: Int = pref!!.getInt("mistakesM", 0)
            return nbrCorrectsActually + nbrMistakesActually
        }

    /**
     * Returns the total of successes for Maps
     */
    val nbrCorrectsM: Int
        get() = pref!!.getInt("correctM", 0)

    /**
     * Returns the total failures for the Maps
     */
    val nbrMistakesM: Int
        get() = pref!!.getInt("mistakesM", 0)

    /**
     * Returns the id (code iso) of the countries that have already been used
     */
    val idCountriesM: String
        get() = pref!!.getString("id_countryM", "")!!

    /**
     * To reset all the data for Maps
     */
    fun resetAllMaps() {
        // The reset writes the seed values for the M keys, leaving the other modes untouched.
        editor!!.putInt("correctM", 0)
        editor!!.putInt("mistakesM", 0)
        editor!!.putString("id_countryM", "")
        editor!!.commit()
    }


    // ----------------------------- Code iso --------------------------------------


    /**
     * Is used to save the ID of the country in question (I = Code iso)
     */
    fun storeValuesI(correct: Int, mistakes: Int, listCountries: ArrayList<Country>) {
        val nbrCorrectsActually: Int = pref!!.getInt("correctI", 0)
        val nbrMistakesActually: Int = pref!!.getInt("mistakesI", 0)
        editor!!.putInt("correctI", nbrCorrectsActually + correct)
        editor!!.putInt("mistakesI", nbrMistakesActually + mistakes)
        // Codes are appended with a trailing "|", as in the Flags list.
        pref!!.getString("id_countryI", "").also {
            var listCountriesInString : String? = it
            for (country : Country in listCountries) {
                if (!it!!.contains(country.iso2)) {
                    listCountriesInString += country.iso2
                    listCountriesInString += "|"
                }
            }
            editor!!.putString("id_countryI", listCountriesInString)
            Log.d("Id_countries : ", "" + listCountriesInString)
        }
        editor!!.commit()
    }


    /**
     * Returns the total errors / succeeded for the Code iso
     */
    val totalI: Int
        get() {
            // The total is correctI plus mistakesI.
            val nbrCorrectsActually: Int = pref!!.getInt("correctI", 0)
            val nbrMistakesActually: Int = pref!!.getInt("mistakesI", 0)
            return nbrCorrectsActually + nbrMistakesActually
        }

    /**
     * Returns the total of successes for the code iso
     */
    val nbrCorrectsI: Int
        get() = pref!!.getInt("correctI", 0)

    /**
     * Returns the total failures for the code iso
     */
    val nbrMistakesI: Int
        get() = pref!!.getInt("mistakesI", 0)

    /**
     * Returns the id (code iso) of the countries that have already been used
     */
    val idCountriesI: String
        get() = pref!!.getString("id_countryI", "")!!

    /**
     * To reset all the data for the code iso
     */
    fun resetAllCodeISO() {
        editor!!.putInt("correctI", 0)
        editor!!.putInt("mistakesI", 0)
        editor!!.putString("id_countryI", "")
        editor!!.commit()
    }

}
