/*
 * Button whose every constructor applies, in this order, an asset font, white text, a text size by
 * device class and a curved background drawable. The asset is read only while the `typeface` it
 * checks is still null, and the result is then applied to this button.
 */
package com.norbevik.apps4store.worldflags.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.Button

import com.norbevik.apps4store.worldflags.R
import com.norbevik.apps4store.worldflags.utils.DeviceUtils

/**
 * A Button that can load our font
 */
class GameButton : Button {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setTypeFace(context)
        setAppearance()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        setTypeFace(context)
        setAppearance()
    }

    constructor(context: Context) : super(context) {
        setTypeFace(context)
        setAppearance()
    }

    private fun setAppearance() {
        // Replaces the default button background, so pressed and focused looks come only from this
        // drawable.
        setBackgroundResource(R.drawable.curved_button)
    }

    private fun setTypeFace(context: Context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.assets,
                    "fonts/gothic.ttf")
        }
        setTypeface(typeface)
        setTextColor(Color.WHITE)
        // Tablet is checked first: a tablet gets 28, other non-small screens 20, small screens 16,
        // in scaled pixels.
        if (DeviceUtils.isTablet(context)) {
            setTextSize(28f)
        } else if (!DeviceUtils.isSmallScreen(context)) {
            setTextSize(20f)
        } else {
            setTextSize(16f)
        }
    }

    companion object {
        private var typeface: Typeface? = null
    }
}
