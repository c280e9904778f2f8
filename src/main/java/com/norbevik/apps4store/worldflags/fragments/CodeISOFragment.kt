/*
 * Runs a matching round: eight distinct countries from DataWorldInstance appear as names on the
 * right buttons and as ISO2 codes on the left, and the player pairs them by picking one button per
 * side in either order. onCreateView binds views, then setListRandomlly draws the countries and
 * setDataInView lays them out; that order is needed because layout indexes both lists from 0 to 7.
 * Both column listeners share ID_SELECTED1, ID_SELECTED2 and posImageSelected and pass each
 * complete pair to inflateAnswer, which scores it, greys a match and clears the selection a second
 * later. Eight matches store the score and offer a new round.
 */
package com.norbevik.apps4store.worldflags.fragments

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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

/**
 * All round state lives in fields set up by onCreateView. The listeners read the button lists and
 * the two shuffled lists, so they rely on inisialiserView and setDataInView having run first.
 */
class CodeISOFragment : Fragment() {


    /**
     * txtCapital_center shows the codes of the picked left button and txtCountry_center shows the
     * name of the picked right button. inflateAnswer clears both one second after each scored
     * attempt.
     */
    lateinit var txtCapital_center: GameTextView2
    lateinit var txtCountry_center: GameTextView2

    /**
     * These are the two panels whose backgrounds change_linearlayout_backgroun switches. It gets
     * "H" after a left click and "B" after a right click.
     */
    lateinit var linearH: LinearLayout
    lateinit var linearB: LinearLayout

    /**
     * These are the right column buttons, which show country names. Their order in listOfButtonsR
     * matches the order of listShuffle2.
     */
    lateinit var Rbtn1: TextView
    lateinit var Rbtn2: TextView
    lateinit var Rbtn3: TextView
    lateinit var Rbtn4: TextView
    lateinit var Rbtn5: TextView
    lateinit var Rbtn6: TextView
    lateinit var Rbtn7: TextView
    lateinit var Rbtn8: TextView

    /**
     * These are the left column buttons, which show ISO2 codes. Their order in listOfButtonsL
     * matches the order of listShuffle1.
     */
    lateinit var Lbtn1: TextView
    lateinit var Lbtn2: TextView
    lateinit var Lbtn3: TextView
    lateinit var Lbtn4: TextView
    lateinit var Lbtn5: TextView
    lateinit var Lbtn6: TextView
    lateinit var Lbtn7: TextView
    lateinit var Lbtn8: TextView

    /**
     * setListRandomlly sets this to the number of rows returned by getAllCountries and uses it as
     * the upper bound of each random draw.
     */
    var TABLE_COUNTRIES_SIZE: Int = 0
    /**
     * inisialiserView fills each list in button order 1 to 8, so index k here pairs with entry k
     * of listShuffle2 (right) or listShuffle1 (left).
     */
    var listOfButtonsR = ArrayList<TextView>()
    var listOfButtonsL = ArrayList<TextView>()
    /**
     * ID_SELECTED1 holds the country id picked on the left and ID_SELECTED2 the id picked on the
     * right. posImageSelected holds the index of the left button. A value of -1 means no pick on
     * that side, and initialiseID_Selected sets all three back to -1.
     */
    var ID_SELECTED1 = -1
    var ID_SELECTED2 = -1
    var posImageSelected = -1

    /**
     * All four bottom bar buttons share listenerButtonsBar, which tells them apart by view id.
     */
    lateinit var btnHome: LinearLayout
    lateinit var btnHowTo: LinearLayout
    lateinit var btnChart: LinearLayout
    lateinit var btnPlayAgain: LinearLayout


    /**
     * The score counters keep their numbers as text. inflateAnswer parses them with toInt, so they
     * must hold digits only; setViewToPlayAgain puts "0" in both.
     */
    lateinit var tvCorrectsAnswers: TextView
    lateinit var tvWrongAnswers: TextView
    /**
     * listShuffle2 holds the right column order and listShuffle1 the left column order.
     * setDataInView rebuilds both for each round.
     */
    lateinit var listShuffle2: ArrayList<CountryGenerated>
    lateinit var listShuffle1: ArrayList<CountryGenerated>

    /**
     * Holds the same eight countries as randomCountriesList, in draw order. It is handed to
     * storeValuesI once all eight pairs are matched.
     */
    lateinit var countriesToSave: ArrayList<Country>
    /**
     * Created at the end of onCreateView. The help button and onDestroy both read it.
     */
    lateinit var tipWindow: TooltipWindow

    /**
     * showInterstitialAd replaces this with a new ad object on every call.
     */
    lateinit var mInterstitialAd: InterstitialAd
    /**
     * inflateAnswer sets this to true on the first attempt of a round, whether right or wrong, and
     * a new round sets it back to false. Home and play again ask for confirmation only while it is
     * true.
     */
    var partIsBegin: Boolean = false
    /**
     * Holds the eight CountryGenerated entries drawn for the round. setDataInView shuffles this
     * list in place twice.
     */
    lateinit var randomCountriesList: ArrayList<CountryGenerated>

