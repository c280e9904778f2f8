/*
 * Bar text view whose every constructor applies the regular asset font and a text size by device
 * class, the smallest sizes among these widgets. The asset is read only while the `typeface` it
 * checks is still null.
 */
package com.norbevik.apps4store.worldflags.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView

import com.norbevik.apps4store.worldflags.utils.DeviceUtils

/**
 * Widget for the status and menu bars
 */
class TextViewBar : TextView {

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
        // A tablet gets 20, other non-small screens 16, small screens 14, in scaled pixels. A
        // device counted as both tablet and small screen gets 20.
        if (DeviceUtils.isTablet(context)) {
            setTextSize(20f)
        } else if (!DeviceUtils.isSmallScreen(context)) {
            setTextSize(16f)
        } else {
            setTextSize(14f)
        }
    }

    companion object {
        private var typeface: Typeface? = null
    }
}
