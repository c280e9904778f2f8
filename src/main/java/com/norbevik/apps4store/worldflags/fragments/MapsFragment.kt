/*
 * Runs a matching game in which eight countries with a map are drawn from the database and shown
 * twice: as map images and as name buttons. The player pairs each map with its name. onCreateView
 * binds the views, setListRandomlly picks the eight countries, and setDataInView deals them to the
 * buttons and the images in two different orders. Image taps store a country id in ID_SELECTED1
 * and button taps store one in ID_SELECTED2; the tap that completes a pair calls inflateAnswer,
 * which shows a popup, updates the scores and, on the eighth correct match, stores the result. The
 * bottom bar handles leaving, help and restarting, and each restart runs setViewToPlayAgain,
 * initialiseID_Selected, setListRandomlly and setDataInView in that order.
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
 * Holds one round's state in its fields; the lateinit views and lists can only be used after
 * onCreateView has run.
 */
class MapsFragment : Fragment() {

    /**
     * Count of countries that have a map, set by setListRandomlly and used as the bound for its
     * random index draws.
     */
    var TABLE_COUNTRIES_SIZE: Int = 0
    var dbHelper: DataWorldInstance? = null
    /**
     * Every country from the database whose map field is non-zero; rebuilt at the start of each
     * round.
     */
    lateinit var  listOfMaps: ArrayList<Country>
    /**
     * The eight drawn entries in the order dealt to the images: entry i belongs to the i-th view
     * in listOfImages, so an image tap reads its country from the same index.
     */
    lateinit var  listShuffle1: ArrayList<CountryGenerated>
    /**
     * The same eight entries in the order dealt to the buttons: entry i belongs to the i-th view
     * in listOfButtons, and a correct image tap finds its button here by country id.
     */
    lateinit var  listShuffle2: ArrayList<CountryGenerated>
    lateinit var  btn1: TextView
    lateinit var  btn2: TextView
    lateinit var  btn3: TextView
    lateinit var  btn4: TextView
    lateinit var  btn5: TextView
    lateinit var  btn6: TextView
    lateinit var  btn7: TextView
    lateinit var  btn8: TextView
    lateinit var  linearH : LinearLayout
    lateinit var  linearB: LinearLayout
    lateinit var  img1: ImageView
    lateinit var  img2: ImageView
    lateinit var  img3: ImageView
    lateinit var  img4: ImageView
    lateinit var  img5: ImageView
    lateinit var  img6: ImageView
    lateinit var  img7: ImageView
    lateinit var  img8: ImageView

    lateinit var  tvCorrectsAnswers: TextView
    lateinit var  tvWrongAnswers: TextView
    lateinit var  btnHome:LinearLayout
    lateinit var  btnChart:LinearLayout
    lateinit var  btnHowTo:LinearLayout
    lateinit var  btnPlayAgain:LinearLayout
    lateinit var  image_center: ImageView
    lateinit var  txtCountry_center: GameTextView2
    /**
     * Filled in inisialiserView in the order btn1 to btn8; the index-based lookups in the
     * listeners rely on this order.
     */
    var listOfButtons:ArrayList<TextView> = ArrayList()
    /**
     * Filled in the order img1 to img8, matching the indices of listShuffle1 and posImageSelected.
     */
    var listOfImages:ArrayList<ImageView> = ArrayList()

    /**
     * Country id of the selected image, or -1 when no image is selected.
     */
    var ID_SELECTED1=-1
    /**
     * Country id of the selected button, or -1 when none is selected; a pair is judged only when
     * both ids are set.
     */
    var ID_SELECTED2=-1
    /**
     * Index in listOfImages of the selected image. Button taps use it to hide the matched image.
     * -1 when none is selected.
     */
    var posImageSelected=-1
    /**
     * Becomes true once any pair, right or wrong, has been judged in this round; the home and
     * play-again buttons then ask before discarding progress.
     */
    var partIsBegin = false
    lateinit var  mInterstitialAd: InterstitialAd
    var prefManager: PrefeManager?=null
    /**
     * The eight drawn countries, each wrapped with its draw counter; setDataInView shuffles this
     * list in place.
     */
    lateinit var randomCountriesList: ArrayList<CountryGenerated>
    lateinit var  tipWindow: TooltipWindow
    /**
     * The eight drawn countries in draw order, handed to the preference manager when a round is
     * won.
     */
    lateinit var countriesToSave: ArrayList<Country>

