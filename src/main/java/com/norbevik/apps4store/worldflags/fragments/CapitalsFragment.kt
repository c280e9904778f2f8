/*
 * Runs a matching game that draws eight countries at random from DataWorldInstance, puts their
 * names on eight R buttons and their capitals on eight L buttons in different orders, and lets the
 * player pair each capital with its country. onCreateView wires the views, then setListRandomlly
 * picks the countries and setDataInView fills the buttons; this order is required because
 * setDataInView reads the lists the other two build. Each click stores a country id in
 * ID_SELECTED1 (L) or ID_SELECTED2 (R). Once both sides are set, inflateAnswer shows a right or
 * wrong popup, updates the score TextViews, disables a matched pair and the selection is cleared.
 * After the eighth correct pair the result goes to PrefeManager and a dialog offers a new round,
 * which reruns the same reset sequence that the bar's play-again button uses.
 */
package com.norbevik.apps4store.worldflags.fragments

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import cn.pedant.SweetAlert.SweetAlertDialog

import com.cunoraz.gifview.library.GifView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.norbevik.apps4store.worldflags.MainActivity
import com.norbevik.apps4store.worldflags.R
import com.norbevik.apps4store.worldflags.data.Country
import com.norbevik.apps4store.worldflags.data.CountryGenerated
import com.norbevik.apps4store.worldflags.data.DataWorldInstance
import com.norbevik.apps4store.worldflags.ui.GameTextView2
import com.norbevik.apps4store.worldflags.ui.TooltipWindow
import com.norbevik.apps4store.worldflags.utils.DeviceUtils
import com.norbevik.apps4store.worldflags.utils.PrefeManager

import java.util.Collections
import java.util.Random

class CapitalsFragment : Fragment() {


    /**
     * The score lives only as text here: inflateAnswer parses each view's text as an integer and
     * writes back the increment, so these views must always hold a plain number.
     */
    lateinit var tvCorrectsAnswers: TextView
    lateinit var tvWrongAnswers: TextView

    lateinit var btnHome: LinearLayout
    lateinit var btnChart: LinearLayout
    lateinit var btnHowTo: LinearLayout
    lateinit var btnPlayAgain: LinearLayout

    /**
     * Filled in inisialiserView in button order 1..8. Index i here is the same i used in
     * listShuffle2 (R) and listShuffle1 (L), and that shared index is how a button maps to its
     * country.
     */
    var listOfButtonsR = ArrayList<TextView>()
    var listOfButtonsL = ArrayList<TextView>()

    /**
     * ID_SELECTED1 holds the country id of the selected L (capital) button and ID_SELECTED2 that
     * of the selected R (name) button; -1 means nothing is selected on that side. A pair is
     * correct when both are set and equal.
     */
    var ID_SELECTED1: Int = -1
    var ID_SELECTED2: Int = -1
    /**
     * Index 0..7 of the selected L button. The R listener needs it to know which L button to
     * disable on a match. It is reset to -1 together with the ids.
     */
    var posImageSelected = -1

    /**
     * Display orders for the round: listShuffle1 is the L order (capitals) and listShuffle2 the R
     * order (names). Both hold the same eight CountryGenerated entries.
     */
    lateinit var listShuffle1: ArrayList<CountryGenerated>
    lateinit var listShuffle2: ArrayList<CountryGenerated>

    /**
     * Size of the whole country table. It is reread on each setListRandomlly call as the upper
     * bound for random indices.
     */
    var TABLE_COUNTRIES_SIZE = 0
    lateinit var randomCountriesList: ArrayList<CountryGenerated>

    /**
     * Both are nullable but set in onCreateView before any other method runs, so later calls use
     * !!.
     */
    var dbHelper: DataWorldInstance? = null
    var prefManager: PrefeManager? = null
    /**
     * Turns true on the first answered pair, right or wrong, and back to false on each reset. Home
     * and Play again read it to decide whether to ask for confirmation.
     */
    var partIsBegin = false

    lateinit var Rbtn1: TextView
    lateinit var Rbtn2: TextView
    lateinit var Rbtn3: TextView
    lateinit var Rbtn4: TextView
    lateinit var Rbtn5: TextView
    lateinit var Rbtn6: TextView
    lateinit var Rbtn7: TextView
    lateinit var Rbtn8: TextView

    lateinit var Lbtn1: TextView
    lateinit var Lbtn2: TextView
    lateinit var Lbtn3: TextView
    lateinit var Lbtn4: TextView
    lateinit var Lbtn5: TextView
    lateinit var Lbtn6: TextView
    lateinit var Lbtn7: TextView
    lateinit var Lbtn8: TextView


    /**
     * Two zones whose backgrounds change_linearlayout_backgroun swaps to show which side was
     * clicked last.
     */
    lateinit var linearH:LinearLayout
    lateinit var linearB:LinearLayout


