/*
 * Text view whose every constructor applies the regular asset font and a text size by device
 * class, the largest sizes of these widgets. The asset is read only while the `typeface` it checks
 * is still null.
 */
package com.norbevik.apps4store.worldflags.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView

import com.norbevik.apps4store.worldflags.utils.DeviceUtils

/**
 * A TextView that can load our font
 */
class GameTextView2 : TextView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setTypeFace(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        setTypeFace(context)
    }

    constructor(context: Context) : super(context) {
        setTypeFace(context)
    }

    private fun setTypeFace(context: Context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.assets,
                    "fonts/gothic.ttf")
        }
        setTypeface(typeface)
        // A tablet gets 40, other non-small screens 32, small screens 24 sp; a tablet never
        // reaches the small-screen branch, even if isSmallScreen would also be true.
        if (DeviceUtils.isTablet(context)) {
            setTextSize(40f)
        } else if (!DeviceUtils.isSmallScreen(context)) {
            setTextSize(32f)
        } else {
            setTextSize(24f)
        }
    }

    companion object {
        private var typeface: Typeface? = null
    }
}