    var dbHelper: DataWorldInstance? = null
    var prefManager: PrefeManager? = null


    /**
     * The call order matters. dbHelper must exist before setListRandomlly uses it with !!, and
     * inisialiserView must fill the button lists before setDataInView reads indices 0..7 from
     * them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val rootView = inflater.inflate(R.layout.code_iso_fragment, container, false)
        dbHelper = DataWorldInstance.getInstance(activity!!)
        prefManager = PrefeManager(activity!!)
        inisialiserView(rootView)
        setListRandomlly()
        setDataInView()
        tipWindow = TooltipWindow(activity!!)



        return rootView
    }


    /**
     * Lays out a round by deriving both column orders from one shuffle permutation. The right
     * column receives that permutation once and the left column receives it twice.
     */
    fun setDataInView() {
        // both shuffles use the same seed, so listShuffle2[k].pos gives the right button matching left button k
        val seed = System.nanoTime()
        listShuffle2= ArrayList<CountryGenerated>()
        Collections.shuffle(randomCountriesList, Random(seed))

        // Exactly eight slots are filled, which matches the eight entries drawn by
        // setListRandomlly and the eight buttons in each list.
        for (i in 0..7)
        {
            val btnRight = listOfButtonsR[i]
            btnRight.text = randomCountriesList[i].country.name
            listShuffle2.add(randomCountriesList[i])
        }
        listShuffle1= ArrayList<CountryGenerated>()
        // Shuffling the already shuffled list with the same seed repeats the same position
        // permutation. Example with three entries and permutation [2,0,1]: the drawn list [A,B,C]
        // becomes [C,A,B] on the right and then [B,C,A] on the left. Left 0 shows B,
        // listShuffle2[0] is C, whose draw index is 2, and right button 2 shows B.
        Collections.shuffle(randomCountriesList, Random(seed))

        for (i in 0..7)
        {
            val btnLeft = listOfButtonsL[i]
            btnLeft.text = randomCountriesList[i].country.iso2
            listShuffle1.add(randomCountriesList[i])
        }
    }

    /**
     * Binds every view, applies the gothic font from assets to all sixteen answer buttons, and
     * attaches the listeners. The order in which buttons are added to the lists sets the indices
     * that the rest of the class uses.
     */
    fun inisialiserView(view: View) {
        val custom_font = Typeface.createFromAsset(context!!.getAssets(), "fonts/gothic.ttf")

        txtCapital_center = view.findViewById(R.id.capital_vu)
        txtCountry_center = view.findViewById(R.id.capital_vu2)
        txtCapital_center.text = ""
        txtCountry_center.text = ""

        linearH = view.findViewById<View>(R.id.l_haut) as LinearLayout
        linearB = view.findViewById<View>(R.id.l_bas) as LinearLayout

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


        Rbtn1.setTypeface(custom_font)
        Rbtn2.setTypeface(custom_font)
        Rbtn3.setTypeface(custom_font)
        Rbtn4.setTypeface(custom_font)
        Rbtn5.setTypeface(custom_font)
        Rbtn6.setTypeface(custom_font)
        Rbtn7.setTypeface(custom_font)
        Rbtn8.setTypeface(custom_font)

        Lbtn1.setTypeface(custom_font)
        Lbtn2.setTypeface(custom_font)
        Lbtn3.setTypeface(custom_font)
        Lbtn4.setTypeface(custom_font)
        Lbtn5.setTypeface(custom_font)
        Lbtn6.setTypeface(custom_font)
        Lbtn7.setTypeface(custom_font)
        Lbtn8.setTypeface(custom_font)

        // Rbtn1 becomes index 0 and Rbtn8 index 7. Each right branch of the listener uses that
        // same index into listShuffle2.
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



        // One listener serves a whole column and picks its branch from the clicked view's id.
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

        // bottom views
        tvCorrectsAnswers = view.findViewById(R.id.tv_num_ans_correct)
        tvWrongAnswers = view.findViewById(R.id.tv_num_ans_wrong)

        btnHome = view.findViewById(R.id.btn_home)
        btnChart = view.findViewById(R.id.btn_chart)
        btnHowTo = view.findViewById(R.id.btn_how)
        btnPlayAgain = view.findViewById(R.id.btn_play_again)

        // The four bar buttons share one listener, which dispatches on view id.
        btnChart.setOnClickListener(listenerButtonsBar)
        btnHome.setOnClickListener(listenerButtonsBar)
        btnHowTo.setOnClickListener(listenerButtonsBar)
        btnPlayAgain.setOnClickListener(listenerButtonsBar)

    }


