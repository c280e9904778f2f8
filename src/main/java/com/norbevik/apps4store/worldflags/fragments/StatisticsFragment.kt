/*
 * Shows quiz progress for four modes (flags, capitals, maps and ISO codes) as four donut pie
 * charts with correct, mistake and total counters, and lets the user clear each mode. onCreateView
 * binds the views, opens the country data and preferences, styles every chart, then calls addData
 * and initializeLegend for each mode. addData reads the stored answer list and counters from
 * PrefeManager and builds a two-slice data set. It leaves its entries and labels in shared fields
 * that initializeLegend reads next, so those two calls must stay paired and in that order. Reset
 * buttons clear one mode's stored progress and rebuild its chart through addData, and an
 * interstitial ad is requested each time the view is created.
 */
package com.norbevik.apps4store.worldflags.fragments

import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LegendEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.MPPointF
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.norbevik.apps4store.worldflags.R
import com.norbevik.apps4store.worldflags.data.Country
import com.norbevik.apps4store.worldflags.data.DataWorldInstance
import com.norbevik.apps4store.worldflags.ui.GameBoldTextView
import com.norbevik.apps4store.worldflags.ui.GameButton
import com.norbevik.apps4store.worldflags.utils.DeviceUtils
import com.norbevik.apps4store.worldflags.utils.PrefeManager

@Suppress("DEPRECATION")
class StatisticsFragment : Fragment(), OnChartValueSelectedListener {

    lateinit var pieChart: PieChart
    lateinit var pieChart2: PieChart
    lateinit var pieChart3: PieChart
    lateinit var pieChart4: PieChart
    /**
     * These hold the data of whichever chart addData built most recently. initializeLegend reads
     * them, so it describes that same chart only when it is called right after addData.
     */
    var labels: ArrayList<String>? = null
    var entries: ArrayList<PieEntry>? = null

    /**
     * addData appends red and then green on every call, so index 0 is always red and index 1 is
     * always green; both the data set and the legend read these first two colors.
     */
    var colors = ArrayList<Int>()

    lateinit var tvNbrCorrect_flags: GameBoldTextView
    lateinit var tvNbrMistakes_flags: GameBoldTextView
    lateinit var tvTotal_flags: GameBoldTextView
    lateinit var tvNbrCorrect_capitals: GameBoldTextView
    lateinit var tvNbrMistakes_capitals: GameBoldTextView
    lateinit var tvTotal_capitals: GameBoldTextView
    lateinit var tvNbrCorrect_maps: GameBoldTextView
    lateinit var tvNbrMistakes_maps: GameBoldTextView
    lateinit var tvTotal_maps: GameBoldTextView
    lateinit var tvNbrCorrect_code_iso: GameBoldTextView
    lateinit var tvNbrMistakes_code_iso: GameBoldTextView
    lateinit var tvTotal_code_iso: GameBoldTextView

    /**
     * These are assigned in onCreateView before any addData call, and addData dereferences them
     * with !!.
     */
    var dbHelper : DataWorldInstance? = null
    var prefManager : PrefeManager? = null

    lateinit var btnResetFlags: GameButton
    lateinit var btnResetCapitals: GameButton
    lateinit var btnResetMaps: GameButton
    lateinit var btnResetCodeISO: GameButton

    lateinit var mInterstitialAd: InterstitialAd

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val root: View = inflater.inflate(R.layout.chart_fragment, container, false)

        // This must run first, because the lateinit views throw if they are read before
        // assignment, and addData writes into the counter text views.
        initializeView(root)

        dbHelper = DataWorldInstance.getInstance(activity!!)

        prefManager = PrefeManager(activity!!)

        initializePieChart(pieChart)
        initializePieChart(pieChart2)
        initializePieChart(pieChart3)
        initializePieChart(pieChart4)

        pieChart.setOnChartValueSelectedListener(this)
        pieChart2.setOnChartValueSelectedListener(this)
        pieChart3.setOnChartValueSelectedListener(this)
        pieChart4.setOnChartValueSelectedListener(this)

        // Each addData must come before its initializeLegend, since the legend loop sizes itself
        // from the entries and labels that addData just stored.
        addData(pieChart,"F")
        initializeLegend(pieChart)
        addData(pieChart2,"C")
        initializeLegend(pieChart2)
        addData(pieChart3,"M")
        initializeLegend(pieChart3)
        addData(pieChart4,"I")
        initializeLegend(pieChart4)

        showInterstitialAd()