    lateinit var txtCapital_center: GameTextView2
    lateinit var txtCountry_center: GameTextView2
    lateinit var mInterstitialAd: InterstitialAd
    lateinit  var tipWindow: TooltipWindow
    /**
     * The eight Country records of the current round, in draw order. They are handed to
     * storeValuesC when the round is won.
     */
    lateinit var countriesToSave:ArrayList<Country>



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Builds the layout that every findViewById in inisialiserView reads from.
        val rootView = inflater.inflate(R.layout.capitals_fragment, container, false)

        dbHelper = DataWorldInstance.getInstance(activity!!)
        prefManager = PrefeManager(activity!!)


        // Must run before setDataInView, which writes into listOfButtonsR/L by index 0..7.
        inisialiserView(rootView)

        // Needs dbHelper from above; it fills randomCountriesList, which setDataInView shuffles.
        setListRandomlly()

        setDataInView()

        //-------------Tooltip Window
        tipWindow= TooltipWindow(activity!!)

        // tipWindow is assigned after the listeners are attached, but the bar listener only reads
        // it on click, so it is set by then.
        return rootView
    }

    /**
     * Shuffles randomCountriesList, writes the names onto the R buttons and records that order in
     * listShuffle2, then shuffles again for the capitals and listShuffle1. Both shuffles use
     * Random(seed) with the same seed on a list of the same size, so they perform the same swaps.
     * The second runs on the already shuffled list, so the L order is that permutation applied
     * twice and need not match the R order.
     */
    fun setDataInView() {

        //-------------Right Buttons
        val seed = System.nanoTime()

        listShuffle2 = ArrayList()
        Collections.shuffle(randomCountriesList, Random(seed))
        // Only indices 0..7 are used, matching the eight buttons per side and the eight countries
        // picked.
        for (i in 0..7) {
            // Button i shows the country at index i, and listShuffle2 keeps that same index for
            // the listener lookup.
            listOfButtonsR[i].text = randomCountriesList[i].country.name
            listShuffle2.add(randomCountriesList[i])
        }



        //-------------Left Buttons
        listShuffle1 = ArrayList()
        Collections.shuffle(randomCountriesList, Random(seed))
        for (i in 0..7) {
            // Same pairing for the capitals: listShuffle1[i] is the country behind Lbtn(i+1).
            listOfButtonsL[i].text = randomCountriesList[i].country.capital
            listShuffle1.add(randomCountriesList[i])
        }
    }

    fun inisialiserView(view: View) {

        //----------Activer la police Gothic
        val typeface = Typeface.createFromAsset(context!!.assets, "fonts/gothic.ttf")

        //----------GameTextView (capital / country)
        txtCapital_center = view.findViewById(R.id.capital_vu)
        txtCountry_center = view.findViewById(R.id.capital_vu2)

        // The center labels start empty; each click writes the chosen name or capital into them,
        // and the popup's delayed task clears them.
        txtCapital_center.text = ""
        txtCountry_center.text = ""

        linearH = view.findViewById(R.id.l_haut)
        linearB = view.findViewById(R.id.l_bas)

        //----------Buttons (country names / capitals)
        Rbtn1 = view.findViewById(R.id.btn1)
        Rbtn2 = view.findViewById(R.id.btn2)
        Rbtn3 = view.findViewById(R.id.btn3)
        Rbtn4 = view.findViewById(R.id.btn4)
        Rbtn5 = view.findViewById(R.id.btn5)
        Rbtn6 = view.findViewById(R.id.btn6)
        Rbtn7 = view.findViewById(R.id.btn7)
        Rbtn8 = view.findViewById(R.id.btn8)

        Lbtn1 = view.findViewById(R.id.lbtn1)
        Lbtn2 = view.findViewById(R.id.lbtn2)
        Lbtn3 = view.findViewById(R.id.lbtn3)
        Lbtn4 = view.findViewById(R.id.lbtn4)
        Lbtn5 = view.findViewById(R.id.lbtn5)
        Lbtn6 = view.findViewById(R.id.lbtn6)
        Lbtn7 = view.findViewById(R.id.lbtn7)
        Lbtn8 = view.findViewById(R.id.lbtn8)

        Rbtn1.typeface = typeface
        Rbtn2.typeface = typeface
        Rbtn3.typeface = typeface
        Rbtn4.typeface = typeface
        Rbtn5.typeface = typeface
        Rbtn6.typeface = typeface
        Rbtn7.typeface = typeface
        Rbtn8.typeface = typeface

        Lbtn1.typeface = typeface
        Lbtn2.typeface = typeface
        Lbtn3.typeface = typeface
        Lbtn4.typeface = typeface
        Lbtn5.typeface = typeface
        Lbtn6.typeface = typeface
        Lbtn7.typeface = typeface
        Lbtn8.typeface = typeface

        // Btn n is added at index n-1. setDataInView, setBackgroundButtonR/L and inflateAnswer all
        // rely on this order.
        listOfButtonsR.add(Rbtn1)
        listOfButtonsR.add(Rbtn2)
        listOfButtonsR.add(Rbtn3)
        listOfButtonsR.add(Rbtn4)
        listOfButtonsR.add(Rbtn5)
        listOfButtonsR.add(Rbtn6)
        listOfButtonsR.add(Rbtn7)
        listOfButtonsR.add(Rbtn8)

        listOfButtonsL.add(Lbtn1)
        listOfButtonsL.add(Lbtn2)
        listOfButtonsL.add(Lbtn3)
        listOfButtonsL.add(Lbtn4)
        listOfButtonsL.add(Lbtn5)
        listOfButtonsL.add(Lbtn6)
        listOfButtonsL.add(Lbtn7)
        listOfButtonsL.add(Lbtn8)



        // One shared listener per side branches on the view id to find the button's position.
        Rbtn1.setOnClickListener(listenrBTNS_R)
        Rbtn2.setOnClickListener(listenrBTNS_R)
        Rbtn3.setOnClickListener(listenrBTNS_R)
        Rbtn4.setOnClickListener(listenrBTNS_R)
        Rbtn5.setOnClickListener(listenrBTNS_R)
        Rbtn6.setOnClickListener(listenrBTNS_R)
        Rbtn7.setOnClickListener(listenrBTNS_R)
        Rbtn8.setOnClickListener(listenrBTNS_R)

        Lbtn1.setOnClickListener(listenrBTNS_L)
        Lbtn2.setOnClickListener(listenrBTNS_L)
        Lbtn3.setOnClickListener(listenrBTNS_L)
        Lbtn4.setOnClickListener(listenrBTNS_L)
        Lbtn5.setOnClickListener(listenrBTNS_L)
        Lbtn6.setOnClickListener(listenrBTNS_L)
        Lbtn7.setOnClickListener(listenrBTNS_L)
        Lbtn8.setOnClickListener(listenrBTNS_L)

        //----------Score
        tvCorrectsAnswers = view.findViewById(R.id.tv_num_ans_correct)
        tvWrongAnswers = view.findViewById(R.id.tv_num_ans_wrong)

        //----------Buttons barre
        btnHome = view.findViewById(R.id.btn_home)
        btnChart = view.findViewById(R.id.btn_chart)
        btnHowTo = view.findViewById(R.id.btn_how)
        btnPlayAgain = view.findViewById(R.id.btn_play_again)

        // All four bar buttons share listenerButtonsBar, which dispatches on the view id.
        btnChart.setOnClickListener(listenerButtonsBar)
        btnHome.setOnClickListener(listenerButtonsBar)
        btnHowTo.setOnClickListener(listenerButtonsBar)
        btnPlayAgain.setOnClickListener(listenerButtonsBar)
    }

    /**
     * Rebuilds randomCountriesList and countriesToSave from scratch, so a second call replaces the
     * round. Each accepted index is wrapped with counter 0..7 as CountryGenerated's first
     * argument, and a repeated index is skipped without counting. Example: draws 5, 12, 5, 3
     * accept 5 as counter 0 and 12 as counter 1, skip the second 5, then accept 3 as counter 2.
     */
    fun setListRandomlly() {
        randomCountriesList = ArrayList()
        countriesToSave= ArrayList()
        val positions_selected = ArrayList<Int>()
        var counter = 0
        val random = Random()
        positions_selected.clear()
        TABLE_COUNTRIES_SIZE = dbHelper!!.getAllCountries().size
        // pick 8 distinct countries at random
        do {
            // nextInt(TABLE_COUNTRIES_SIZE) returns 0..size-1, so every entry of allCountries can be
            // picked. Eight distinct indices are needed, so the loop ends only if there are at
            // least 8 countries. With a size of 0, nextInt throws IllegalArgumentException.
            val random_index = random.nextInt(TABLE_COUNTRIES_SIZE)

            if (!positions_selected.contains(random_index)) {
                randomCountriesList.add(
                    CountryGenerated(
                        counter,
                        dbHelper!!.getAllCountries()[random_index]
                    )
                )
                // Kept in the same draw order as randomCountriesList, before any shuffle.
                countriesToSave.add(dbHelper!!.getAllCountries()[random_index])
                positions_selected.add(random_index)

                counter++
            }
        } while (counter < 8)
    }

    /**
     * Each branch resets the highlights of clickable R buttons, records the clicked country's id
     * and highlights the button. If an L button is already selected, it scores the pair: the same
     * id counts as a correct answer for both buttons, any other id as a wrong one, and either way
     * the selection is reset. With no L selection it only waits. The eight branches differ only in
     * the index 0..7 and the button.
     */
    var listenrBTNS_R = View.OnClickListener { view ->
        val res = view.id
        when (res) {
            R.id.btn1 -> {
                unselectAll_R()
                ID_SELECTED2 = listShuffle2[0].country.id
                setBackgroundButtonR(R.id.btn1, 0)
                // ID_SELECTED2 was just set from a country id, so this block runs unless that id
                // is -1.
                if (ID_SELECTED2 != -1) {
                    if (ID_SELECTED2 == ID_SELECTED1) {
                        // posImageSelected still holds the L index here, because
                        // initialiseID_Selected runs only after this call.
                        inflateAnswer(true, Rbtn1, listOfButtonsL[posImageSelected])
                        initialiseID_Selected()
                    } else {
                        if (ID_SELECTED1 != -1) {
                            inflateAnswer(false, null, null)
                            initialiseID_Selected()
                        }
                    }

                    // Runs after scoring too, so the zones show the "B" state even after the
                    // selection is cleared.
                    change_linearlayout_backgroun("B")
                }
                // Set after inflateAnswer; the popup's 1000 ms task empties it again.
                txtCountry_center.text = listShuffle2[0].country.name
            }

            R.id.btn2 -> {
                unselectAll_R()
                ID_SELECTED2 = listShuffle2[1].country.id
                setBackgroundButtonR(R.id.btn2, 1)
                if (ID_SELECTED2 != -1) {
                    if (ID_SELECTED2 == ID_SELECTED1) {
                        inflateAnswer(true, Rbtn2, listOfButtonsL[posImageSelected])
                        initialiseID_Selected()
                    } else {
                        if (ID_SELECTED1 != -1) {
                            inflateAnswer(false, null, null)
                            initialiseID_Selected()
                        }
                    }
                    change_linearlayout_backgroun("B")
                }
                txtCountry_center.text = listShuffle2[1].country.name
            }

            R.id.btn3 -> {
                unselectAll_R()
                ID_SELECTED2 = listShuffle2[2].country.id
                setBackgroundButtonR(R.id.btn3, 2)
                if (ID_SELECTED2 != -1) {
                    if (ID_SELECTED2 == ID_SELECTED1) {
                        inflateAnswer(true, Rbtn3, listOfButtonsL[posImageSelected])
                        initialiseID_Selected()
                    } else {
                        if (ID_SELECTED1 != -1) {
                            inflateAnswer(false, null, null)
                            initialiseID_Selected()
                        }
                    }
                    change_linearlayout_backgroun("B")
                }
                txtCountry_center.text = listShuffle2[2].country.name
            }
            R.id.btn4 -> {
                unselectAll_R()
                ID_SELECTED2 = listShuffle2[3].country.id
                setBackgroundButtonR(R.id.btn4, 3)
                if (ID_SELECTED2 != -1) {
                    if (ID_SELECTED2 == ID_SELECTED1) {
                        inflateAnswer(true, Rbtn4, listOfButtonsL[posImageSelected])
                        initialiseID_Selected()
                    } else {
                        if (ID_SELECTED1 != -1) {
                            inflateAnswer(false, null, null)
                            initialiseID_Selected()
                        }
                    }
                    change_linearlayout_backgroun("B")
                }
                txtCountry_center.text = listShuffle2[3].country.name
            }
            R.id.btn5 -> {
                unselectAll_R()
                ID_SELECTED2 = listShuffle2[4].country.id
                setBackgroundButtonR(R.id.btn5, 4)
                if (ID_SELECTED2 != -1) {
                    if (ID_SELECTED2 == ID_SELECTED1) {
                        inflateAnswer(true, Rbtn5, listOfButtonsL[posImageSelected])
                        initialiseID_Selected()
                    } else {
                        if (ID_SELECTED1 != -1) {
                            inflateAnswer(false, null, null)
                            initialiseID_Selected()
                        }
                    }
                    change_linearlayout_backgroun("B")
                }
                txtCountry_center.text = listShuffle2[4].country.name
            }

            R.id.btn6 -> {
                unselectAll_R()
                ID_SELECTED2 = listShuffle2[5].country.id
                setBackgroundButtonR(R.id.btn6, 5)
                if (ID_SELECTED2 != -1) {
                    if (ID_SELECTED2 == ID_SELECTED1) {
                        inflateAnswer(true, Rbtn6, listOfButtonsL[posImageSelected])
                        initialiseID_Selected()
                    } else {
                        if (ID_SELECTED1 != -1) {
                            inflateAnswer(false, null, null)
                            initialiseID_Selected()
                        }
                    }
                    change_linearlayout_backgroun("B")
                }
                txtCountry_center.text = listShuffle2[5].country.name
            }
            R.id.btn7 -> {
                unselectAll_R()
                ID_SELECTED2 = listShuffle2[6].country.id
                setBackgroundButtonR(R.id.btn7, 6)
                if (ID_SELECTED2 != -1) {
                    if (ID_SELECTED2 == ID_SELECTED1) {
                        inflateAnswer(true, Rbtn7, listOfButtonsL[posImageSelected])
                        initialiseID_Selected()
                    } else {
                        if (ID_SELECTED1 != -1) {
                            inflateAnswer(false, null, null)
                            initialiseID_Selected()
                        }
                    }
                    change_linearlayout_backgroun("B")
                }
                txtCountry_center.text = listShuffle2[6].country.name
            }
            R.id.btn8 -> {
                unselectAll_R()
                ID_SELECTED2 = listShuffle2[7].country.id
                setBackgroundButtonR(R.id.btn8, 7)
                if (ID_SELECTED2 != -1) {
                    if (ID_SELECTED2 == ID_SELECTED1) {
                        inflateAnswer(true, Rbtn8, listOfButtonsL[posImageSelected])
                        initialiseID_Selected()
                    } else {
                        if (ID_SELECTED1 != -1) {
                            inflateAnswer(false, null, null)
                            initialiseID_Selected()
                        }
                    }
                    change_linearlayout_backgroun("B")
                }
                txtCountry_center.text = listShuffle2[7].country.name
            }
        }

    }

    /**
     * Mirrors the R listener for capitals and also stores the clicked index in posImageSelected.
     * The matching R button is found by searching listShuffle2 for ID_SELECTED2; because both
     * lists hold the same eight countries, a matching id always has an index there. Example: Lbtn3
     * shows the capital of country id 40 and listShuffle2 has id 40 at index 5, so Rbtn6 and Lbtn3
     * are disabled together.
     */
    var listenrBTNS_L = View.OnClickListener { view ->
        val res = view.id
        when (res) {
            R.id.lbtn1 -> {
                unselectAll_L()
                posImageSelected = 0
                ID_SELECTED1 = listShuffle1[0].country.id
                setBackgroundButtonL(R.id.lbtn1, 0)
                if (ID_SELECTED1 != -1) {
                    if (ID_SELECTED2 == ID_SELECTED1) {
                        inflateAnswer(true, listOfButtonsR[listShuffle2.indexOfFirst { it.country.id == ID_SELECTED2 }], Lbtn1)
                        initialiseID_Selected()
                    } else {
                        if (ID_SELECTED2 != -1) {
                            inflateAnswer(false, null, null)
                            initialiseID_Selected()
                        }
                    }
                    // "H" gives linearB the selected-zone drawable and linearH the plain one.
                    change_linearlayout_backgroun("H")
                }
                // Cleared again by the popup task if this click completed a pair.
                txtCapital_center.text = listShuffle1[0].country.capital
            }

            R.id.lbtn2 -> {
                unselectAll_L()
                posImageSelected = 1
                ID_SELECTED1 = listShuffle1[1].country.id
                setBackgroundButtonL(R.id.lbtn2, 1)
                if (ID_SELECTED1 != -1) {
                    if (ID_SELECTED2 == ID_SELECTED1) {
                        inflateAnswer(true, listOfButtonsR[listShuffle2.indexOfFirst { it.country.id == ID_SELECTED2 }], Lbtn2)
                        initialiseID_Selected()
                    } else {
                        if (ID_SELECTED2 != -1) {
                            inflateAnswer(false, null, null)
                            initialiseID_Selected()
                        }

                    }
                    change_linearlayout_backgroun("H")
                }
                txtCapital_center.text = listShuffle1[1].country.capital
            }
            R.id.lbtn3 -> {
                unselectAll_L()
                posImageSelected = 2
                ID_SELECTED1 = listShuffle1[2].country.id
                setBackgroundButtonL(R.id.lbtn3, 2)
                if (ID_SELECTED1 != -1) {
                    if (ID_SELECTED2 == ID_SELECTED1) {
                        inflateAnswer(true, listOfButtonsR[listShuffle2.indexOfFirst { it.country.id == ID_SELECTED2 }], Lbtn3)
                        initialiseID_Selected()
                    } else {
                        if (ID_SELECTED2 != -1) {
                            inflateAnswer(false, null, null)
                            initialiseID_Selected()
                        }

                    }
                    change_linearlayout_backgroun("H")
                }
                txtCapital_center.text = listShuffle1[2].country.capital
            }

            R.id.lbtn4 -> {
                unselectAll_L()
                posImageSelected = 3
                ID_SELECTED1 = listShuffle1[3].country.id
                setBackgroundButtonL(R.id.lbtn4, 3)
                if (ID_SELECTED1 != -1) {
                    if (ID_SELECTED2 == ID_SELECTED1) {
                        inflateAnswer(true, listOfButtonsR[listShuffle2.indexOfFirst { it.country.id == ID_SELECTED2 }], Lbtn4)
                        initialiseID_Selected()
                    } else {
                        if (ID_SELECTED2 != -1) {
                            inflateAnswer(false, null, null)
                            initialiseID_Selected()
                        }

                    }
                    change_linearlayout_backgroun("H")
                }
                txtCapital_center.text = listShuffle1[3].country.capital
            }

            R.id.lbtn5 -> {
                unselectAll_L()
                posImageSelected = 4
                ID_SELECTED1 = listShuffle1[4].country.id
                setBackgroundButtonL(R.id.lbtn5, 4)
                if (ID_SELECTED1 != -1) {
                    if (ID_SELECTED2 == ID_SELECTED1) {
                        inflateAnswer(true, listOfButtonsR[listShuffle2.indexOfFirst { it.country.id == ID_SELECTED2 }], Lbtn5)
                        initialiseID_Selected()
                    } else {
                        if (ID_SELECTED2 != -1) {
                            inflateAnswer(false, null, null)
                            initialiseID_Selected()
                        }

                    }
                    change_linearlayout_backgroun("H")
                }
                txtCapital_center.text = listShuffle1[4].country.capital
            }
            R.id.lbtn6 -> {
                unselectAll_L()
                posImageSelected = 5
                ID_SELECTED1 = listShuffle1[5].country.id
                setBackgroundButtonL(R.id.lbtn6, 5)
                if (ID_SELECTED1 != -1) {
                    if (ID_SELECTED2 == ID_SELECTED1) {
                        inflateAnswer(true, listOfButtonsR[listShuffle2.indexOfFirst { it.country.id == ID_SELECTED2 }], Lbtn6)
                        initialiseID_Selected()
                    } else {
                        if (ID_SELECTED2 != -1) {
                            inflateAnswer(false, null, null)
                            initialiseID_Selected()
                        }

                    }
                    change_linearlayout_backgroun("H")
                }
                txtCapital_center.text = listShuffle1[5].country.capital
            }
            R.id.lbtn7 -> {
                unselectAll_L()
                posImageSelected = 6
                ID_SELECTED1 = listShuffle1[6].country.id
                setBackgroundButtonL(R.id.lbtn7, 6)
                if (ID_SELECTED1 != -1) {
                    if (ID_SELECTED2 == ID_SELECTED1) {
                        inflateAnswer(true, listOfButtonsR[listShuffle2.indexOfFirst { it.country.id == ID_SELECTED2 }], Lbtn7)
                        initialiseID_Selected()
                    } else {
                        if (ID_SELECTED2 != -1) {
                            inflateAnswer(false, null, null)
                            initialiseID_Selected()
                        }

                    }
                    change_linearlayout_backgroun("H")
                }
                txtCapital_center.text = listShuffle1[6].country.capital
            }

            R.id.lbtn8 -> {
                unselectAll_L()
                posImageSelected = 7
                ID_SELECTED1 = listShuffle1[7].country.id
                setBackgroundButtonL(R.id.lbtn8, 7)
                if (ID_SELECTED1 != -1) {
                    if (ID_SELECTED2 == ID_SELECTED1) {
                        inflateAnswer(true, listOfButtonsR[listShuffle2.indexOfFirst { it.country.id == ID_SELECTED2 }], Lbtn8)
                        initialiseID_Selected()
                    } else {
                        if (ID_SELECTED2 != -1) {
                            inflateAnswer(false, null, null)
                            initialiseID_Selected()
                        }

                    }
                    change_linearlayout_backgroun("H")
                }
                txtCapital_center.text = listShuffle1[7].country.capital
            }

        }
    }

    /**
     * Highlights by list position pos. res is that same button's id, which every caller passes
     * alongside.
     */
    fun setBackgroundButtonR(res: Int, pos: Int) {
        listOfButtonsR[pos].setBackgroundResource(R.drawable.curved_button_selected)
    }

    fun setBackgroundButtonL(res: Int, pos: Int) {
        listOfButtonsL[pos].setBackgroundResource(R.drawable.curved_button_selected)
    }

    /**
     * Skips non-clickable buttons, so matched pairs keep their disabled background.
     */
    fun unselectAll_R() {
        for (btnR in listOfButtonsR) {
            if (btnR.isClickable)
                btnR.setBackgroundResource(R.drawable.curved_button)
        }
    }

    fun unselectAll_L() {
        for (btnR in listOfButtonsL) {
            if (btnR.isClickable)
                btnR.setBackgroundResource(R.drawable.curved_button)
        }
    }

    /**
     * Clears both selections and posImageSelected. Callers run it after each scored pair and on
     * every reset.
     */
    fun initialiseID_Selected() {
        ID_SELECTED1 = -1
        ID_SELECTED2 = -1
        posImageSelected = -1
    }


    /**
     * Sets partIsBegin, shows a centered popup with a correct or wrong image and updates the
     * score. On a correct answer with both buttons given, both are greyed, made unclickable, and
     * the correct count rises; at 8 the round is saved with the wrong count and the win dialog
     * opens. On a wrong answer only the wrong count rises. After 1000 ms a posted task closes the
     * popup, clears highlights and empties both center labels.
     */
    fun inflateAnswer(isTrue: Boolean, btnSelectedR: TextView?, btnSelectedL: TextView?) {
        partIsBegin = true

        val inflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = inflater.inflate(R.layout.inflate_response, null)

        // create a wrap-content PopupWindow
        val changeSortPopUp = PopupWindow(activity)
        changeSortPopUp.contentView = layout
        changeSortPopUp.width = WindowManager.LayoutParams.WRAP_CONTENT
        changeSortPopUp.height = WindowManager.LayoutParams.WRAP_CONTENT
        changeSortPopUp.isFocusable = true

        // some other visual settings for popup window
        changeSortPopUp.setBackgroundDrawable(BitmapDrawable())
        // The popup is anchored to its own content view with Gravity.CENTER and zero offsets, so
        // it appears in the middle of the window.
        changeSortPopUp.showAtLocation(layout, Gravity.CENTER, 0, 0)

        val img = layout.findViewById<View>(R.id.response_image) as ImageView

        if (isTrue) {
            img.setImageResource(R.drawable.correct)

            if (btnSelectedR != null && btnSelectedL != null) {
                btnSelectedR.setBackgroundResource(R.drawable.set_disabled_bg_button)
                btnSelectedR.setTextColor(Color.GRAY)
                btnSelectedR.isClickable = false

                btnSelectedL.setBackgroundResource(R.drawable.set_disabled_bg_button)
                btnSelectedL.setTextColor(Color.GRAY)
                btnSelectedL.isClickable = false

                // Example: the text "3" parses to 3 and is rewritten as "4".
                tvCorrectsAnswers.text = "" + (Integer.parseInt(tvCorrectsAnswers.text.toString()) + 1)

                // Eight is the number of pairs per round, so this fires once every button has been
                // disabled.
                if (Integer.parseInt(tvCorrectsAnswers.text.toString()) == 8) {
                    val wrongAnswers = Integer.parseInt(tvWrongAnswers.text.toString())
                    // The first argument is the correct count, which is always 8 here since only
                    // that value reaches this line.
                    prefManager!!.storeValuesC(8,wrongAnswers,countriesToSave)
                    playAnotherGameDialog2()

                }
            }
        } else {
            img.setImageResource(R.drawable.wrong)
            tvWrongAnswers.text = "" + (Integer.parseInt(tvWrongAnswers.text.toString()) + 1)
        }

        // Handler() binds to the current thread's looper. The callers are click listeners, so the
        // delayed task runs on the main thread.
        val handler = Handler()
        handler.postDelayed(object : Runnable {
            override fun run() {
                changeSortPopUp.dismiss()
                // The delayed reset also runs after the win dialog opens, clearing highlights
                // behind it.
                unselectAll_R()
                unselectAll_L()
                txtCountry_center.text = ""
                txtCapital_center.text = ""
            }
        }, 1000)

    }

    /**
     * Closes the tooltip if it is open. tipWindow is set in onCreateView, so this expects the view
     * to have been created.
     */
    override fun onDestroy() {
        if (tipWindow.isTooltipShown)
            tipWindow.dismissTooltip()
        super.onDestroy()
    }