    /**
     * Draws eight distinct random rows by rejection. A repeated index is skipped without using up
     * a slot. Example: draws 5, 17, 5, 42 give entries for rows 5, 17 and 42, with index values 0,
     * 1 and 2. Fresh lists are assigned here, so the previous round's entries are dropped.
     */
    fun setListRandomlly() {

        randomCountriesList = ArrayList()
        countriesToSave = ArrayList()
        val positions_selected = ArrayList<Int>()
        val rnd = Random()
        var index = 0

        /* add one country in each loop */
        positions_selected.clear()

        // The loop needs at least one country, or nextInt gets a bound of zero and throws. To
        // ever collect eight distinct indices it needs at least eight.
        TABLE_COUNTRIES_SIZE = dbHelper!!.getAllCountries().size
        // The loop repeats until eight distinct rows are held, so duplicate draws add extra
        // iterations but never add an entry.
        do {

            // nextInt(N) yields 0..N-1, so every country can be drawn. For N = 200 the index is in
            // 0..199.
            val random_index = rnd.nextInt(TABLE_COUNTRIES_SIZE)

            // check if this number is already exist
            if (!positions_selected.contains(random_index)) {

                // The draw order (0..7) is passed as the first argument of CountryGenerated.
                // setDataInView relies on that draw index to locate matches.
                val country = dbHelper!!.getAllCountries().get(random_index)
                randomCountriesList.add(CountryGenerated(index, country))
                // Adds the same country in the same order as randomCountriesList.
                countriesToSave.add(dbHelper!!.getAllCountries().get(random_index))
                positions_selected.add(random_index)
                index++

            }
        } while (index < 8)

    }

    /**
     * Gives only the right button at list index pos (0..7) the selected drawable. unselectAll_R
     * clears the others beforehand.
     */
    fun setBackgroundButtonR(res: Int,pos: Int)
    {
        listOfButtonsR[pos].setBackgroundResource(R.drawable.curved_button_selected)
    }

    /**
     * Left column counterpart: gives the button at list index pos the selected drawable.
     */
    fun setBackgroundButtonL(res: Int,pos: Int)
    {
        listOfButtonsL[pos].setBackgroundResource(R.drawable.curved_button_selected)
    }



