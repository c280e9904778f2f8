/*
 * Runs a matching game in which eight country names on buttons must be paired with eight flag
 * images. setListRandomlly draws eight distinct countries from the DataWorldInstance table.
 * setDataInView lays them out as names in one order and flags in another. The click listeners
 * built in init keep one selected flag id and one selected name id, and judge a pair once both
 * sides are set. inflateAnswer shows a short correct or wrong popup and updates the two score
 * views; on the eighth correct pair it stores the result through PrefeManager and offers a new
 * round, while partIsBegin decides whether home and play-again ask for confirmation first.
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
 * Holds all game state as fields of the fragment instance, so a new round reuses the same views
 * and only resets values and lists.
 */
class FlagsFragment : Fragment() {
 
    /*** data base countries ***/
    lateinit var randomCountriesList: ArrayList<CountryGenerated>
    /**
     * Set in onCreateView from DataWorldInstance.getInstance; setListRandomlly reads every country
     * row through it.
     */
    var dbHelper: DataWorldInstance? = null
    /**
     * Receives the final score and the round's countries in inflateAnswer once eight pairs are
     * found.
     */
    var prefManager: PrefeManager? = null
    /**
     * The eight drawn countries in draw order, kept apart from randomCountriesList, which
     * setDataInView reshuffles in place.
     */
    lateinit var countriesToSave: ArrayList<Country>
    /**
     * Row count of the country table, refreshed at each draw; every random index is taken below
     * it.
     */
    var TABLE_COUNTRIES_SIZE = 0

    /**
     * Two container rows whose backgrounds change_linearlayout_backgroun swaps to show which side
     * was clicked last.
     */
    lateinit var linearH: LinearLayout
    lateinit var linearB: LinearLayout

    /**** views ****/
    lateinit var txtCountry_center: GameTextView2
    /**
     * Shows the flag of the last clicked image until inflateAnswer's delayed task clears it.
     */
    lateinit var image_center: ImageView
    /**
     * Name buttons; btn1..btn8 are also held, in this order, in listOfButtons, whose indexes 0..7
     * the listeners and setDataInView rely on.
     */
    lateinit var btn1: TextView
    lateinit var btn2: TextView
    lateinit var btn3: TextView
    lateinit var btn4: TextView
    lateinit var btn5: TextView
    lateinit var btn6: TextView
    lateinit var btn7: TextView
    lateinit var btn8: TextView
    /**
     * Flag images; img1..img8 sit at indexes 0..7 of listOfImages, and posImageSelected indexes
     * that list.
     */
    lateinit var img1: ImageView
    lateinit var img2: ImageView
    lateinit var img3: ImageView
    lateinit var img4: ImageView
    lateinit var img5: ImageView
    lateinit var img6: ImageView
    lateinit var img7: ImageView
    lateinit var img8: ImageView

    /***** bottom bar ****/
    lateinit var btnHome: LinearLayout
    lateinit var btnChart: LinearLayout
    lateinit var btnHowTo: LinearLayout
    lateinit var btnPlayAgain: LinearLayout
    /**
     * The scores exist only as the text of these two views; inflateAnswer parses and rewrites
     * them, and play-again compares the correct count with the string "8".
     */
    lateinit var tvWrongAnswers: TextView
    lateinit var tvCorrectsAnswers: TextView

    /*****  gameplay listeners ****/
    var listenrIMGS: View.OnClickListener
    /**
     * These listeners have no initializer here and are assigned in the init block, which runs
     * while the fragment is constructed, so they exist before inisialiserView attaches them.
     */
    var listenrBTNS: View.OnClickListener
    var listenerButtonsBar: View.OnClickListener

    /**
     * Filled by inisialiserView; index i is the i-th name button, and index i of listOfImages is
     * the i-th flag image.
     */
    var listOfButtons: ArrayList<TextView> = arrayListOf()
    var listOfImages: ArrayList<ImageView> = arrayListOf()

    /**
     * listShuffle1[i] is the country whose flag is on image slot i, and listShuffle2[i] is the
     * country named on button slot i; setDataInView rebuilds both each round.
     */
    lateinit var listShuffle1: ArrayList<CountryGenerated>
    lateinit var listShuffle2: ArrayList<CountryGenerated>

    /**
     * Country id of the selected flag (ID_SELECTED1) and of the selected name (ID_SELECTED2); -1
     * means nothing is selected on that side, and a pair is judged only when the other side is not
     * -1.
     */
    var ID_SELECTED1 = -1
    var ID_SELECTED2 = -1
    /**
     * Becomes true at the first judged pair of a round and false again on reset; while it is true,
     * home and play-again ask before discarding the round.
     */
    var partIsBegin: Boolean = false
    /**
     * Image slot 0..7 of the last clicked flag, or -1 when none; the name listeners hide the image
     * at this slot on a match.
     */
    var posImageSelected = -1

