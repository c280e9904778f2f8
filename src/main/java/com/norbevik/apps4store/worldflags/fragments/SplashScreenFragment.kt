package com.norbevik.apps4store.worldflags.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norbevik.apps4store.worldflags.R

/**
 * Shows the app's name while MainActivity waits to open the main menu
 */
class SplashScreenFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.splash_screen_fragment, container, false)
    }
}