    /**
     * Each branch follows the same steps. It clears the right highlights, records the button's
     * country id, and highlights the button. If the left side already holds the same id the pair
     * is scored correct; if the left side holds a different id it is scored wrong; if the left
     * side holds nothing it just waits. It then marks panel "B" and shows the country name.
     */
    var listenrBTNS_R = View.OnClickListener { view ->

        when (view.getId()) {


            R.id.btn1 -> {
                unselectAll_R()
                ID_SELECTED2 = listShuffle2[0].country.id
                setBackgroundButtonR(R.id.btn1, 0)

                // ID_SELECTED2 was just assigned from a country id, so this block runs unless that
                // id is itself -1.
                if (ID_SELECTED2 != -1) {
                    if (ID_SELECTED2 == ID_SELECTED1) {
                        // posImageSelected is valid here because ID_SELECTED1 can only equal a
                        // real id after a left click, and a left click also sets the index.
                        inflateAnswer(true, Rbtn1, listOfButtonsL[posImageSelected])
                        // Clearing the picks makes the next attempt start from an empty pair,
                        // whatever the outcome.
                        initialiseID_Selected()
                    } else if (ID_SELECTED1 != -1) {
                        inflateAnswer(false, null, null)
                        initialiseID_Selected()
                    }
                    change_linearlayout_backgroun("B")

                }
                // The name stays visible until the one second reset in inflateAnswer clears it,
                // provided an attempt was scored.
                txtCountry_center.text= listShuffle2[0].country.name
            }

            R.id.btn2 -> {
                unselectAll_R()
                // Index 1 of listShuffle2 is the country on Rbtn2 because setDataInView filled
                // both in the same loop step.
                ID_SELECTED2 = listShuffle2[1].country.id
                setBackgroundButtonR(R.id.btn2, 1)

                if (ID_SELECTED2 != -1) {
                    if (ID_SELECTED2 == ID_SELECTED1) {
                        inflateAnswer(true, Rbtn2, listOfButtonsL[posImageSelected])
                        initialiseID_Selected()
                    } else if (ID_SELECTED1 != -1) {
                        inflateAnswer(false, null, null)
                        initialiseID_Selected()
                    }
                    change_linearlayout_backgroun("B")

                }
                txtCountry_center.text= listShuffle2[1].country.name

            }

            R.id.btn3 -> {
                unselectAll_R()
                ID_SELECTED2 = listShuffle2[2].country.id
                setBackgroundButtonR(R.id.btn3, 2)

                if (ID_SELECTED2 != -1) {
                    if (ID_SELECTED2 == ID_SELECTED1) {
                        inflateAnswer(true, Rbtn3, listOfButtonsL[posImageSelected])
                        initialiseID_Selected()
                    } else if (ID_SELECTED1 != -1) {
                        inflateAnswer(false, null, null)
                        initialiseID_Selected()
                    }
                    change_linearlayout_backgroun("B")

                }
                txtCountry_center.text= listShuffle2[2].country.name

            }

            R.id.btn4 -> {
                unselectAll_R()
                ID_SELECTED2 = listShuffle2[3].country.id
                setBackgroundButtonR(R.id.btn4, 3)

                if (ID_SELECTED2 != -1) {
                    if (ID_SELECTED2 == ID_SELECTED1) {
                        inflateAnswer(true, Rbtn4, listOfButtonsL[posImageSelected])
                        initialiseID_Selected()
                    } else if (ID_SELECTED1 != -1) {
                        inflateAnswer(false, null, null)
                        initialiseID_Selected()
                    }
                    change_linearlayout_backgroun("B")

                }
                txtCountry_center.text= listShuffle2[3].country.name

            }

            R.id.btn5 -> {
                unselectAll_R()
                ID_SELECTED2 = listShuffle2[4].country.id
                setBackgroundButtonR(R.id.btn5, 4)

                if (ID_SELECTED2 != -1) {
                    if (ID_SELECTED2 == ID_SELECTED1) {
                        // Example: the player clicks Lbtn3 (ID_SELECTED1 = id X, posImageSelected
                        // = 2) and then Rbtn5, whose id is also X. Rbtn5 and listOfButtonsL[2] are
                        // then greyed out and the correct counter goes up by one.
                        inflateAnswer(true, Rbtn5, listOfButtonsL[posImageSelected])
                        initialiseID_Selected()
                    } else if (ID_SELECTED1 != -1) {
                        inflateAnswer(false, null, null)
                        initialiseID_Selected()
                    }
                    change_linearlayout_backgroun("B")

                }
                txtCountry_center.text= listShuffle2[4].country.name

            }

            R.id.btn6 -> {
                unselectAll_R()
                ID_SELECTED2 = listShuffle2[5].country.id
                setBackgroundButtonR(R.id.btn6, 5)

                if (ID_SELECTED2 != -1) {
                    if (ID_SELECTED2 == ID_SELECTED1) {
                        inflateAnswer(true, Rbtn6, listOfButtonsL[posImageSelected])
                        initialiseID_Selected()
                    } else if (ID_SELECTED1 != -1) {
                        inflateAnswer(false, null, null)
                        initialiseID_Selected()
                    }
                    change_linearlayout_backgroun("B")

                }
                txtCountry_center.text= listShuffle2[5].country.name

            }

            R.id.btn7 -> {
                unselectAll_R()
                ID_SELECTED2 = listShuffle2[6].country.id
                setBackgroundButtonR(R.id.btn7, 6)

                if (ID_SELECTED2 != -1) {
                    if (ID_SELECTED2 == ID_SELECTED1) {
                        inflateAnswer(true, Rbtn7, listOfButtonsL[posImageSelected])
                        initialiseID_Selected()
                    } else if (ID_SELECTED1 != -1) {
                        inflateAnswer(false, null, null)
                        initialiseID_Selected()
                    }
                    change_linearlayout_backgroun("B")

                }
                txtCountry_center.text= listShuffle2[6].country.name

            }

            R.id.btn8 -> {
                unselectAll_R()
                ID_SELECTED2 = listShuffle2[7].country.id
                setBackgroundButtonR(R.id.btn8, 7)

                if (ID_SELECTED2 != -1) {
                    if (ID_SELECTED2 == ID_SELECTED1) {
                        inflateAnswer(true, Rbtn8, listOfButtonsL[posImageSelected])
                        initialiseID_Selected()
                    } else if (ID_SELECTED1 != -1) {
                        inflateAnswer(false, null, null)
                        initialiseID_Selected()
                    }
                    change_linearlayout_backgroun("B")

                }
                // This is the last right branch. A click on a view that matches no id does
                // nothing.
                txtCountry_center.text= listShuffle2[7].country.name

            }


        }
    }


    /**
     * Restores the normal drawable only on buttons that are still clickable. Matched pairs were
     * made unclickable by inflateAnswer, so they keep their disabled look.
     */
    fun unselectAll_R() {


        for (btn in listOfButtonsR) {
            if (btn.isClickable())
                btn.setBackgroundResource(R.drawable.curved_button)
        }

    }