    /**
     * Order matters here: dbHelper must exist before setListRandomlly reads countries, and
     * inisialiserView must fill listOfButtons and listOfImages before setDataInView indexes them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.flags_fragment, container, false)
        dbHelper = DataWorldInstance.getInstance(activity!!)
        prefManager = PrefeManager(activity!!)
        inisialiserView(rootView)
        setListRandomlly()
        setDataInView()

        tipWindow = TooltipWindow(activity!!)
        return rootView
    }

    fun inisialiserView(view: View) {
        // Loaded on each call and applied only to the eight answer buttons.
        val typeface = Typeface.createFromAsset(context!!.assets,"fonts/gothic.ttf")
        image_center = view.findViewById(R.id.image_vue)
        txtCountry_center = view.findViewById(R.id.capital_vu2)
        // Starts empty; button taps put the chosen country's name here, and the answer popup's
        // delayed task clears it again.
        txtCountry_center.text  = ""
        linearH  = view.findViewById(R.id.l_haut)
        linearB = view.findViewById(R.id.l_bas)

        btn1 = view.findViewById(R.id.btn1)
        btn2 = view.findViewById(R.id.btn2)
        btn3 = view.findViewById(R.id.btn3)
        btn4 = view.findViewById(R.id.btn4)
        btn5 = view.findViewById(R.id.btn5)
        btn6 = view.findViewById(R.id.btn6)
        btn7 = view.findViewById(R.id.btn7)
        btn8 = view.findViewById(R.id.btn8)
        img1 = view.findViewById(R.id.image1)
        img2 = view.findViewById(R.id.image2)
        img3 = view.findViewById(R.id.image3)
        img4 = view.findViewById(R.id.image4)
        img5 = view.findViewById(R.id.image5)
        img6 = view.findViewById(R.id.image6)
        img7 = view.findViewById(R.id.image7)
        img8 = view.findViewById(R.id.image8)
        btn1.typeface=typeface
        btn2.typeface=typeface
        btn3.typeface=typeface
        btn4.typeface=typeface
        btn5.typeface=typeface
        btn6.typeface=typeface
        btn7.typeface=typeface
        btn8.typeface=typeface
        listOfButtons.add(btn1)
        listOfButtons.add(btn2)
        listOfButtons.add(btn3)
        listOfButtons.add(btn4)
        listOfButtons.add(btn5)
        listOfButtons.add(btn6)
        listOfButtons.add(btn7)
        listOfButtons.add(btn8)

        listOfImages.add(img1)
        listOfImages.add(img2)
        listOfImages.add(img3)
        listOfImages.add(img4)
        listOfImages.add(img5)
        listOfImages.add(img6)
        listOfImages.add(img7)
        listOfImages.add(img8)

        // All eight buttons share one listener that branches on view id, and the eight images
        // below do the same.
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

        // These two TextViews also hold the score: inflateAnswer parses their text and rewrites
        // it, so they must always contain an integer string.
        tvCorrectsAnswers = view.findViewById(R.id.tv_num_ans_correct)
        tvWrongAnswers = view.findViewById(R.id.tv_num_ans_wrong)

        btnHome = view.findViewById(R.id.btn_home)
        btnChart= view.findViewById(R.id.btn_chart)
        btnHowTo = view.findViewById(R.id.btn_how)
        btnPlayAgain = view.findViewById(R.id.btn_play_again)
        // The four bottom-bar buttons share listenerButtonsBar.
        btnChart.setOnClickListener(listenerButtonsBar)
        btnHome.setOnClickListener(listenerButtonsBar)
        btnHowTo.setOnClickListener(listenerButtonsBar)
        btnPlayAgain.setOnClickListener(listenerButtonsBar)

    }


    /**
     * Builds a new round by filtering the database to countries with a map and drawing eight
     * distinct ones at random into randomCountriesList and countriesToSave.
     */
    fun setListRandomlly() {

        // Fresh lists are created on each call, so the previous round's entries are dropped.
        randomCountriesList= ArrayList()
        randomCountriesList.clear()
        listOfMaps= ArrayList()
        countriesToSave= ArrayList()
        countriesToSave.clear()
        val positions_selected = ArrayList<Int>()
        var random_index:Int
        val random =Random()
        var counter = 0
        listOfMaps.clear()
        for (mCountry in dbHelper!!.getAllCountries()){
            // map is later passed to setImageResource, so entries with 0 are left out of the draw.
            if (mCountry.map!=0){
                listOfMaps.add(mCountry)
            }
        }
        positions_selected.clear()
        TABLE_COUNTRIES_SIZE=listOfMaps.size
        // Draws indices until eight distinct ones are collected, and a repeated index is skipped
        // without counting. For example, with 50 map countries the draws 12, 7, 12 add index 12
        // and then 7, ignore the second 12, and leave counter at 2. The loop relies on at least
        // eight countries having a map.
        do {
            random_index = random.nextInt(TABLE_COUNTRIES_SIZE)
            if (!positions_selected.contains(random_index)) {
                val mCountry = listOfMaps.get(random_index)
                val mCountrySelected = CountryGenerated(counter,mCountry)
                randomCountriesList.add(mCountrySelected)
                countriesToSave.add(listOfMaps.get(random_index))
                positions_selected.add(random_index)
                counter++
            }
        } while (counter < 8)
    }