var listenerButtonsBar=View.OnClickListener { view ->
    val res = view.id
    when (res) {
        R.id.btn_home -> {


            // Mid-game, leaving needs confirmation through sweetExitDialog; otherwise the back
            // press happens at once.
            if(partIsBegin){
                sweetExitDialog()

            }else{
                activity!!.onBackPressed()
            }


        }
        R.id.btn_chart -> {
            // Opens MainActivity with the extra LOAD_FRAGMENT set to "CHAR_FRAGMENT".
            startActivity(Intent(activity, MainActivity::class.java).putExtra("LOAD_FRAGMENT", "CHAR_FRAGMENT"))
        }
        R.id.btn_how -> {

            // On phones the button toggles a tooltip anchored to itself; on tablets it opens the
            // animated help popup instead.
            if(!DeviceUtils.isTablet(activity)) {
                if (!tipWindow.isTooltipShown) {
                    tipWindow.showToolTip(view, "CAPITALS")
                }else
                tipWindow.dismissTooltip()
            }else
                showGifAnimation()


        }
        R.id.btn_play_again -> {
            // Confirmation is asked only mid-game. When nothing was answered yet, or all 8 pairs
            // are done, the board is rebuilt at once, and the new round starts unmarked.
            if (partIsBegin && !tvCorrectsAnswers.text.equals("8")) sweetChangePartDialog() else {
                // Same reset order as the dialogs: re-enable the buttons, clear the selection,
                // draw new countries, then fill the texts.
                setViewToPlayAgain()
                initialiseID_Selected()
                setListRandomlly()
                setDataInView()
                partIsBegin = false
            }

        }
    }
}

    /**
     * Resets both score texts to "0" and makes every button clickable again, with the normal
     * background and white text. Button labels are left alone because setDataInView rewrites them.
     */
    fun setViewToPlayAgain() {
        tvCorrectsAnswers.text = "0"
        tvWrongAnswers.text = "0"

        for (btnR in listOfButtonsR) {
            btnR.isClickable = true
            btnR.setBackgroundResource(R.drawable.curved_button)
            btnR.setTextColor(Color.WHITE)
        }
        for (btnL in listOfButtonsL) {
            btnL.isClickable = true
            btnL.setBackgroundResource(R.drawable.curved_button)
            btnL.setTextColor(Color.WHITE)
        }


    }


    /**
     * Confirming runs the full reset, empties the center labels, resets both zones through "non"
     * and requests an interstitial ad. "No" only closes the dialog and keeps the round.
     */
    fun sweetChangePartDialog() {
        val sDialog = SweetAlertDialog(activity!!, SweetAlertDialog.WARNING_TYPE)
        sDialog.setTitleText("Warning!")
        sDialog.setContentText("Are you sure to change this part?")
        sDialog.setCancelText("No")
        sDialog.setConfirmText("Yes")

        sDialog.show()
        sDialog.setCancelClickListener(object : SweetAlertDialog.OnSweetClickListener {
            override fun onClick(it: SweetAlertDialog) {
                sDialog.dismissWithAnimation()
            }

        })
        sDialog.setConfirmClickListener(object : SweetAlertDialog.OnSweetClickListener {
            override fun onClick(it: SweetAlertDialog) {
                sDialog.dismissWithAnimation()

                // Must precede setDataInView so that the re-enabled buttons receive the new texts.
                setViewToPlayAgain()
                initialiseID_Selected()
                setListRandomlly()
                setDataInView()
                txtCountry_center.text = ""
                txtCapital_center.text = ""

                partIsBegin = false

                showInterstitialAd()

                change_linearlayout_backgroun("non")
            }

        })


    }


    /**
     * Confirming closes the dialog and then presses back, the same result Home gives when no pair
     * has been answered yet.
     */
    fun sweetExitDialog() {
        val sDialog = SweetAlertDialog(activity!!, SweetAlertDialog.WARNING_TYPE)
        sDialog.setTitleText("Warning!")
        sDialog.setContentText("Do you want to leave the game?")
        sDialog.setCancelText("No")
        sDialog.setConfirmText("Yes")

        sDialog.show()
        sDialog.setCancelClickListener(object : SweetAlertDialog.OnSweetClickListener {
            override fun onClick(it: SweetAlertDialog) {
                sDialog.dismissWithAnimation()
            }

        })
        sDialog.setConfirmClickListener(object : SweetAlertDialog.OnSweetClickListener {
            override fun onClick(it: SweetAlertDialog) {
                sDialog.dismissWithAnimation()
                activity!!.onBackPressed()
            }

        })


    }

    /**
     * Shown from inflateAnswer after the eighth correct pair. "Yes" runs the same reset as
     * sweetChangePartDialog. "No" leaves every button disabled with the correct count at 8, so the
     * bar's play-again button then rebuilds without asking.
     */
    fun playAnotherGameDialog2() {
        val sDialog = SweetAlertDialog(activity!!, SweetAlertDialog.SUCCESS_TYPE)
        sDialog.setTitleText("Good job!")
        sDialog.setContentText("Do you want to play again?")
        sDialog.setCancelText("No")
        sDialog.setConfirmText("Yes")

        sDialog.show()
        sDialog.setCancelClickListener(object : SweetAlertDialog.OnSweetClickListener {
            override fun onClick(it: SweetAlertDialog) {
                sDialog.dismissWithAnimation()
            }

        })
        sDialog.setConfirmClickListener(object : SweetAlertDialog.OnSweetClickListener {
            override fun onClick(it: SweetAlertDialog) {
                sDialog.dismissWithAnimation()
                setViewToPlayAgain()
                initialiseID_Selected()
                setListRandomlly()
                setDataInView()
                txtCountry_center.text = ""
                txtCapital_center.text = ""

                partIsBegin = false


                change_linearlayout_backgroun("non")

                showInterstitialAd()


            }

        })

    }


    /**
     * "H" gives linearB the selected-zone drawable, "B" gives it to linearH, and any other string,
     * such as "non", gives both zones the plain drawable.
     */
    fun change_linearlayout_backgroun(s:String){
        if (s.equals("H")){
            linearH.setBackgroundResource(R.drawable.background_linear_image_selected)
            linearB.setBackgroundResource(R.drawable.zone_linear_selected)
        }else if (s.equals("B")){
            linearH.setBackgroundResource(R.drawable.zone_linear_selected)
            linearB.setBackgroundResource(R.drawable.background_linear_image_selected)
        }else{
            linearH.setBackgroundResource(R.drawable.background_linear_image_selected)
            linearB.setBackgroundResource(R.drawable.background_linear_image_selected)
        }
    }

    /**
     * Opens a centered, focusable popup holding the GifView and starts playing the help animation
     * as soon as it is shown.
     */
    fun showGifAnimation(){
        val inflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = inflater.inflate(R.layout.gif_how_to_play, null)

        // create a wrap-content PopupWindow
        val changeSortPopUp = PopupWindow(activity)
        changeSortPopUp.contentView = layout
        changeSortPopUp.width = WindowManager.LayoutParams.WRAP_CONTENT
        changeSortPopUp.height = WindowManager.LayoutParams.WRAP_CONTENT
        changeSortPopUp.isFocusable = true

        // some other visual settings for popup window
        changeSortPopUp.setBackgroundDrawable(BitmapDrawable())
        changeSortPopUp.showAtLocation(layout, Gravity.CENTER, 0, 0)

        val gifView = layout.findViewById<View>(R.id.gif_howto) as GifView

        gifView.setGifResource(R.raw.gif_howto_play)
        gifView.play()
    }
    /**
     * Initializes MobileAds and creates a new InterstitialAd on each call, replacing
     * mInterstitialAd, then starts a load. The ad is shown from onAdLoaded, so it appears whenever
     * loading finishes.
     */
    fun showInterstitialAd(){
        MobileAds.initialize(activity, "ca-app-pub-0000000000000000~0000000000")

        mInterstitialAd = InterstitialAd(activity)
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000")

        mInterstitialAd.loadAd(AdRequest.Builder().build())

        mInterstitialAd.setAdListener(object : AdListener() {
            // Nothing happens on close; the board was already reset before the ad was requested.
            override fun onAdClosed() {

                // Code to be executed when the interstitial ad is closed.
            }

            override fun onAdLoaded() {
                // Checked again inside the callback before show, so show runs only on a loaded ad.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show()
                }
            }

        })
    }
}