    /**
     * Mirrors the right listener but also stores the left index in posImageSelected. On a match it
     * finds the partner right button through the draw index of listShuffle2 at the same position,
     * because no right index is stored.
     */
    var listenrBTNS_L = View.OnClickListener { view ->

        when (view.getId()) {

            R.id.lbtn1 -> {
                unselectAll_L()
                posImageSelected = 0
                ID_SELECTED1 = listShuffle1[0].country.id
                setBackgroundButtonL(R.id.lbtn1, 0)

                if (ID_SELECTED1 != -1) {
                    if (ID_SELECTED2 == ID_SELECTED1) {// correct
                        // Using the permutation example in setDataInView: if left 0 holds the
                        // country drawn at index 2, the right button at index 2 shows that same
                        // country, so that button is the one greyed out together with Lbtn1.
                        inflateAnswer(true, listOfButtonsR[listShuffle2[0].pos], Lbtn1)
                        initialiseID_Selected()
                    } else if (ID_SELECTED2 != -1) {
                        inflateAnswer(false, null, null)
                        initialiseID_Selected()
                    }
                    // "H" marks the opposite panel arrangement from the "B" that the right
                    // listener passes.
                    change_linearlayout_backgroun("H")

                }

                // Shows three code fields of the left country, one per line.
                txtCapital_center.text="ISO2 : "+listShuffle1[0].country.iso2+"\n"+"ISO3 : "+listShuffle1[0].country.iso3+"\n"+"ISO ON : "+listShuffle1[0].country.isoon
            }

            R.id.lbtn2 -> {
                unselectAll_L()
                posImageSelected = 1
                ID_SELECTED1 = listShuffle1[1].country.id
                setBackgroundButtonL(R.id.lbtn2, 1)

                if (ID_SELECTED1 != -1) {
                    if (ID_SELECTED2 == ID_SELECTED1) {// correct
                        inflateAnswer(true, listOfButtonsR[listShuffle2[1].pos], Lbtn2)
                        initialiseID_Selected()
                    } else if (ID_SELECTED2 != -1) {
                        inflateAnswer(false, null, null)
                        initialiseID_Selected()
                    }
                    change_linearlayout_backgroun("H")

                }
                txtCapital_center.text="ISO2 : "+listShuffle1[1].country.iso2+"\n"+"ISO3 : "+listShuffle1[1].country.iso3+"\n"+"ISO ON : "+listShuffle1[1].country.isoon

            }

            R.id.lbtn3 -> {
                unselectAll_L()
                posImageSelected = 2
                ID_SELECTED1 = listShuffle1[2].country.id
                setBackgroundButtonL(R.id.lbtn3, 2)

                if (ID_SELECTED1 != -1) {
                    if (ID_SELECTED2 == ID_SELECTED1) {// correct
                        inflateAnswer(true, listOfButtonsR[listShuffle2[2].pos], Lbtn3)
                        initialiseID_Selected()
                    } else if (ID_SELECTED2 != -1) {
                        inflateAnswer(false, null, null)
                        initialiseID_Selected()
                    }
                    change_linearlayout_backgroun("H")

                }
                txtCapital_center.text="ISO2 : "+listShuffle1[2].country.iso2+"\n"+"ISO3 : "+listShuffle1[2].country.iso3+"\n"+"ISO ON : "+listShuffle1[2].country.isoon

            }

            R.id.lbtn4 -> {
                unselectAll_L()
                posImageSelected = 3
                ID_SELECTED1 = listShuffle1[3].country.id
                setBackgroundButtonL(R.id.lbtn4, 3)

                if (ID_SELECTED1 != -1) {
                    if (ID_SELECTED2 == ID_SELECTED1) {// correct
                        inflateAnswer(true, listOfButtonsR[listShuffle2[3].pos], Lbtn4)
                        initialiseID_Selected()
                    } else if (ID_SELECTED2 != -1) {
                        inflateAnswer(false, null, null)
                        initialiseID_Selected()
                    }
                    change_linearlayout_backgroun("H")

                }
                // The same pattern continues for the remaining buttons, each using its own list
                // index 3..7.
                txtCapital_center.text="ISO2 : "+listShuffle1[3].country.iso2+"\n"+"ISO3 : "+listShuffle1[3].country.iso3+"\n"+"ISO ON : "+listShuffle1[3].country.isoon

            }

            R.id.lbtn5 -> {
                unselectAll_L()
                posImageSelected = 4
                ID_SELECTED1 = listShuffle1[4].country.id
                setBackgroundButtonL(R.id.lbtn5, 4)

                if (ID_SELECTED1 != -1) {
                    if (ID_SELECTED2 == ID_SELECTED1) {// correct
                        inflateAnswer(true, listOfButtonsR[listShuffle2[4].pos], Lbtn5)
                        initialiseID_Selected()
                    } else if (ID_SELECTED2 != -1) {
                        inflateAnswer(false, null, null)
                        initialiseID_Selected()
                    }
                    change_linearlayout_backgroun("H")

                }
                txtCapital_center.text="ISO2 : "+listShuffle1[4].country.iso2+"\n"+"ISO3 : "+listShuffle1[4].country.iso3+"\n"+"ISO ON : "+listShuffle1[4].country.isoon

            }

            R.id.lbtn6 -> {
                unselectAll_L()
                posImageSelected = 5
                ID_SELECTED1 = listShuffle1[5].country.id
                setBackgroundButtonL(R.id.lbtn6, 5)

                if (ID_SELECTED1 != -1) {
                    if (ID_SELECTED2 == ID_SELECTED1) {// correct
                        inflateAnswer(true, listOfButtonsR[listShuffle2[5].pos], Lbtn6)
                        initialiseID_Selected()
                    } else if (ID_SELECTED2 != -1) {
                        inflateAnswer(false, null, null)
                        initialiseID_Selected()
                    }
                    change_linearlayout_backgroun("H")

                }
                txtCapital_center.text="ISO2 : "+listShuffle1[5].country.iso2+"\n"+"ISO3 : "+listShuffle1[5].country.iso3+"\n"+"ISO ON : "+listShuffle1[5].country.isoon

            }

            R.id.lbtn7 -> {
                unselectAll_L()
                posImageSelected = 6
                ID_SELECTED1 = listShuffle1[6].country.id
                setBackgroundButtonL(R.id.lbtn7, 6)

                if (ID_SELECTED1 != -1) {
                    if (ID_SELECTED2 == ID_SELECTED1) {// correct
                        inflateAnswer(true, listOfButtonsR[listShuffle2[6].pos], Lbtn7)
                        initialiseID_Selected()
                    } else if (ID_SELECTED2 != -1) {
                        inflateAnswer(false, null, null)
                        initialiseID_Selected()
                    }
                    change_linearlayout_backgroun("H")

                }
                txtCapital_center.text="ISO2 : "+listShuffle1[6].country.iso2+"\n"+"ISO3 : "+listShuffle1[6].country.iso3+"\n"+"ISO ON : "+listShuffle1[6].country.isoon

            }

            R.id.lbtn8 -> {
                unselectAll_L()
                posImageSelected = 7
                ID_SELECTED1 = listShuffle1[7].country.id
                setBackgroundButtonL(R.id.lbtn8, 7)

                if (ID_SELECTED1 != -1) {
                    if (ID_SELECTED2 == ID_SELECTED1) {// correct
                        inflateAnswer(true, listOfButtonsR[listShuffle2[7].pos], Lbtn8)
                        initialiseID_Selected()
                    } else if (ID_SELECTED2 != -1) {
                        inflateAnswer(false, null, null)
                        initialiseID_Selected()
                    }
                    change_linearlayout_backgroun("H")

                }
                txtCapital_center.text="ISO2 : "+listShuffle1[7].country.iso2+"\n"+"ISO3 : "+listShuffle1[7].country.iso3+"\n"+"ISO ON : "+listShuffle1[7].country.isoon

            }


        }
    }

