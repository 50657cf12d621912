/*
 * Shows a fixed explanation screen from its layout. Its close button finishes the activity, which
 * returns the user to the previous screen.
 */
package com.obrilix.properlyv2.owner.contact

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.obrilix.properlyv2.R

class ProExplanationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pro_explanation)
        val closeButton: ImageView = findViewById(R.id.close_button)
        closeButton.setOnClickListener { finish() }
    }
}
