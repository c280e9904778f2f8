package com.norbevik.apps4store.worldflags

import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity

import com.norbevik.apps4store.worldflags.fragments.MainMenuFragment
import com.norbevik.apps4store.worldflags.fragments.SplashScreenFragment
import com.norbevik.apps4store.worldflags.fragments.StatisticsFragment

class MainActivity : AppCompatActivity() {

    /**
     * Each launch assigns only some of these lateinit fields, so reading an unassigned one throws
     * UninitializedPropertyAccessException.
     */
    lateinit var splash_fragment: SplashScreenFragment
    lateinit var main_fragment: MainMenuFragment
    lateinit var chart_fragment: StatisticsFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val transaction = supportFragmentManager.beginTransaction()

        // Only the exact extra value "CHAR_FRAGMENT" opens statistics directly and skips the
        // splash. A missing or different value shows the splash.
        if( intent.hasExtra("LOAD_FRAGMENT") && intent.getStringExtra("LOAD_FRAGMENT")=="CHAR_FRAGMENT" ){
            chart_fragment = StatisticsFragment()
            transaction.replace(R.id.main_frame_container, chart_fragment).commit()
        }else{
            splash_fragment = SplashScreenFragment()
            transaction.replace(R.id.main_frame_container, splash_fragment).commit()
            // The main menu replaces the splash after 2000 ms, and main_fragment is only assigned
            // at that point.
            Handler().postDelayed({ // This method will be executed once the timer is over
                main_fragment = MainMenuFragment()
                // Replace the splash screen with the main menu, also when the app was left
                // during the splash and its state is already saved
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.main_frame_container, main_fragment).commitAllowingStateLoss()
            }, 2000) // 2 seconds
        }
    }
    
}