    /**
     * Deals the eight drawn countries onto the buttons and onto the images in two orders and
     * records those orders in listShuffle2 and listShuffle1.
     */
    fun setDataInView() {
        // One seed drives both shuffles. The second shuffle makes the same swaps on the already
        // shuffled list, so the image order is the button permutation applied a second time. For
        // example, if the first shuffle turns A,B,C into B,C,A, the second turns B,C,A into C,A,B.
        val seed = System.nanoTime()
        listShuffle2 =ArrayList()
        listShuffle2.clear()
        Collections.shuffle(randomCountriesList, Random(seed))
        for (i in 0..7){
            val btnn = listOfButtons.get(i)
            // Button i shows the name of entry i in the first order.
            btnn.text =randomCountriesList.get(i).country.name
            listShuffle2.add(randomCountriesList.get(i))
        }
        listShuffle1=ArrayList()
        listShuffle1.clear()
        Collections.shuffle(randomCountriesList, Random(seed))
        for (j in 0..7){
            val imgg = listOfImages.get(j)

            // Image j shows the map of entry j in the second order.
            imgg.setImageResource(randomCountriesList.get(j).country.map)
            listShuffle1.add(randomCountriesList.get(j))
        }
    }

    /**
     * Marks the button at pos in listOfButtons as selected; unselectAll removes the mark.
     */
    fun setBackgroundButton(res: Int, pos: Int) {
        listOfButtons.get(pos).setBackgroundResource(R.drawable.curved_button_selected)
    }

