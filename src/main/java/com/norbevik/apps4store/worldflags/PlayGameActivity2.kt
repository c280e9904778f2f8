/*
 * Shows one quiz screen. It reads the "TYPE_OF_QUIZ" extra once in onCreate and puts the matching
 * quiz fragment into quizz_container in a single replace transaction. Any other value only shows a
 * short toast and leaves the container empty.
 */
package com.norbevik.apps4store.worldflags

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Toast

import com.norbevik.apps4store.worldflags.fragments.CapitalsFragment
import com.norbevik.apps4store.worldflags.fragments.CodeISOFragment
import com.norbevik.apps4store.worldflags.fragments.FlagsFragment
import com.norbevik.apps4store.worldflags.fragments.MapsFragment

class PlayGameActivity2 : AppCompatActivity() {

    var message_intent = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play_game2)

        this.message_intent = intent.getStringExtra("TYPE_OF_QUIZ")

        val ft = supportFragmentManager.beginTransaction()
        // Matching is exact and case-sensitive: "FLAGS" picks the flags quiz, while "flags" falls
        // through to the toast branch.
        if(this.message_intent.equals("FLAGS")) {
            val frag_flags = FlagsFragment()
            ft.replace(R.id.quizz_container, frag_flags).commit()
        }
        else if(this.message_intent.equals("CAPITALS")) {
            val frag_capitals = CapitalsFragment()
            ft.replace(R.id.quizz_container, frag_capitals).commit()
        }
        else if(this.message_intent.equals("MAPS")) {
            val frag_maps = MapsFragment()
            ft.replace(R.id.quizz_container, frag_maps).commit()
        }
        else if(this.message_intent.equals("CODE_ISO")) {
            val frag_code_iso = CodeISOFragment()
            ft.replace(R.id.quizz_container, frag_code_iso).commit()
        }
        else {
            // In this branch the transaction ft is never committed, so no fragment is shown.
            val message = "FATAL ERRO!!"
            val duration = Toast.LENGTH_SHORT

            val toast = Toast.makeText(this, message, duration) // in Activity
            toast.show() // display your message box
        }
    }

    /**
     * This only defers to the default. No replace above adds to the back stack, so back leaves the
     * activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }
}