    /**
     * Created at the end of onCreateView; the how-to button toggles it on phones, and onDestroy
     * closes it.
     */
    lateinit var tipWindow: TooltipWindow

    /**
     * Replaced by a new instance on every showInterstitialAd call.
     */
    lateinit var mInterstitialAd: InterstitialAd


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.flags_fragment, container, false)


        // The helpers come first because setListRandomlly reads dbHelper, and inisialiserView must
        // run before setDataInView, which writes into the views and lists it fills.
        dbHelper = DataWorldInstance.getInstance(activity!!)

        prefManager = PrefeManager(activity!!)
        inisialiserView(v)
        setListRandomlly() // Set the list of questions randomly
        setDataInView()

        // onDestroy reads tipWindow, so this assignment has to be reached before the fragment is
        // destroyed.
        tipWindow = TooltipWindow(activity!!)

        return v
    }

    /**
     * Binds every view, applies the font to the name buttons, fills listOfButtons and listOfImages
     * in slot order and attaches the listeners from init. Each call appends eight more entries to
     * both lists.
     */
    fun inisialiserView(view: View) {
        // Loads the font from the app assets; createFromAsset throws when the asset cannot be
        // read.
        val font = Typeface.createFromAsset(context!!.assets, "fonts/gothic.ttf")
        /****** responses *****/
        image_center = view.findViewById(R.id.image_vue)
        txtCountry_center = view.findViewById(R.id.capital_vu2)
        // Starts blank; afterwards the center text shows the last clicked name.
        txtCountry_center.setText("")
        /***** choicess***/
        linearH = view.findViewById(R.id.l_haut)
        linearB = view.findViewById(R.id.l_bas)


        /***** choices *****/
        btn1 = view.findViewById(R.id.btn1)
        btn2 = view.findViewById(R.id.btn2)
        btn3 = view.findViewById(R.id.btn3)
        btn4 = view.findViewById(R.id.btn4)
        btn5 = view.findViewById(R.id.btn5)
        btn6 = view.findViewById(R.id.btn6)
        btn7 = view.findViewById(R.id.btn7)
        btn8 = view.findViewById(R.id.btn8)

        /*** images ***/
        img1 = view.findViewById(R.id.image1)
        img2 = view.findViewById(R.id.image2)
        img3 = view.findViewById(R.id.image3)
        img4 = view.findViewById(R.id.image4)
        img5 = view.findViewById(R.id.image5)
        img6 = view.findViewById(R.id.image6)
        img7 = view.findViewById(R.id.image7)
        img8 = view.findViewById(R.id.image8)


        /****** fonts ********/
        btn1.typeface = font
        btn2.typeface = font
        btn3.typeface = font
        btn4.typeface = font
        btn5.typeface = font
        btn6.typeface = font
        btn7.typeface = font
        btn8.typeface = font


        // The add order fixes slot indexes: btn1 is index 0 through btn8 at index 7, matching the
        // index each when branch in listenrBTNS uses.
        listOfButtons.add(btn1)
        listOfButtons.add(btn2)
        listOfButtons.add(btn3)
        listOfButtons.add(btn4)
        listOfButtons.add(btn5)
        listOfButtons.add(btn6)
        listOfButtons.add(btn7)
        listOfButtons.add(btn8)

        // Same rule for flags: img1 is index 0 through img8 at index 7, matching the branches of
        // listenrIMGS.
        listOfImages.add(img1)
        listOfImages.add(img2)
        listOfImages.add(img3)
        listOfImages.add(img4)
        listOfImages.add(img5)
        listOfImages.add(img6)
        listOfImages.add(img7)
        listOfImages.add(img8)


        /**** set gameplay listeners ***/
        btn1.setOnClickListener(listenrBTNS)
        btn2.setOnClickListener(listenrBTNS)
        btn3.setOnClickListener(listenrBTNS)
        btn4.setOnClickListener(listenrBTNS)
        btn5.setOnClickListener(listenrBTNS)
        btn6.setOnClickListener(listenrBTNS)
        btn7.setOnClickListener(listenrBTNS)
        btn8.setOnClickListener(listenrBTNS)

        img1.setOnClickListener(listenrIMGS)
        img2.setOnClickListener(listenrIMGS)
        img3.setOnClickListener(listenrIMGS)
        img4.setOnClickListener(listenrIMGS)
        img5.setOnClickListener(listenrIMGS)
        img6.setOnClickListener(listenrIMGS)
        img7.setOnClickListener(listenrIMGS)
        img8.setOnClickListener(listenrIMGS)


        // inflateAnswer parses the text of these views with toInt, so it has to stay a plain
        // number.
        tvCorrectsAnswers = view.findViewById(R.id.tv_num_ans_correct)
        tvWrongAnswers = view.findViewById(R.id.tv_num_ans_wrong)

        /**** buttons activity ****/
        btnHome = view.findViewById(R.id.btn_home)
        btnChart = view.findViewById(R.id.btn_chart)
        btnHowTo = view.findViewById(R.id.btn_how)
        btnPlayAgain = view.findViewById(R.id.btn_play_again)
        // The four bottom bar buttons share listenerButtonsBar, which branches on the view id.
        btnChart.setOnClickListener(listenerButtonsBar)
        btnHome.setOnClickListener(listenerButtonsBar)
        btnHowTo.setOnClickListener(listenerButtonsBar)
        btnPlayAgain.setOnClickListener(listenerButtonsBar)


    }

    /**
     * Draws eight distinct rows from the country table into randomCountriesList and copies the
     * same countries into countriesToSave. Each CountryGenerated receives the running counter 0..7
     * as its first argument. Both lists are replaced by new ones, so a list taken from an earlier
     * round keeps the old countries.
     */
    fun setListRandomlly() {
        randomCountriesList = arrayListOf()
        countriesToSave = arrayListOf()
        var counter = 0
        val positions_selected: ArrayList<Int> = arrayListOf()
        val random = Random()
        var random_index: Int
        positions_selected.clear()
        // getAllCountries is called again for each accepted index below, so the table is read
        // several times per round.
        TABLE_COUNTRIES_SIZE = dbHelper!!.getAllCountries().size

        // Draws until eight distinct indices are collected. The loop only ends if at least eight
        // distinct values can be drawn, which needs eight or more rows.
        do {
            // nextInt(n) returns 0..n-1, so every row of the table can be drawn. nextInt throws
            // when the table is empty.
            random_index = random.nextInt(TABLE_COUNTRIES_SIZE)

            // A repeated index is skipped without advancing counter; with draws 17, 4, 17 only two
            // countries are added after three passes.
            if (!positions_selected.contains(random_index)) {
                val country: Country = dbHelper!!.getAllCountries()[random_index]
                randomCountriesList.add(CountryGenerated(counter, country))
                countriesToSave.add(dbHelper!!.getAllCountries()[random_index])
                positions_selected.add(random_index)
                counter++
            }
        } while (counter < 8)

    }

    /**
     * Puts the eight countries on screen, names on the buttons and flags on the images, each in
     * its own shuffled order. Both orders are recorded so the listeners can map a slot back to its
     * country.
     */
    fun setDataInView() {
        // Both shuffles use a Random built from this one seed on a list of the same size, so
        // Collections.shuffle makes the same rearrangement twice; the flag order is the name order
        // rearranged once more, not an independent draw.
        val seed = System.nanoTime()
        listShuffle2 = arrayListOf()
        Collections.shuffle(randomCountriesList, Random(seed)) // Shuffle array with a seed
        // Reads indexes 0..7 of randomCountriesList and listOfButtons, so both must hold at least
        // eight entries.
        for (i in 0 until 8) {
            val item: TextView = listOfButtons[i]
            item.text = randomCountriesList[i].country.name
            listShuffle2.add(randomCountriesList[i])
        }


        listShuffle1 = arrayListOf()
        // Shuffles in place again; listShuffle2 keeps the name order because it was filled element
        // by element before this call.
        Collections.shuffle(randomCountriesList, Random(seed)) // Shuffle array with the same seed
        for (i in 0 until 8) {
            val item: ImageView = listOfImages[i]
            // country.flag is passed to setImageResource as a drawable resource id.
            item.setImageResource(randomCountriesList[i].country.flag)
            listShuffle1.add(randomCountriesList[i]) // save the countries for the next questions

        }
    }


    /**
     * Highlights the name button at slot pos (0..7) of listOfButtons as the current selection.
     */
    fun setBackgroundButton(res: Int, pos: Int) {
        val item: TextView = listOfButtons[pos]
        item.setBackgroundResource(R.drawable.curved_button_selected)

    }

    /**
     * Resets every name button that is still clickable to the plain background; buttons disabled
     * after a correct pair keep their disabled look. Only the highlight is cleared, not the
     * selection ids.
     */
    fun unselectAll() {

        for (btn in listOfButtons) {
            if (btn.isClickable) {
                btn.setBackgroundResource(R.drawable.curved_button)
            }
        }
    }

    /**
     * Builds the three listeners while the fragment is constructed, before any view exists; the
     * lambdas read the views and lists only when a click arrives.
     */
    init {

        // Each name branch follows the same steps for its slot i: clear the highlights, record the
        // country id of button i in ID_SELECTED2, highlight it, then judge. Equal ids are a
        // correct pair, so inflateAnswer disables this button and the image at posImageSelected is
        // hidden. Different ids count as wrong only when a flag is already selected; otherwise the
        // name waits for a flag. Either judgement resets the selection.
        listenrBTNS = View.OnClickListener { view ->
            when (view.id) {

                R.id.btn1 -> {

                    unselectAll()
                    // Worked example: flag slot 3 holds country id 12, so clicking it set
                    // ID_SELECTED1 = 12 and posImageSelected = 3; if listShuffle2[0] also has id
                    // 12, btn1 is disabled and image slot 3 becomes invisible.
                    ID_SELECTED2 = listShuffle2[0].country.id
                    setBackgroundButton(R.id.btn1, 0)
                    // This test fails only for a country whose id is -1; then nothing is judged
                    // and the row backgrounds are left as they were.
                    if (ID_SELECTED2 != -1) {
                        if (ID_SELECTED2 == ID_SELECTED1) {
                            inflateAnswer(true, btn1, listOfImages[listShuffle1[0].pos])
                            // Has to come before initialiseID_Selected, which sets
                            // posImageSelected back to -1.
                            listOfImages[posImageSelected].visibility = View.INVISIBLE
                            initialiseID_Selected()

                        } else {
                            if (ID_SELECTED1 != -1) {
                                inflateAnswer(false, null, null)
                                initialiseID_Selected()

                            }

                        }
                        // Marks the name side as the one clicked last.
                        change_linearlayout_backgroun("B")
                    }
                    // Runs even after a judgement, but the delayed task in inflateAnswer clears
                    // the name again one second later.
                    txtCountry_center.setText(listShuffle2[0].country.name)
                }

                // Same steps as the btn1 branch for slot 1; the eight name branches differ only in
                // the index and the button passed on.
                R.id.btn2 -> {

                    unselectAll()
                    ID_SELECTED2 = listShuffle2[1].country.id
                    setBackgroundButton(R.id.btn2, 1)

                    if (ID_SELECTED2 != -1) {

                        if (ID_SELECTED2 == ID_SELECTED1) {
                            inflateAnswer(true, btn2, listOfImages[listShuffle1[1].pos])
                            listOfImages[posImageSelected].visibility = View.INVISIBLE
                            initialiseID_Selected()
                        } else {
                            if (ID_SELECTED1 != -1) {
                                inflateAnswer(false, null, null)
                                initialiseID_Selected()

                            }
                        }
                        change_linearlayout_backgroun("B")
                    }
                    txtCountry_center.setText(listShuffle2[1].country.name)
                }
                R.id.btn3 -> {

                    unselectAll()
                    ID_SELECTED2 = listShuffle2[2].country.id
                    setBackgroundButton(R.id.btn3, 2)
                    if (ID_SELECTED2 != -1) {

                        if (ID_SELECTED2 == ID_SELECTED1) {
                            inflateAnswer(true, btn3, listOfImages[listShuffle1[2].pos])
                            listOfImages[posImageSelected].visibility = View.INVISIBLE
                            initialiseID_Selected()
                        } else {
                            if (ID_SELECTED1 != -1) {
                                inflateAnswer(false, null, null)
                                initialiseID_Selected()
                            }
                        }
                        change_linearlayout_backgroun("B")
                    }
                    txtCountry_center.setText(listShuffle2[2].country.name)
                }
                R.id.btn4 -> {


                    unselectAll()
                    ID_SELECTED2 = listShuffle2[3].country.id
                    setBackgroundButton(R.id.btn4, 3)
                    if (ID_SELECTED2 != -1) {

                        if (ID_SELECTED2 == ID_SELECTED1) {

                            inflateAnswer(true, btn4, listOfImages[listShuffle1[3].pos])
                            listOfImages[posImageSelected].visibility = View.INVISIBLE
                            initialiseID_Selected()
                        } else {
                            if (ID_SELECTED1 != -1) {
                                inflateAnswer(false, null, null)
                                initialiseID_Selected()
                            }
                        }

                        change_linearlayout_backgroun("B")

                    }
                    txtCountry_center.setText(listShuffle2[3].country.name)
                }
                R.id.btn5 -> {
                    unselectAll()
                    ID_SELECTED2 = listShuffle2[4].country.id
                    setBackgroundButton(R.id.btn5, 4)
                    if (ID_SELECTED2 != -1) {

                        if (ID_SELECTED2 == ID_SELECTED1) {
                            inflateAnswer(true, btn5, listOfImages[listShuffle1[4].pos])
                            listOfImages[posImageSelected].visibility = View.INVISIBLE
                            initialiseID_Selected()
                        } else {
                            if (ID_SELECTED1 != -1) {
                                inflateAnswer(false, null, null)
                                initialiseID_Selected()
                            }
                        }
                        change_linearlayout_backgroun("B")
                    }
                    txtCountry_center.setText(listShuffle2[4].country.name)
                }
                R.id.btn6 -> {

                    unselectAll()
                    ID_SELECTED2 = listShuffle2[5].country.id
                    setBackgroundButton(R.id.btn6, 5)
                    if (ID_SELECTED2 != -1) {

                        if (ID_SELECTED2 == ID_SELECTED1) {
                            inflateAnswer(true, btn6, listOfImages[listShuffle1[5].pos])
                            listOfImages[posImageSelected].visibility = View.INVISIBLE
                            initialiseID_Selected()
                        } else {
                            if (ID_SELECTED1 != -1) {
                                inflateAnswer(false, null, null)
                                initialiseID_Selected()
                            }
                        }
                        change_linearlayout_backgroun("B")
                    }
                    txtCountry_center.setText(listShuffle2[5].country.name)
                }
                R.id.btn7 -> {
                    unselectAll()
                    ID_SELECTED2 = listShuffle2[6].country.id
                    setBackgroundButton(R.id.btn7, 6)
                    if (ID_SELECTED2 != -1) {

                        if (ID_SELECTED2 == ID_SELECTED1) {
                            inflateAnswer(true, btn7, listOfImages[listShuffle1[6].pos])
                            listOfImages[posImageSelected].visibility = View.INVISIBLE
                            initialiseID_Selected()
                        } else {
                            if (ID_SELECTED1 != -1) {
                                inflateAnswer(false, null, null)
                                initialiseID_Selected()
                            }
                        }
                        change_linearlayout_backgroun("B")
                    }
                    txtCountry_center.setText(listShuffle2[6].country.name)
                }
                // Last name slot, index 7, which is the highest index listShuffle2 holds.
                R.id.btn8 -> {

                    unselectAll()
                    ID_SELECTED2 = listShuffle2[7].country.id
                    setBackgroundButton(R.id.btn8, 7)
                    if (ID_SELECTED2 != -1) {

                        if (ID_SELECTED2 == ID_SELECTED1) {
                            inflateAnswer(true, btn8, listOfImages[listShuffle1[7].pos])
                            listOfImages[posImageSelected].visibility = View.INVISIBLE
                            initialiseID_Selected()
                        } else {
                            if (ID_SELECTED1 != -1) {
                                inflateAnswer(false, null, null)
                                initialiseID_Selected()
                            }
                        }
                        change_linearlayout_backgroun("B")
                    }
                    txtCountry_center.setText(listShuffle2[7].country.name)
                }
            }
        }

        // Each flag branch records its slot in posImageSelected and the flag's country id in
        // ID_SELECTED1, then judges as the name side does: equal ids are correct and hide this
        // image, and different ids are wrong only when a name is already selected.
        listenrIMGS = View.OnClickListener { view ->
            when (view.id) {
                R.id.image1 -> {

                    posImageSelected = 0
                    // This drops the visible highlight of a chosen name button, but ID_SELECTED2
                    // still holds its id, so the pair is still judged.
                    unselectAll()
                    ID_SELECTED1 = listShuffle1[0].country.id
                    if (ID_SELECTED1 != -1) {

                        if (ID_SELECTED2 == ID_SELECTED1) {
                            inflateAnswer(true, listOfButtons[listShuffle2[0].pos], img1)
                            img1.visibility = View.INVISIBLE
                            initialiseID_Selected()
                        } else {
                            if (ID_SELECTED2 != -1) {
                                inflateAnswer(false, null, null)
                                initialiseID_Selected()
                            }
                        }
                        // Marks the flag side as the one clicked last.
                        change_linearlayout_backgroun("H")
                    }

                    // Preview of the chosen flag; the delayed task in inflateAnswer sets it back
                    // to transparent after a judgement.
                    image_center.setImageResource(listShuffle1[0].country.flag)
                }

                R.id.image2 -> {

                    posImageSelected = 1
                    unselectAll()
                    ID_SELECTED1 = listShuffle1[1].country.id
                    if (ID_SELECTED1 != -1) {

                        if (ID_SELECTED2 == ID_SELECTED1) {
                            inflateAnswer(true, listOfButtons[listShuffle2[1].pos], img2)
                            img2.visibility = View.INVISIBLE
                            initialiseID_Selected()
                        } else {
                            if (ID_SELECTED2 != -1) {
                                inflateAnswer(false, null, null)
                                initialiseID_Selected()
                            }
                        }

                        change_linearlayout_backgroun("H")
                    }
                    image_center.setImageResource(listShuffle1[1].country.flag)
                }
                R.id.image3 -> {

                    posImageSelected = 2
                    unselectAll()

                    ID_SELECTED1 = listShuffle1[2].country.id
                    if (ID_SELECTED1 != -1) {

                        if (ID_SELECTED2 == ID_SELECTED1) {
                            inflateAnswer(true, listOfButtons[listShuffle2[2].pos], img3)
                            img3.visibility = View.INVISIBLE
                            initialiseID_Selected()
                        } else {
                            if (ID_SELECTED2 != -1) {
                                inflateAnswer(false, null, null)
                                initialiseID_Selected()
                            }
                        }
                        change_linearlayout_backgroun("H")
                    }
                    image_center.setImageResource(listShuffle1[2].country.flag)

                }
                R.id.image4 -> {

                    posImageSelected = 3
                    unselectAll()
                    ID_SELECTED1 = listShuffle1[3].country.id
                    if (ID_SELECTED1 != -1) {

                        if (ID_SELECTED2 == ID_SELECTED1) {
                            inflateAnswer(true, listOfButtons[listShuffle2[3].pos], img4)
                            img4.visibility = View.INVISIBLE
                            initialiseID_Selected()
                        } else {
                            if (ID_SELECTED2 != -1) {
                                inflateAnswer(false, null, null)
                                initialiseID_Selected()
                            }
                        }

                        change_linearlayout_backgroun("H")
                    }

                    image_center.setImageResource(listShuffle1[3].country.flag)
                }
                R.id.image5 -> {

                    posImageSelected = 4
                    unselectAll()
                    ID_SELECTED1 = listShuffle1[4].country.id
                    if (ID_SELECTED1 != -1) {

                        if (ID_SELECTED2 == ID_SELECTED1) {
                            inflateAnswer(true, listOfButtons[listShuffle2[4].pos], img5)
                            img5.visibility = View.INVISIBLE
                            initialiseID_Selected()
                        } else {
                            if (ID_SELECTED2 != -1) {
                                inflateAnswer(false, null, null)
                                initialiseID_Selected()
                            }

                        }

                        change_linearlayout_backgroun("H")
                    }

                    image_center.setImageResource(listShuffle1[4].country.flag)
                }
                R.id.image6 -> {

                    posImageSelected = 5
                    unselectAll()
                    ID_SELECTED1 = listShuffle1[5].country.id
                    if (ID_SELECTED1 != -1) {

                        if (ID_SELECTED2 == ID_SELECTED1) {
                            inflateAnswer(true, listOfButtons[listShuffle2[5].pos], img6)
                            img6.visibility = View.INVISIBLE
                            initialiseID_Selected()
                        } else {
                            if (ID_SELECTED2 != -1) {
                                inflateAnswer(false, null, null)
                                initialiseID_Selected()
                            }
                        }

                        change_linearlayout_backgroun("H")
                    }

                    image_center.setImageResource(listShuffle1[5].country.flag)

                }
                R.id.image7 -> {

                    posImageSelected = 6
                    unselectAll()
                    ID_SELECTED1 = listShuffle1[6].country.id
                    if (ID_SELECTED1 != -1) {

                        if (ID_SELECTED2 == ID_SELECTED1) {
                            inflateAnswer(true, listOfButtons[listShuffle2[6].pos], img7)
                            img7.visibility = View.INVISIBLE
                            initialiseID_Selected()

                        } else {
                            if (ID_SELECTED2 != -1) {
                                inflateAnswer(false, null, null)
                                initialiseID_Selected()
                            }
                        }
                        change_linearlayout_backgroun("H")
                    }

                    image_center.setImageResource(listShuffle1[6].country.flag)
                }
                // Last flag slot, index 7; the steps are the same as in the other branches, with
                // unselectAll called before the slot is recorded.
                R.id.image8 -> {

                    unselectAll()
                    posImageSelected = 7
                    ID_SELECTED1 = listShuffle1[7].country.id
                    if (ID_SELECTED1 != -1) {

                        if (ID_SELECTED2 == ID_SELECTED1) {
                            inflateAnswer(true, listOfButtons[listShuffle2[7].pos], img8)
                            img8.visibility = View.INVISIBLE
                            initialiseID_Selected()
                        } else {
                            if (ID_SELECTED2 != -1) {
                                inflateAnswer(false, null, null)
                                initialiseID_Selected()
                            }
                        }
                        change_linearlayout_backgroun("H")
                    }

                    image_center.setImageResource(listShuffle1[7].country.flag)
                }
            }
        }

        listenerButtonsBar = View.OnClickListener { view ->

            when (view.id) {

                R.id.btn_home -> {


                    // Before any pair is judged, home leaves right away; after that, the exit
                    // dialog asks first.
                    if (partIsBegin) {
                        sweetExitDialog()
                    } else {
                        activity!!.onBackPressed()
                    }

                }

                R.id.btn_chart -> {
                    // Show chart
                    startActivity(Intent(activity, MainActivity::class.java).putExtra("LOAD_FRAGMENT", "CHAR_FRAGMENT"))
                }
                R.id.btn_how -> {
                    // Phones toggle the anchored tooltip on each press; tablets show the animated
                    // guide popup instead.
                    if (!DeviceUtils.isTablet(activity!!)) {

                        if (!tipWindow.isTooltipShown) {
                            tipWindow.showToolTip(view, "FLAGS")
                        } else tipWindow.dismissTooltip()
                    } else {
                        showGifAnimation()
                    }
                }
                R.id.btn_play_again -> {
                    // A round in progress asks first; when nothing has been judged yet, or all
                    // eight pairs are found, the board resets at once. The score is compared as
                    // text, so this relies on the view holding exactly "8".
                    if (partIsBegin && tvCorrectsAnswers.text != "8") {
                        sweetChangePartDialog()
                    } else {
                        // The reset order matters: views and scores first, then the selection ids,
                        // then a new draw, then the new layout. Unlike the dialog paths, this path
                        // leaves the center preview and row backgrounds as they are and shows no
                        // ad.
                        setViewToPlayAgain()
                        initialiseID_Selected()
                        setListRandomlly() // Set the list of questions randomly
                        setDataInView()
                        partIsBegin = false
                    }
                }
            }
        }

    }

    /**
     * Clears both selection ids and the flag slot. It is called after every judgement and on each
     * reset so that the next pair starts with nothing selected.
     */
    fun initialiseID_Selected() {
        ID_SELECTED1 = -1
        ID_SELECTED2 = -1
        posImageSelected = -1
    }

    /*** show the correct or wrong reponse ***/
    fun inflateAnswer(isTrue: Boolean, btnSelected: TextView?, imgSelected: ImageView?) {
        // Any judgement, right or wrong, marks the round as started, which turns on the
        // confirmation dialogs.
        partIsBegin = true

        // Builds a focusable popup from inflate_response and shows it centered on screen; the
        // delayed task below dismisses it.
        val inflater: LayoutInflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = inflater.inflate(R.layout.inflate_response, null)
        val changeSortPopUp = android.widget.PopupWindow(activity!!)
        changeSortPopUp.contentView = layout
        changeSortPopUp.width = LinearLayout.LayoutParams.WRAP_CONTENT
        changeSortPopUp.height = LinearLayout.LayoutParams.WRAP_CONTENT
        changeSortPopUp.isFocusable = true
        val bitmapDrawable = BitmapDrawable()
        changeSortPopUp.setBackgroundDrawable(bitmapDrawable)
        changeSortPopUp.showAtLocation(layout, Gravity.CENTER, 0, 0)
        val img = layout.findViewById(R.id.response_image) as ImageView

        if (isTrue) {
            img.setImageResource(R.drawable.correct)
            // met a jour le btn qui a été correct
            if (btnSelected != null) {
                btnSelected.setBackgroundResource(R.drawable.set_disabled_bg_button)
                btnSelected.setTextColor(Color.GRAY)
                //bravo tu as trouvé
                btnSelected.isClickable = false
                // Counts by parsing and rewriting the text, so "3" becomes "4"; text that is not a
                // number makes toInt throw NumberFormatException.
                tvCorrectsAnswers.text = "" + (tvCorrectsAnswers.text.toString().toInt() + 1)
                // The eighth correct pair ends the round: storeValuesF receives 8, the current
                // wrong count and the drawn countries before the success dialog opens.
                if (tvCorrectsAnswers.text.toString().toInt() == 8) {
                    prefManager!!.storeValuesF(8, tvWrongAnswers.text.toString().toInt(), countriesToSave)
                    playAnotherGameDialog2()
                }
            }
        } else {
            img.setImageResource(R.drawable.wrong)
            // A wrong pair only raises this counter; nothing is disabled, so the same flag and
            // name can be tried again.
            tvWrongAnswers.text = "" + (tvWrongAnswers.text.toString().toInt() + 1)
        }

        //destroy popup window
        Handler().postDelayed({
            changeSortPopUp.dismiss()

            unselectAll()
            txtCountry_center.setText("")
            image_center.setImageResource(android.R.color.transparent)

        }, 1000)
    }

    /**
     * Closes a visible tooltip before the fragment is destroyed.
     */
    override fun onDestroy() {
        if (tipWindow != null)
            if (this.tipWindow.isTooltipShown) {
                this.tipWindow.dismissTooltip()
            }
        super.onDestroy()
    }

    /**
     * Resets both scores to "0", re-enables and restyles every name button and shows every flag;
     * the selection ids and the drawn countries are left unchanged.
     */
    fun setViewToPlayAgain() {
        tvCorrectsAnswers.text = "0"
        tvWrongAnswers.text = "0"
        for (btn in listOfButtons) {
            btn.isClickable = true
            btn.setBackgroundResource(R.drawable.curved_button)
            btn.setTextColor(Color.WHITE)
        }

        for (img in listOfImages) {
            img.visibility = View.VISIBLE
        }
    }

    /**
     * Asks before replacing a round in progress. No only closes the dialog and the round goes on.
     * Yes performs the full reset, clears the center preview and row backgrounds, and requests an
     * interstitial ad.
     */
    fun sweetChangePartDialog() {

        val pDialog = SweetAlertDialog(activity!!, SweetAlertDialog.WARNING_TYPE)
        pDialog.titleText = "Warning!"
        pDialog.contentText = "Are you sure to change this part?"
        pDialog.cancelText = "No"
        pDialog.confirmText = "Yes"
        pDialog.show()
        pDialog.setCancelClickListener { pDialog.dismissWithAnimation() }
        pDialog.setConfirmClickListener {
            pDialog.dismissWithAnimation()
            setViewToPlayAgain()
            initialiseID_Selected()
            setListRandomlly() // Set the list of questions randomly
            setDataInView()
            txtCountry_center.setText("")
            image_center.setImageResource(android.R.color.transparent)
            partIsBegin = false
            showInterstitialAd()
            change_linearlayout_backgroun("non")

        }
    }

    /**
     * Yes leaves through the activity's back handling; No keeps the game as it is.
     */
    fun sweetExitDialog() {

        val pDialog = SweetAlertDialog(activity!!, SweetAlertDialog.WARNING_TYPE)
        pDialog.titleText = "Warning!"
        pDialog.contentText = "Do you want to leave the game?"
        pDialog.cancelText = "No"
        pDialog.confirmText = "Yes"
        pDialog.show()
        pDialog.setCancelClickListener { pDialog.dismissWithAnimation() }
        pDialog.setConfirmClickListener {
            pDialog.dismissWithAnimation()
            activity!!.onBackPressed()


        }
    }

    /**
     * Shown once all eight pairs are found. Yes resets like the change dialog. No leaves the
     * finished board, and because the correct count then reads "8", play-again resets without
     * asking.
     */
    fun playAnotherGameDialog2() {
        val pDialog = SweetAlertDialog(activity!!, SweetAlertDialog.SUCCESS_TYPE)
        pDialog.titleText = "Good job!"
        pDialog.contentText = "Do you want to play again?"
        pDialog.cancelText = "No"
        pDialog.confirmText = "Yes"
        pDialog.show()
        pDialog.setCancelClickListener { pDialog.dismissWithAnimation() }
        pDialog.setConfirmClickListener {

            pDialog.dismissWithAnimation()
            setViewToPlayAgain()
            initialiseID_Selected()
            setListRandomlly() // Set the list of questions randomly
            setDataInView()
            txtCountry_center.setText("")
            image_center.setImageResource(android.R.color.transparent)
            partIsBegin = false
            change_linearlayout_backgroun("non")
            showInterstitialAd()

        }
    }

    /**
     * "H" and "B" each give linearH and linearB opposite backgrounds, one
     * background_linear_image_selected and the other zone_linear_selected. Any other string, such
     * as "non" on reset, gives both rows background_linear_image_selected.
     */
    fun change_linearlayout_backgroun(s: String) {

        if (s == "H") {
            linearH.setBackgroundResource(R.drawable.background_linear_image_selected)
            linearB.setBackgroundResource(R.drawable.zone_linear_selected)
        } else if (s == "B") {
            linearH.setBackgroundResource(R.drawable.zone_linear_selected)
            linearB.setBackgroundResource(R.drawable.background_linear_image_selected)
        } else {
            linearH.setBackgroundResource(R.drawable.background_linear_image_selected)
            linearB.setBackgroundResource(R.drawable.background_linear_image_selected)
        }


    }

    /**
     * Shows the how-to animation in a centered focusable popup; unlike the answer popup, no timer
     * dismisses it.
     */
    fun showGifAnimation() {

        val inflater: LayoutInflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = inflater.inflate(R.layout.gif_how_to_play, null)
        val changeSortPopUp = android.widget.PopupWindow(activity!!)
        changeSortPopUp.contentView = layout
        changeSortPopUp.width = LinearLayout.LayoutParams.WRAP_CONTENT
        changeSortPopUp.height = LinearLayout.LayoutParams.WRAP_CONTENT
        changeSortPopUp.isFocusable = true
        val bitmapDrawable = BitmapDrawable()
        changeSortPopUp.setBackgroundDrawable(bitmapDrawable)
        changeSortPopUp.showAtLocation(layout, Gravity.CENTER, 0, 0)

        val gifView = layout.findViewById(R.id.gif_howto) as GifView
        gifView.setGifResource(R.raw.gif_howto_play)
        gifView.play()

    }

    /**
     * Initializes the ads SDK, builds a fresh interstitial and requests an ad, then shows it from
     * onAdLoaded once it is ready; if loading fails, nothing is shown.
     */
    fun showInterstitialAd() {

        MobileAds.initialize(activity!!, "ca-app-pub-0000000000000000~0000000000")
        mInterstitialAd = InterstitialAd(activity!!)
        mInterstitialAd.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        mInterstitialAd.loadAd(AdRequest.Builder().build())

        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                if (mInterstitialAd.isLoaded) {
                    mInterstitialAd.show()
                }
            }

            override fun onAdClosed() {}
        }

    }

}
