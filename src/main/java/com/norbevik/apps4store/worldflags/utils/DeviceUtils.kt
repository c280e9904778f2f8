package com.norbevik.apps4store.worldflags.utils

import android.content.Context
import android.content.res.Configuration

/**
 * Screen size class of the device, read from its configuration
 */
object DeviceUtils {

    // Large and extra-large screens count as tablets.
    fun isTablet(context: Context?): Boolean = screenSize(context) >= Configuration.SCREENLAYOUT_SIZE_LARGE

    fun isSmallScreen(context: Context?): Boolean = screenSize(context) == Configuration.SCREENLAYOUT_SIZE_SMALL

    private fun screenSize(context: Context?): Int =
        context!!.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
}