    /**
     * Like unselectAll_R, this skips disabled buttons so that matched pairs stay grey.
     */
    fun unselectAll_L() {


        for (btn in listOfButtonsL) {
            if (btn.isClickable())
                btn.setBackgroundResource(R.drawable.curved_button)
        }
    }

    /**
     * Called after every scored attempt and when a new round starts. -1 on both ids keeps a stale
     * pick from being compared with the next click.
     */
    fun initialiseID_Selected() {
        ID_SELECTED1 = -1
        ID_SELECTED2 = -1
        posImageSelected = -1
    }

    /**
     * Shows a centred popup with a correct or wrong image and updates the counters. On a correct
     * match it also disables the pair. A reset is posted for one second later, and partIsBegin is
     * set for either outcome.
     */
    fun inflateAnswer(isTrue: Boolean, btnSelectedR: TextView?, btnSelectedL: TextView?) {
        partIsBegin = true


        val inflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val popupView = inflater.inflate(R.layout.inflate_response, null)

        // create the popup window
        val width = LinearLayout.LayoutParams.WRAP_CONTENT
        val height = LinearLayout.LayoutParams.WRAP_CONTENT
        val focusable = true // lets taps outside the popup also dismiss it
        val changeSortPopUp = PopupWindow(activity)
        changeSortPopUp.contentView = popupView
        changeSortPopUp.width = width
        changeSortPopUp.height = height
        changeSortPopUp.isFocusable = focusable
        changeSortPopUp.setBackgroundDrawable(BitmapDrawable())

        changeSortPopUp.showAtLocation(popupView, Gravity.CENTER, 0, 0)


        val imgResponse = popupView.findViewById<ImageView>(R.id.response_image)
        if (isTrue) {
            imgResponse.setImageResource(R.drawable.correct)
            // Only correct calls pass both buttons; wrong calls pass null for both, so no button
            // is disabled.
            if (btnSelectedR != null && btnSelectedL != null) {
                btnSelectedR.setBackgroundResource(R.drawable.set_disabled_bg_button)
                btnSelectedR.setTextColor(Color.GRAY)
                // Turning off clickable stops further touches on the button and makes the unselect
                // methods skip it.
                btnSelectedR.isClickable = false

                btnSelectedL.setBackgroundResource(R.drawable.set_disabled_bg_button)
                btnSelectedL.setTextColor(Color.GRAY)
                btnSelectedL.isClickable = false

                // Parses the counter text and writes back the next value, for example "3" becomes
                // "4".
                tvCorrectsAnswers.text = "" + (tvCorrectsAnswers.text.toString().toInt() + 1)

                // Each pair can be matched once because both of its buttons are disabled, so a
                // count of 8 means the board is complete. The score of 8, the wrong count and the
                // round's countries are stored, and then the success dialog opens.
                if (tvCorrectsAnswers.text.toString().toInt() == 8) {
                    prefManager!!.storeValuesI(8, tvWrongAnswers.text.toString().toInt(), countriesToSave)
                    playAnotherGameDialog2()
                }
            }
        } else {
            imgResponse.setImageResource(R.drawable.wrong)
            // A wrong attempt only adds to the wrong counter. Both buttons stay enabled and can be
            // tried again.
            tvWrongAnswers.text = "" + (tvWrongAnswers.text.toString().toInt() + 1)
        }

        // close the popup and reset the selection after a second
        Handler().postDelayed({
            // Each call dismisses its own popup, so quick successive attempts each close their own
            // popup after their own second.
            changeSortPopUp.dismiss()

            // Clears the highlights on enabled buttons, the two centre texts and the panel marks
            // left by the attempt.
            unselectAll_R()
            unselectAll_L()

            txtCountry_center.text= ""
            txtCapital_center.text= ""

            // "Non" matches neither "H" nor "B", so both panels get the default drawable.
            change_linearlayout_backgroun("Non")

        }, 1000)

    }


