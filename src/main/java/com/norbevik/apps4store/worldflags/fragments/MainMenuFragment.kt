/*
 * Runs the quiz app's main menu. onCreateView inflates the layout and connects the four quiz
 * buttons, the rotating image and four icons to one shared click listener, which picks an action
 * by view id. Quiz buttons start PlayGameActivity2 through a shared Intent tagged with a
 * TYPE_OF_QUIZ extra. The icons open the consent dialog, a rating prompt or a share sheet, or swap
 * in StatisticsFragment. The consent form is rebuilt and its status checked when the view is
 * created, on every resume, and again before the consent dialog is shown.
 */
package com.norbevik.apps4store.worldflags.fragments

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import cn.pedant.SweetAlert.SweetAlertDialog

import com.norbevik.apps4store.worldflags.PlayGameActivity2
import com.norbevik.apps4store.worldflags.R
import com.norbevik.apps4store.worldflags.ui.GameButton
import com.zcy.rotateimageview.RotateImageView

import lonodev.gdprlib.com.gdprlib.Consent_callback
import lonodev.gdprlib.com.gdprlib.GDPRLib

@Suppress("DEPRECATION")
class MainMenuFragment : Fragment() {

    lateinit var btnFlags: GameButton
    lateinit var btnAbrv: GameButton
    lateinit var btnCapitals: GameButton
    lateinit var btnMaps: GameButton
    lateinit var image_rotate: RotateImageView
    lateinit var iconGDPR:ImageView
    lateinit var iconStatistics:ImageView
    lateinit var iconRat:ImageView
    lateinit var iconShare:ImageView
    /**
     * Starts with no target and is replaced in onCreateView with one aimed at PlayGameActivity2.
     * Each quiz button overwrites the same TYPE_OF_QUIZ key, so tapping Flags and then Maps sends
     * "MAPS".
     */
    var intentt = Intent()
    /**
     * Null until displayCustomConsentForm runs; each call replaces it with a newly built instance.
     */
    var consentCustomForm: GDPRLib? = null