    /**
     * Resets the look of buttons that are still clickable. inflateAnswer makes matched buttons
     * non-clickable, so they keep their disabled background.
     */
    fun unselectAll() {
        for (btn in listOfButtons){
            if (btn.isClickable) {
                btn.setBackgroundResource(R.drawable.curved_button)
            }
        }
    }
    /**
     * Handles a tap on one of the eight images. Each branch records the image index and its
     * country id. If the selected button has the same id, the pair is correct: the popup runs, the
     * image is hidden and both selections are cleared. If a different button is selected, the pair
     * is wrong and the selections are cleared. With no button selected, the image simply stays
     * selected. The tapped map is then shown in the center.
     */
    var listenrIMGS: View.OnClickListener = View.OnClickListener {v ->
        when (v.id) {

            R.id.image1 -> {
               posImageSelected=0
                // Clears the button highlights, while ID_SELECTED2 keeps the button's id until the
                // comparison below.
                unselectAll()
                ID_SELECTED1 = listShuffle1.get(0).country.id
                if (ID_SELECTED1!=-1){
                    if (ID_SELECTED2==ID_SELECTED1){
                        // The button is found by searching the button order for the matched id,
                        // because the image order and the button order differ.
                        inflateAnswer(true,listOfButtons.get(listShuffle2.indexOfFirst { it.country.id == ID_SELECTED2 }),img1)
                        img1.visibility=View.INVISIBLE
                        initialiseID_Selected()
                    }
                    else if (ID_SELECTED2!=-1){
                        inflateAnswer(false,null,null)
                        initialiseID_Selected()
                    }
                    // Runs on every image tap, whether the pair was correct, wrong or not yet
                    // complete.
                    change_linearlayout_backgroun("H")
                }
                // Set after inflateAnswer, so the map stays in the center until the popup's
                // one-second task replaces it with a transparent image.
                image_center.setImageResource(listShuffle1.get(0).country.map)
            }
            // Same steps as image1 for index 1; the remaining branches repeat them for indices 2
            // to 7.
            R.id.image2 -> {
                posImageSelected=1
                unselectAll()
                ID_SELECTED1 = listShuffle1.get(1).country.id

                if (ID_SELECTED1!=-1){
                    if (ID_SELECTED2==ID_SELECTED1){
                        inflateAnswer(true,listOfButtons.get(listShuffle2.indexOfFirst { it.country.id == ID_SELECTED2 }),img2)
                        img2.visibility=View.INVISIBLE
                        initialiseID_Selected()
                    }
                    else if (ID_SELECTED2!=-1){
                        inflateAnswer(false,null,null)
                        initialiseID_Selected()
                    }
                    change_linearlayout_backgroun("H")
                }
                image_center.setImageResource(listShuffle1.get(1).country.map)
            }
            R.id.image3 ->{
                posImageSelected=2
                unselectAll()
                ID_SELECTED1 = listShuffle1.get(2).country.id

                if (ID_SELECTED1!=-1){
                    if (ID_SELECTED2==ID_SELECTED1){
                        inflateAnswer(true,listOfButtons.get(listShuffle2.indexOfFirst { it.country.id == ID_SELECTED2 }),img3)
                        img3.visibility=View.INVISIBLE
                        initialiseID_Selected()
                    }
                    else if (ID_SELECTED2!=-1){
                        inflateAnswer(false,null,null)
                        initialiseID_Selected()
                    }
                    change_linearlayout_backgroun("H")
                }
                image_center.setImageResource(listShuffle1.get(2).country.map)
            }
            R.id.image4 -> {
                posImageSelected=3
                unselectAll()
                ID_SELECTED1 = listShuffle1.get(3).country.id

                if (ID_SELECTED1!=-1){
                    if (ID_SELECTED2==ID_SELECTED1){
                        inflateAnswer(true,listOfButtons.get(listShuffle2.indexOfFirst { it.country.id == ID_SELECTED2 }),img4)
                        img4.visibility=View.INVISIBLE
                        initialiseID_Selected()
                    }
                    else if (ID_SELECTED2!=-1){
                        inflateAnswer(false,null,null)
                        initialiseID_Selected()
                    }
                    change_linearlayout_backgroun("H")
                }
                image_center.setImageResource(listShuffle1.get(3).country.map)
            }

            R.id.image5 -> {
                posImageSelected=4
                unselectAll()
                ID_SELECTED1 = listShuffle1.get(4).country.id

                if (ID_SELECTED1!=-1){
                    if (ID_SELECTED2==ID_SELECTED1){
                        inflateAnswer(true,listOfButtons.get(listShuffle2.indexOfFirst { it.country.id == ID_SELECTED2 }),img5)
                        img5.visibility=View.INVISIBLE
                        initialiseID_Selected()
                    }
                    else if (ID_SELECTED2!=-1){
                        inflateAnswer(false,null,null)
                        initialiseID_Selected()
                    }
                    change_linearlayout_backgroun("H")
                }
                image_center.setImageResource(listShuffle1.get(4).country.map)
            }

            R.id.image6 -> {
                posImageSelected=5
                unselectAll()
                ID_SELECTED1 = listShuffle1.get(5).country.id

                if (ID_SELECTED1!=-1){
                    if (ID_SELECTED2==ID_SELECTED1){
                        inflateAnswer(true,listOfButtons.get(listShuffle2.indexOfFirst { it.country.id == ID_SELECTED2 }),img6)
                        img6.visibility=View.INVISIBLE
                        initialiseID_Selected()
                    }
                    else if (ID_SELECTED2!=-1){
                        inflateAnswer(false,null,null)
                        initialiseID_Selected()
                    }
                    change_linearlayout_backgroun("H")
                }
                image_center.setImageResource(listShuffle1.get(5).country.map)
            }
            R.id.image7 ->{
                posImageSelected=6
                unselectAll()
                ID_SELECTED1 = listShuffle1.get(6).country.id

                if (ID_SELECTED1!=-1){
                    if (ID_SELECTED2==ID_SELECTED1){
                        inflateAnswer(true,listOfButtons.get(listShuffle2.indexOfFirst { it.country.id == ID_SELECTED2 }),img7)
                        img7.visibility=View.INVISIBLE
                        initialiseID_Selected()
                    }
                    else if (ID_SELECTED2!=-1){
                        inflateAnswer(false,null,null)
                        initialiseID_Selected()
                    }
                    change_linearlayout_backgroun("H")
                }
                image_center.setImageResource(listShuffle1.get(6).country.map)
            }

            R.id.image8 ->{
                posImageSelected=7
                unselectAll()
                ID_SELECTED1 = listShuffle1.get(7).country.id

                if (ID_SELECTED1!=-1){
                    if (ID_SELECTED2==ID_SELECTED1){
                        inflateAnswer(true,listOfButtons.get(listShuffle2.indexOfFirst { it.country.id == ID_SELECTED2 }),img8)
                        img8.visibility=View.INVISIBLE
                        initialiseID_Selected()
                    }
                    else if (ID_SELECTED2!=-1){
                        inflateAnswer(false,null,null)
                        initialiseID_Selected()
                    }
                    change_linearlayout_backgroun("H")
                }
                image_center.setImageResource(listShuffle1.get(7).country.map)
            }


        }

    }