    /**
     * Handles the bottom bar: leave, open the chart, show help, or start a new round.
     */
    var listenerButtonsBar = View.OnClickListener { view ->

        when (view.getId()) {

            // Leaving only asks for confirmation once the round has had at least one attempt.
            R.id.btn_home -> if (partIsBegin) {
                sweetExitDialog()
            } else {
                activity!!.onBackPressed()
            }

            // Starts MainActivity with LOAD_FRAGMENT set to "CHAR_FRAGMENT" in the intent extras.
            R.id.btn_chart -> startActivity(Intent(activity, MainActivity::class.java).putExtra("LOAD_FRAGMENT", "CHAR_FRAGMENT"))

            // Phones toggle a tooltip anchored to the help button; tablets show the animated help
            // popup instead.
            R.id.btn_how -> if (!DeviceUtils.isTablet(activity)) {
                if (!tipWindow.isTooltipShown) {
                    tipWindow.showToolTip(view, "CODE_ISO")
                } else {
                    tipWindow.dismissTooltip()
                }
            } else {
                showGifAnimation()
            }

            // Confirmation is needed only in the middle of a round. Before any attempt, or once
            // the counter reads "8", a new round starts at once. For example, after declining the
            // success dialog, play again restarts without asking.
            R.id.btn_play_again -> if (partIsBegin && !tvCorrectsAnswers.text.equals("8")) {
                sweetChangePartDialog()
            } else {
                // Resets the views before drawing, clears the picks, draws eight new countries,
                // and then lays them out, in the order that setDataInView needs.
                setViewToPlayAgain()
                initialiseID_Selected()
                setListRandomlly()
                setDataInView()
                partIsBegin = false
            }

        }
    }


    /**
     * Zeroes both counters and re-enables and restyles all sixteen buttons, undoing the disabled
     * state set by inflateAnswer.
     */
    fun setViewToPlayAgain() {
        tvCorrectsAnswers.text = "0"
        tvWrongAnswers.text = "0"

        for (btn in listOfButtonsR) {
            btn.isClickable = true
            btn.setBackgroundResource(R.drawable.curved_button)
            btn.setTextColor(Color.WHITE)
        }
        for (btn in listOfButtonsL) {
            btn.isClickable = true
            btn.setBackgroundResource(R.drawable.curved_button)
            btn.setTextColor(Color.WHITE)
        }
    }

    /**
     * Asks before discarding a round in progress. Yes runs the same restart as play again, also
     * clears the centre texts and panels, and requests an interstitial ad.
     */
    fun sweetChangePartDialog() {
        val pDialog = SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
        pDialog.titleText = "Warning!"
        pDialog.contentText = "Are you sure to change this part?"
        pDialog.cancelText = "No"
        pDialog.confirmText = "Yes"
        pDialog.show()
        pDialog.setCancelClickListener { pDialog.dismissWithAnimation() }
        pDialog.setConfirmClickListener { pDial ->
            pDial.dismissWithAnimation()

            setViewToPlayAgain()
            initialiseID_Selected()
            setListRandomlly()
            setDataInView()

            txtCountry_center.text= ""
            txtCapital_center.text= ""

            partIsBegin = false
            // The ad is requested after the new board is already in place.
            showInterstitialAd()

            // "non" is lowercase but still reaches the default branch, because only "H" and "B"
            // are matched.
            change_linearlayout_backgroun("non")
        }
    }