    /**
     * This one listener serves all nine views wired in onCreateView; any other id falls through
     * the when and does nothing.
     */
    var listener: View.OnClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.icon_gdpr -> {
                // Rebuilding the form just before use makes the !! dereference below non-null; the
                // dialog is shown only when GDPRLib's static isFromEU flag is true.
                displayCustomConsentForm()
                if(GDPRLib.isFromEU){
                    this.consentCustomForm!!.showMyConsentDialog(true)
                }else{
                    Toast.makeText(this.activity,"You are not from EU.",Toast.LENGTH_LONG).show()
                }
            }
            R.id.icon_rat -> {
                sweetRateAppDialog()
            }
            R.id.icon_share -> {
                shareApp()
            }
            R.id.icon_charte -> {
                // Replaces this menu inside main_frame_container and adds a back-stack entry, so
                // Back returns to the menu.
                requireActivity().supportFragmentManager.beginTransaction().replace(R.id.main_frame_container,StatisticsFragment()).addToBackStack(null).commit()
            }
            R.id.btn_flags -> {
                intentt.putExtra("TYPE_OF_QUIZ", "FLAGS")
                startActivity(intentt)
            }
            R.id.btn_capitals -> {
                intentt.putExtra("TYPE_OF_QUIZ", "CAPITALS")
                startActivity(intentt)
            }
            R.id.btn_maps -> {
                intentt.putExtra("TYPE_OF_QUIZ", "MAPS")
                startActivity(intentt)
            }
            R.id.btn_abrv -> {
                intentt.putExtra("TYPE_OF_QUIZ", "CODE_ISO")
                startActivity(intentt)
            }
            // Each tap flips the rotation state of the spinning image.
            R.id.img_rotate -> if (image_rotate.isRotating()) image_rotate.setRotate(false) else image_rotate.setRotate(
                true
            )
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.main_menu_fragment, container, false)
        btnFlags = view.findViewById(R.id.btn_flags)
        btnMaps = view.findViewById(R.id.btn_maps)
        btnCapitals = view.findViewById(R.id.btn_capitals)
        btnAbrv = view.findViewById(R.id.btn_abrv)
        image_rotate = view.findViewById(R.id.img_rotate)
        iconGDPR = view.findViewById(R.id.icon_gdpr)
        iconRat = view.findViewById(R.id.icon_rat)
        iconShare = view.findViewById(R.id.icon_share)
        iconStatistics = view.findViewById(R.id.icon_charte)

        btnFlags.setOnClickListener(listener)
        btnMaps.setOnClickListener(listener)
        btnCapitals.setOnClickListener(listener)
        btnAbrv.setOnClickListener(listener)
        image_rotate.setOnClickListener(listener)
        iconGDPR.setOnClickListener(listener)
        iconStatistics.setOnClickListener(listener)
        iconRat.setOnClickListener(listener)
        iconShare.setOnClickListener(listener)

        // The image starts rotating at speed 25 as soon as the menu appears; a tap on it stops it.
        image_rotate.setRotate(true)
        image_rotate.setSpeed(25)

        // Built here because it needs the host activity as context; it is in place before any quiz
        // button can be tapped.
        intentt = Intent(activity, PlayGameActivity2::class.java)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Repeating the check on every resume re-reads the consent status each time the menu
        // returns to the foreground.
        displayCustomConsentForm()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        displayCustomConsentForm()
    }

    // Builds the GDPR consent form and checks the stored consent status
    fun displayCustomConsentForm() {
        // The close callback is empty, so closing the dialog triggers nothing here; the built form
        // is kept for the listener's showMyConsentDialog call.
        consentCustomForm = GDPRLib.Builder(activity)
                .addCallBack(object : Consent_callback {
                    override fun OnDialogClose() {}
                })
                .addLayoutInflater(layoutInflater)
                .addPrivacyPolicy("https://privacy-policy.example/quizapp")
                .addPublisherId("pub-XXXXXXXXXXXXXXXX")
                .build()
        this.consentCustomForm!!.checkConsentStatus(activity)
    }

    private fun shareApp() {
        // The store link is formed from this app's package name and appended straight after the
        // thank-you sentence, with no space between them.
        val playStoreLink = "https://play.google.com/store/apps/details?id=" + requireActivity().packageName
        val textShare =
            "App: " + resources.getString(R.string.app_name) + "\nThanks for playing, and I hope you enjoy the App"+ playStoreLink
        val shareIntent = Intent()
        // An ACTION_SEND intent with text/plain content is started directly, so the system chooses
        // which app receives the text.
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_TEXT, textShare)
        shareIntent.type = "text/plain"
        startActivity(shareIntent)
    }

    /**
     * An AlertDialog version of the rating prompt; the button styling comes after show() because
     * getButton only returns the buttons once the dialog has been created.
     */
    private fun rateDialog() {
        val builder = AlertDialog.Builder(activity!!)
        builder.setMessage(Html.fromHtml("<font color='#000000'><big>" + "Please rate our app" + "</big></font>"))
            .setNegativeButton(Html.fromHtml("<b>Cancel</b>")) { dialogInterface, _ -> dialogInterface.cancel() }
            .setPositiveButton(Html.fromHtml("<b>Ok</b>")) { _, _ -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + requireActivity().packageName))) }
        val alert = builder.create()
        alert.show()
        val nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE)
        nbutton.setBackgroundColor(Color.rgb(228, 228, 228))
        nbutton.setTextColor(Color.BLACK)
        nbutton.setTextSize(20.0f)
        val pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE)
        pbutton.setBackgroundColor(Color.rgb(232, 232, 232))
        pbutton.setTextColor(Color.BLACK)
        pbutton.setTextSize(20.0f)
        // One params object is shared by both buttons, giving each margins of 20 left, 0 top, 10
        // right and 10 bottom in pixels.
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        params.setMargins(20, 0, 10, 10)
        pbutton.layoutParams = params
        nbutton.layoutParams = params
    }
    private fun sweetRateAppDialog(){
        // The rating prompt opened by the rate icon; Rate dismisses it and opens the app's store
        // page through ACTION_VIEW.
        val pDialog = SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE)
        pDialog.setTitleText("Rate our app!")
        pDialog.setContentText("if you like this game, please rate it with 5 stars.")
        pDialog.setCancelText("Cancel")
        pDialog.setConfirmText("Rate")
        pDialog.show()
        // The listeners are set after show(), which still works because they are only invoked on a
        // later click.
        pDialog.setCancelClickListener { pDialog.dismissWithAnimation() }
        pDialog.setConfirmClickListener {
            pDialog.dismissWithAnimation()
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + requireActivity().packageName)))
        }
    }
}