        return root
    }

    fun initializeView(root: View){
        pieChart = root.findViewById(R.id.statisticsChart1)
        pieChart2 = root.findViewById(R.id.statisticsChart2)
        pieChart3 = root.findViewById(R.id.statisticsChart3)
        pieChart4 = root.findViewById(R.id.statisticsChart4)
        tvNbrCorrect_flags = root.findViewById(R.id.num_correct_flags)
        tvNbrMistakes_flags = root.findViewById(R.id.num_mistakes_flags)
        tvTotal_flags = root.findViewById(R.id.num_total_flags)
        tvNbrCorrect_capitals = root.findViewById(R.id.num_correct_capitals)
        tvNbrMistakes_capitals = root.findViewById(R.id.num_mistakes_capitals)
        tvTotal_capitals = root.findViewById(R.id.num_total_capitals)
        tvNbrCorrect_maps = root.findViewById(R.id.num_correct_maps)
        tvNbrMistakes_maps = root.findViewById(R.id.num_mistakes_maps)
        tvTotal_maps = root.findViewById(R.id.num_total_maps)
        tvNbrCorrect_code_iso = root.findViewById(R.id.num_correct_code_iso)
        tvNbrMistakes_code_iso = root.findViewById(R.id.num_mistakes_code_iso)
        tvTotal_code_iso = root.findViewById(R.id.num_total_code_iso)

        btnResetFlags = root.findViewById(R.id.reset_all_flags)
        btnResetCapitals = root.findViewById(R.id.reset_all_capitals)
        btnResetMaps = root.findViewById(R.id.reset_all_maps)
        btnResetCodeISO = root.findViewById(R.id.reset_all_code_iso)

        // listenerToReset is a property initialized at construction, so it is already set when
        // onCreateView reaches this point.
        btnResetFlags.setOnClickListener(listenerToReset)
        btnResetCapitals.setOnClickListener(listenerToReset)
        btnResetMaps.setOnClickListener(listenerToReset)
        btnResetCodeISO.setOnClickListener(listenerToReset)

    }

    fun initializePieChart(charte: PieChart){
        // With percent values on and the PercentFormatter set in addData, slices show shares of
        // the whole. For example, 185 unanswered and 10 answered display as about 94.9% and 5.1%.
        charte.setUsePercentValues(true)
        charte.getDescription().setEnabled(false)
        charte.setExtraOffsets(5f, 10f, 5f, 5f)

        charte.setDragDecelerationFrictionCoef(0.95f)

        charte.setDrawHoleEnabled(true)
        charte.setHoleColor(Color.WHITE)

        charte.setTransparentCircleAlpha(10)

        // Both radii are percentages of the pie radius, so a translucent ring 3 percent wide sits
        // just outside the white hole, drawn at alpha 10 out of 255.
        charte.setHoleRadius(58f)
        charte.setTransparentCircleRadius(61f)

        charte.setDrawCenterText(true)

        charte.setRotationAngle(0f)
        // enable rotation of the charte by touch
        charte.setRotationEnabled(true)
        charte.setHighlightPerTapEnabled(true)
    }

    fun initializeLegend(charte: PieChart){
        // The slices sweep in over 1400 ms with an ease-in-out curve.
        charte.animateY(1400, Easing.EasingOption.EaseInOutQuad)

        val l: Legend = charte.getLegend()
        l.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        l.orientation = Legend.LegendOrientation.VERTICAL

        l.setDrawInside(false)
        l.xEntrySpace = 7f
        l.yEntrySpace = 0f
        // Legend text is 10 when DeviceUtils.isTablet returns false and 14 otherwise.
        if(!DeviceUtils.isTablet(activity))
            l.textSize = 10f
        else
            l.textSize = 14f

        l.yOffset = 0f

        // one legend entry per slice, with its color and label
        var legendEntries:ArrayList<LegendEntry> = ArrayList()
        // The loop runs once per slice, which is two, so it reads indexes 0 and 1 of colors and
        // labels: red for "Not yet" and green for "Answered".
        for (i in 0..entries!!.size - 1) {
            val entry: LegendEntry = LegendEntry()
            entry.formColor = colors[i]
            entry.label = labels!![i]
            legendEntries.add(entry)
        }

        // Use the custom legend entries
        l.setCustom(legendEntries)

        // entry label styling
        charte.setEntryLabelColor(Color.WHITE)
        charte.setEntryLabelTextSize(16f)
    }

    fun addData(pChart: PieChart, s: String) {
        var list_countries: List<String> = ArrayList()

        // A fresh list is created so that the data set already handed to an earlier chart keeps
        // its own entries.
        entries = ArrayList()
        entries!!.clear()
        when(s){
            "F" -> { list_countries = prefManager!!.idCountriesF.split("|")
                tvNbrCorrect_flags.setText(prefManager!!.nbrCorrectsF.toString())
                tvNbrMistakes_flags.setText(prefManager!!.nbrMistakesF.toString())
                tvTotal_flags.setText(prefManager!!.totalF.toString())
                // Unanswered slice is the country count minus the answered count (the split pieces
                // minus one). For example, 195 countries and a stored string that splits into 11
                // pieces gives 195 - (11 - 1) = 185.
                entries!!.add(PieEntry((dbHelper!!.getAllCountries().size - (list_countries.size - 1)).toFloat(), 0f))
            }
            "C" -> { list_countries = prefManager!!.idCountriesC.split("|")
                tvNbrCorrect_capitals.setText(prefManager!!.nbrCorrectsC.toString())
                tvNbrMistakes_capitals.setText(prefManager!!.nbrMistakesC.toString())
                tvTotal_capitals.setText(prefManager!!.totalC.toString())
                entries!!.add(PieEntry((dbHelper!!.getAllCountries().size - (list_countries.size - 1)).toFloat(), 0f))
            }
            "M" -> { list_countries = prefManager!!.idCountriesM.split("|")
                tvNbrCorrect_maps.setText(prefManager!!.nbrCorrectsM.toString())
                tvNbrMistakes_maps.setText(prefManager!!.nbrMistakesM.toString())
                tvTotal_maps.setText(prefManager!!.totalM.toString())
                // Map mode counts only countries whose map field is non-zero. The unanswered slice
                // is the size of that subset minus the answered count, not the full country list.
                var listOfMaps = ArrayList<Country>()
                for(country in dbHelper!!.getAllCountries()) {
                    if(country.map!=0){
                        listOfMaps.add(country)
                    }
                }
                entries!!.add(PieEntry((listOfMaps.size - (list_countries.size - 1)).toFloat(), 0f))
            }
            "I" -> { list_countries = prefManager!!.idCountriesI.split("|")
                tvNbrCorrect_code_iso.setText(prefManager!!.nbrCorrectsI.toString())
                tvNbrMistakes_code_iso.setText(prefManager!!.nbrMistakesI.toString())
                tvTotal_code_iso.setText(prefManager!!.totalI.toString())
                entries!!.add(PieEntry((dbHelper!!.getAllCountries().size - (list_countries.size - 1)).toFloat(), 0f))
            }
        }

        // The answered slice uses the same count that was subtracted above, so the two slices add
        // up to the total for the mode.
        entries!!.add(PieEntry((list_countries.size -1 ).toFloat(), 1f))


        labels = ArrayList()

        labels!!.clear()
        labels!!.add("Not yet")
        labels!!.add("Answered")

        val dataSet = PieDataSet(entries as List<PieEntry>, "Chart")
        dataSet.setDrawIcons(false)
        dataSet.setSliceSpace(3f)
        dataSet.setIconsOffset(MPPointF(0f, 40f))
        // A tapped slice moves outward by 5 from the center.
        dataSet.selectionShift = 5f

        // slice colors
        colors.add(Color.RED)
        colors.add(Color.GREEN)
        dataSet.setColors(colors)

        val data = PieData(dataSet)
        dataSet.setValueFormatter(PercentFormatter())

        data.setValueTextSize(14f)
        data.setValueTextColor(Color.WHITE)
        pChart.setData(data)

        // undo all highlights
        pChart.highlightValues(null)

        // invalidate redraws at once, so a chart rebuilt after a reset shows the new slices
        // without waiting for another layout pass.
        pChart.invalidate()
    }

    /**
     * Both selection callbacks are empty. Registering the fragment as listener in onCreateView
     * does not change what a tap does; the tap highlight comes from setHighlightPerTapEnabled.
     */
    override fun onNothingSelected() {
    }

    override fun onValueSelected(e: Entry?, h: Highlight?) {
    }

    /**
     * The clicked view's id picks the mode. Each branch clears that mode in the preferences, then
     * reruns addData for only that chart, which also refreshes its three counters. The legend set
     * earlier is kept, since its labels and colors stay the same.
     */
    var listenerToReset = View.OnClickListener { v ->
        when (v.id) {
            R.id.reset_all_flags -> {
                prefManager!!.resetAllFlags()
                addData(pieChart,"F")
            }

            R.id.reset_all_capitals-> {
                prefManager!!.resetAllCapitals()
                addData(pieChart2,"C")
            }

            R.id.reset_all_maps -> {
                prefManager!!.resetAllMaps()
                addData(pieChart3,"M")
            }

            R.id.reset_all_code_iso -> {
                prefManager!!.resetAllCodeISO()
                addData(pieChart4,"I")
            }

        }
    }

    /**
     * This runs on every onCreateView. It initializes the Mobile Ads SDK, builds an interstitial
     * for the activity and requests an ad. The listener shows the ad from onAdLoaded, after
     * checking isLoaded, so it appears as soon as loading finishes.
     */
    fun showInterstitialAd(){
        MobileAds.initialize(activity, "ca-app-pub-0000000000000000~0000000000")
        mInterstitialAd = InterstitialAd(activity)
        mInterstitialAd.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        mInterstitialAd.loadAd(AdRequest.Builder().build())
        mInterstitialAd.adListener = object: AdListener() {
            override fun onAdLoaded() {
                if (mInterstitialAd.isLoaded) {
                    mInterstitialAd.show()
                }
            }
            // Closing the ad takes no action, and no new ad is requested.
            override fun onAdClosed() {
            }
        }
    }
}