    /**
     * Asks before leaving a round in progress. Yes dismisses the dialog and goes back through the
     * activity.
     */
    fun sweetExitDialog() {
        val pDialog = SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
        pDialog.titleText = "Warning!"
        pDialog.contentText = "Do you want to leave the game?"
        pDialog.cancelText = "No"
        pDialog.confirmText = "Yes"
        pDialog.show()
        pDialog.setCancelClickListener { pDialog.dismissWithAnimation() }
        pDialog.setConfirmClickListener { pDial ->
            pDial.dismissWithAnimation()
            activity!!.onBackPressed()
        }
    }

    /**
     * Shown after the eighth match. No only closes the dialog and leaves the completed board; Yes
     * starts a new round and requests an ad.
     */
    fun playAnotherGameDialog2() {
        val pDialog = SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
        pDialog.titleText = "Good job!"
        pDialog.contentText = "Do you want to play again?"
        pDialog.cancelText = "No"
        pDialog.confirmText = "Yes"
        pDialog.show()
        pDialog.setCancelClickListener { pDialog.dismissWithAnimation() }
        pDialog.setConfirmClickListener { pDial ->
            pDial.dismissWithAnimation()

            setViewToPlayAgain()
            initialiseID_Selected()
            setListRandomlly()
            setDataInView()

            txtCountry_center.text= ""
            txtCapital_center.text= ""

            partIsBegin = false
            change_linearlayout_backgroun("non")

            showInterstitialAd()

        }
    }


    /**
     * The comparison is exact and case sensitive. "H" and "B" give the two panels opposite
     * drawables, and any other string gives both the default drawable.
     */
    fun change_linearlayout_backgroun(s:String)
    {
        if (s.equals("H"))
        {
            linearH.setBackgroundResource(R.drawable.background_linear_image_selected);
            linearB.setBackgroundResource(R.drawable.zone_linear_selected);
        }
        else if (s.equals("B"))
        {
            linearH.setBackgroundResource(R.drawable.zone_linear_selected);
            linearB.setBackgroundResource(R.drawable.background_linear_image_selected);
        }
        else
        {
            linearH.setBackgroundResource(R.drawable.background_linear_image_selected);
            linearB.setBackgroundResource(R.drawable.background_linear_image_selected);
        }
    }

    /**
     * Closes a tooltip that is still open before the fragment goes away.
     */
    override fun onDestroy() {
        if (tipWindow.isTooltipShown) {
            tipWindow.dismissTooltip()
        }
        super.onDestroy()
    }

    //show the Gif of game how to play
    fun showGifAnimation() {
        val inflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val inflatedView = inflater.inflate(R.layout.gif_how_to_play, null)

        // create the popup window
        val width = LinearLayout.LayoutParams.WRAP_CONTENT
        val height = LinearLayout.LayoutParams.WRAP_CONTENT
        val focusable = true // lets taps outside the popup also dismiss it
        val changeSortPopUp = PopupWindow(activity)
        changeSortPopUp.contentView = inflatedView
        changeSortPopUp.width = width
        changeSortPopUp.height = height
        changeSortPopUp.isFocusable = focusable
        changeSortPopUp.setBackgroundDrawable(BitmapDrawable())
        changeSortPopUp.showAtLocation(inflatedView, Gravity.CENTER, 0, 0)

        // The GIF view is looked up after the popup is shown; it then loads the raw how-to
        // resource and starts playing.
        val gifViewHowToPlay = inflatedView.findViewById(R.id.gif_howto) as GifView
        gifViewHowToPlay.setGifResource(R.raw.gif_howto_play)
        gifViewHowToPlay.play()


    }


    /**
     * Initialises the ads SDK and builds a new interstitial on every call. The ad is shown from
     * onAdLoaded, only if it reports as loaded.
     */
    fun showInterstitialAd() {
        MobileAds.initialize(activity, "ca-app-pub-0000000000000000~0000000000")
        mInterstitialAd = InterstitialAd(activity)
        mInterstitialAd.adUnitId = "ca-app-pub-0000000000000000/0000000000"

        mInterstitialAd.loadAd(AdRequest.Builder().build())
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdLoaded() {
                if (mInterstitialAd.isLoaded) {
                    mInterstitialAd.show()
                }
            }

            // Nothing happens when the ad closes; the new round is already on screen.
            override fun onAdClosed() {
                //Code to be executed when the interstitial ad is closed.
            }
        }

    }

}