    /**
     * Clears both selections and the selected image index; called after every judged pair and at
     * the start of each new round.
     */
    fun initialiseID_Selected() {
        ID_SELECTED1=-1
        ID_SELECTED2=-1
        posImageSelected=-1
    }

    /**
     * Shows a centered popup with a correct or wrong picture and updates the score. On a correct
     * pair the given button is greyed out, made non-clickable, and the correct count rises by one;
     * when it reaches 8, the result is stored and the play-again dialog opens. A wrong pair adds
     * one to the wrong count.
     */
    fun inflateAnswer(isTrue: Boolean, btnSelected: TextView?, imgSelected: ImageView?) {
        partIsBegin = true // enable changing dialog
        val inflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = inflater.inflate(R.layout.inflate_response, null)
        val changeSortPopUp = PopupWindow(activity!!)
        changeSortPopUp.contentView = layout
        changeSortPopUp.width = LinearLayout.LayoutParams.WRAP_CONTENT
        changeSortPopUp.height = LinearLayout.LayoutParams.WRAP_CONTENT
        changeSortPopUp.isFocusable = true
        changeSortPopUp.setBackgroundDrawable(BitmapDrawable())
        changeSortPopUp.showAtLocation(layout, Gravity.CENTER, 0, 0)
        val img = layout.findViewById <ImageView>(R.id.response_image)
        if (isTrue){
            img.setImageResource(R.drawable.correct)

            // Both image taps and button taps pass a button on a correct pair, so the correct
            // score changes in this branch.
            if (btnSelected!=null){
                btnSelected.setBackgroundResource(R.drawable.set_disabled_bg_button)
                btnSelected.setTextColor(Color.GRAY)
                btnSelected.setClickable(false)

                // The counter's own text is the score: for example, "7" is parsed, 8 is written
                // back, and the check below then fires.
                tvCorrectsAnswers.text="${tvCorrectsAnswers.text.toString().toInt()+1}"
                if (tvCorrectsAnswers.text.toString().toInt()==8){
                    // Passes 8 correct answers, the current wrong count and the round's eight
                    // countries to the preference manager.
                    prefManager!!.storeValuesM(8,tvWrongAnswers.text.toString().toInt(),countriesToSave)
                    playAnotherGameDialog2()
                }

            }
        }else{
            img.setImageResource(R.drawable.wrong)

            tvWrongAnswers.text="${tvWrongAnswers.text.toString().toInt()+1}"
        }
        // After 1000 ms the popup closes and the button highlights, the center name and the center
        // map are cleared. The task runs regardless of taps made in that second, so it also clears
        // highlights set during it.
        Handler().postDelayed({
            changeSortPopUp.dismiss()
            unselectAll()
            txtCountry_center.text=""
            image_center.setImageResource(android.R.color.transparent)
        },1000)

    }
    /**
     * Handles a tap on one of the eight buttons and mirrors the image listener. The button is
     * highlighted and its id stored, a pair with the selected image is judged correct or wrong,
     * and the zone backgrounds switch. The tapped country's name is then shown in the center.
     */
    var listenrBTNS: View.OnClickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.btn1 -> {
                unselectAll()
                ID_SELECTED2 = listShuffle2.get(0).country.id
                setBackgroundButton(R.id.btn1, 0)

                if (ID_SELECTED2!=-1){
                    if (ID_SELECTED2==ID_SELECTED1){
                        // The tapped button is passed so inflateAnswer greys it out; the image to
                        // hide comes from posImageSelected.
                        inflateAnswer(true,btn1,listOfImages.get(listShuffle1.get(0).pos))
                        // posImageSelected is a valid index here: only an image tap can set an
                        // equal ID_SELECTED1, and that tap also sets the position, and
                        // initialiseID_Selected clears both together.
                        listOfImages.get(posImageSelected).visibility=View.INVISIBLE
                        initialiseID_Selected()
                    }else
                        if (ID_SELECTED1!=-1){
                      inflateAnswer(false,null,null)
                     initialiseID_Selected()
                        }

                    change_linearlayout_backgroun("B")
                }
                // Set after the judgement; on any judged pair, the popup's delayed task clears it
                // a second later.
                txtCountry_center.text=listShuffle2.get(0).country.name
            }
            // Same steps as btn1 for index 1; the following branches repeat them for indices 2 to
            // 7.
            R.id.btn2 -> {
                unselectAll()
                ID_SELECTED2 = listShuffle2.get(1).country.id
                setBackgroundButton(R.id.btn2, 1)

                if (ID_SELECTED2!=-1){
                    if (ID_SELECTED2==ID_SELECTED1){
                        inflateAnswer(true,btn2,listOfImages.get(listShuffle1.get(1).pos))
                        listOfImages.get(posImageSelected).visibility=View.INVISIBLE
                        initialiseID_Selected()
                    }else
                        if (ID_SELECTED1!=-1){
                            inflateAnswer(false,null,null)
                            initialiseID_Selected()
                        }

                    change_linearlayout_backgroun("B")
                }
                txtCountry_center.text=listShuffle2.get(1).country.name
            }
            R.id.btn3 -> {
                unselectAll()
                ID_SELECTED2 = listShuffle2.get(2).country.id
                setBackgroundButton(R.id.btn3, 2)

                if (ID_SELECTED2!=-1){
                    if (ID_SELECTED2==ID_SELECTED1){
                        inflateAnswer(true,btn3,listOfImages.get(listShuffle1.get(2).pos))
                        listOfImages.get(posImageSelected).visibility=View.INVISIBLE
                        initialiseID_Selected()
                    }else
                        if (ID_SELECTED1!=-1){
                            inflateAnswer(false,null,null)
                            initialiseID_Selected()
                        }

                    change_linearlayout_backgroun("B")
                }
                txtCountry_center.text=listShuffle2.get(2).country.name
            }
            R.id.btn4 -> {
                unselectAll()
                ID_SELECTED2 = listShuffle2.get(3).country.id
                setBackgroundButton(R.id.btn4, 3)

                if (ID_SELECTED2!=-1){
                    if (ID_SELECTED2==ID_SELECTED1){
                        inflateAnswer(true,btn4,listOfImages.get(listShuffle1.get(3).pos))
                        listOfImages.get(posImageSelected).visibility=View.INVISIBLE
                        initialiseID_Selected()
                    }else
                        if (ID_SELECTED1!=-1){
                            inflateAnswer(false,null,null)
                            initialiseID_Selected()
                        }

                    change_linearlayout_backgroun("B")
                }
                txtCountry_center.text=listShuffle2.get(3).country.name
            }
            R.id.btn5 -> {
                unselectAll()
                ID_SELECTED2 = listShuffle2.get(4).country.id
                setBackgroundButton(R.id.btn5, 4)

                if (ID_SELECTED2!=-1){
                    if (ID_SELECTED2==ID_SELECTED1){
                        inflateAnswer(true,btn5,listOfImages.get(listShuffle1.get(4).pos))
                        listOfImages.get(posImageSelected).visibility=View.INVISIBLE
                        initialiseID_Selected()
                    }else
                        if (ID_SELECTED1!=-1){
                            inflateAnswer(false,null,null)
                            initialiseID_Selected()
                        }

                    change_linearlayout_backgroun("B")
                }
                txtCountry_center.text=listShuffle2.get(4).country.name
            }
            R.id.btn6 -> {
                unselectAll()
                ID_SELECTED2 = listShuffle2.get(5).country.id
                setBackgroundButton(R.id.btn6, 5)

                if (ID_SELECTED2!=-1){
                    if (ID_SELECTED2==ID_SELECTED1){
                        inflateAnswer(true,btn6,listOfImages.get(listShuffle1.get(5).pos))
                        listOfImages.get(posImageSelected).visibility=View.INVISIBLE
                        initialiseID_Selected()
                    }else
                        if (ID_SELECTED1!=-1){
                            inflateAnswer(false,null,null)
                            initialiseID_Selected()
                        }

                    change_linearlayout_backgroun("B")
                }
                txtCountry_center.text=listShuffle2.get(5).country.name
            }
            R.id.btn7 -> {
                unselectAll()
                ID_SELECTED2 = listShuffle2.get(6).country.id
                setBackgroundButton(R.id.btn7, 6)

                if (ID_SELECTED2!=-1){
                    if (ID_SELECTED2==ID_SELECTED1){
                        inflateAnswer(true,btn7,listOfImages.get(listShuffle1.get(6).pos))
                        listOfImages.get(posImageSelected).visibility=View.INVISIBLE
                        initialiseID_Selected()
                    }else
                        if (ID_SELECTED1!=-1){
                            inflateAnswer(false,null,null)
                            initialiseID_Selected()
                        }

                    change_linearlayout_backgroun("B")
                }
                txtCountry_center.text=listShuffle2.get(6).country.name
            }
            R.id.btn8 -> {
                unselectAll()
                ID_SELECTED2 = listShuffle2.get(7).country.id
                setBackgroundButton(R.id.btn8, 7)

                if (ID_SELECTED2!=-1){
                    if (ID_SELECTED2==ID_SELECTED1){
                        inflateAnswer(true,btn8,listOfImages.get(listShuffle1.get(7).pos))
                        listOfImages.get(posImageSelected).visibility=View.INVISIBLE
                        initialiseID_Selected()
                    }else
                        if (ID_SELECTED1!=-1){
                            inflateAnswer(false,null,null)
                            initialiseID_Selected()
                        }

                    change_linearlayout_backgroun("B")
                }
                txtCountry_center.text=listShuffle2.get(7).country.name
            }

        }
    }
    /**
     * Handles the bottom bar: home, chart, help and play again.
     */
    var listenerButtonsBar: View.OnClickListener = View.OnClickListener { v ->
        when(v.id){
            R.id.btn_home ->{
                // Leaving without a prompt happens only before any pair has been judged in this
                // round.
                if (partIsBegin)
                    sweetExitDialog()
                else
                    activity!!.onBackPressed()
            }
            R.id.btn_chart ->{
                startActivity(Intent(activity!!,MainActivity::class.java).putExtra("LOAD_FRAGMENT","CHAR_FRAGMENT"))
            }
            R.id.btn_how ->{
                // Phones toggle a tooltip anchored on the help button; tablets get the animated
                // popup instead.
                if (!DeviceUtils.isTablet(activity!!))
                {
                    if (!tipWindow.isTooltipShown)
                        tipWindow.showToolTip(v,"MAPS")
                    else
                        tipWindow.dismissTooltip()
                }
                else
                    showGifAnimation()
            }
            R.id.btn_play_again ->{
                // A finished round, with the counter reading 8, or a round not yet begun restarts
                // at once; a round in progress needs confirmation first.
                if (partIsBegin && tvCorrectsAnswers.text!="8")
                    sweetChangePartDialog()
                else{
                    // The view reset comes first so that no button stays disabled, and
                    // setListRandomlly must run before setDataInView, which shuffles and deals the
                    // list it builds.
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
     * Closes an open tooltip; tipWindow is assigned in onCreateView, so this depends on view
     * creation having run.
     */
    override fun onDestroy() {
        if (tipWindow.isTooltipShown)
            tipWindow.dismissTooltip()
        super.onDestroy()
    }

    /**
     * Restores the board for a new round: both scores become 0, every button is clickable with its
     * normal look and white text, and every image is visible again. It does not change which
     * countries are shown.
     */
    fun setViewToPlayAgain(){
        tvCorrectsAnswers.text="0"
        tvWrongAnswers.text="0"
        for (btn in listOfButtons){
            btn.isClickable=true
            btn.setBackgroundResource(R.drawable.curved_button)
            btn.setTextColor(Color.WHITE)
        }

        for (img in listOfImages){
            img.visibility=View.VISIBLE
        }
    }

    /**
     * Asks before abandoning a round in progress. On Yes it runs the full reset, clears the
     * center, restores both zone backgrounds and requests an interstitial ad.
     */
    fun sweetChangePartDialog() {
        val pDialog = SweetAlertDialog(activity!!, SweetAlertDialog.WARNING_TYPE)
        pDialog.setTitleText("Warning!")
        pDialog.setContentText("Are you sure to change this part?")
        pDialog.setCancelText("No")
        pDialog.setConfirmText("Yes")
        pDialog.show()
        pDialog.setCancelClickListener{
                pDialog.dismissWithAnimation()
            }

            pDialog.setConfirmClickListener{
                pDialog.dismissWithAnimation()
                setViewToPlayAgain()
                initialiseID_Selected()
                setListRandomlly()
                setDataInView()
                txtCountry_center.text=""
                image_center.setImageResource(android.R.color.transparent)
                partIsBegin = false
                showInterstitialAd()
                change_linearlayout_backgroun("non")
            }
    }

    /**
     * Asks before leaving a round in progress; Yes dismisses the dialog and triggers the
     * activity's back handling.
     */
    fun sweetExitDialog(){
        val pDialog = SweetAlertDialog(activity!!, SweetAlertDialog.WARNING_TYPE)
        pDialog.setTitleText("Warning!")
        pDialog.setContentText("Do you want to leave the game?")
        pDialog.setCancelText("No")
        pDialog.setConfirmText("Yes")
        pDialog.show()
        pDialog.setCancelClickListener{
                pDialog.dismissWithAnimation()
            }

            pDialog.setConfirmClickListener{
                pDialog.dismissWithAnimation()
                activity!!.onBackPressed()
            }
    }

    /**
     * Shown by inflateAnswer on the eighth correct pair. No leaves the finished board as it is;
     * Yes runs the same reset as the change-part dialog, resetting the zones before requesting the
     * ad.
     */
    fun playAnotherGameDialog2() {
        val pDialog = SweetAlertDialog(activity!!, SweetAlertDialog.SUCCESS_TYPE)
        pDialog.setTitleText("Good job!")
        pDialog.setContentText("Do you want to play again?")
        pDialog.setCancelText("No")
        pDialog.setConfirmText("Yes")
        pDialog.show()
        pDialog.setCancelClickListener{
                pDialog.dismissWithAnimation()
            }

            pDialog.setConfirmClickListener{
                pDialog.dismissWithAnimation()
                setViewToPlayAgain()
                initialiseID_Selected()
                setListRandomlly()
                setDataInView()
                txtCountry_center.text=""
                image_center.setImageResource(android.R.color.transparent)
                partIsBegin = false
                change_linearlayout_backgroun("non")
                showInterstitialAd()
            }
    }

    /**
     * Sets the two zone backgrounds. "H", used after image taps, gives linearH
     * background_linear_image_selected and linearB zone_linear_selected. "B", used after button
     * taps, swaps them. Any other value, such as "non", gives both
     * background_linear_image_selected.
     */
    fun change_linearlayout_backgroun(s: String) {
        if (s.equals("H")) {
            linearH.setBackgroundResource(R.drawable.background_linear_image_selected)
            linearB.setBackgroundResource(R.drawable.zone_linear_selected)
        } else if (s.equals("B")) {
            linearH.setBackgroundResource(R.drawable.zone_linear_selected)
            linearB.setBackgroundResource(R.drawable.background_linear_image_selected)
        } else {
            linearH.setBackgroundResource(R.drawable.background_linear_image_selected)
            linearB.setBackgroundResource(R.drawable.background_linear_image_selected)
        }
    }

    /**
     * Shows a centered popup that plays the how-to-play GIF from raw resources; used on tablets in
     * place of the tooltip.
     */
    fun showGifAnimation() {
        val inflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = inflater.inflate(R.layout.gif_how_to_play, null)
        val changeSortPopUp = PopupWindow(activity!!)
        changeSortPopUp.contentView = layout
        changeSortPopUp.width = LinearLayout.LayoutParams.WRAP_CONTENT
        changeSortPopUp.height = LinearLayout.LayoutParams.WRAP_CONTENT
        changeSortPopUp.isFocusable = true
        changeSortPopUp.setBackgroundDrawable(BitmapDrawable())
        changeSortPopUp.showAtLocation(layout, Gravity.CENTER, 0, 0)

        val gifView = layout.findViewById<GifView>(R.id.gif_howto)
            gifView.setGifResource(R.raw.gif_howto_play)
            gifView.play()
    }

    /**
     * Initializes the Mobile Ads SDK, builds a new interstitial that replaces mInterstitialAd on
     * every call, and requests an ad; the listener shows the ad once it has loaded.
     */
    fun showInterstitialAd() {
        MobileAds.initialize(activity!!, "ca-app-pub-0000000000000000~0000000000")
        mInterstitialAd = InterstitialAd(activity!!)
        mInterstitialAd.adUnitId = "ca-app-pub-0000000000000000/0000000000"

        val adRequest = AdRequest.Builder()
            .build()
        mInterstitialAd.loadAd(adRequest)
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdLoaded() {
                // show is guarded by isLoaded, so it is only called for an interstitial that
                // reports itself loaded.
                if (mInterstitialAd.isLoaded) {
                    mInterstitialAd.show()
                }
            }

            override fun onAdClosed() {

            }
        }
    }


}
