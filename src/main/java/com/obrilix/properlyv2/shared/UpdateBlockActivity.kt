/*
 * Full-screen block that shows a title and description read from ProperlyParseConfig. It offers
 * two exits: a button that opens this app's store listing, and a floating button that opens the
 * Intercom conversation list. All wiring happens in onCreate after setContentView, because the
 * findViewById lookups need the inflated layout.
 */
package com.obrilix.properlyv2.shared

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.SelfAwareFloatingActionButton
import com.obrilix.properlyv2.parse.ProperlyParseConfig

import io.intercom.android.sdk.Intercom

class UpdateBlockActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_block)

        var btnUpdate = findViewById<Button>(R.id.btnStore)
        btnUpdate.setOnClickListener(
            View.OnClickListener {
                // The listing is found by this app's own package name, so the same code works for
                // any build that uses it.
                val appPackageName = packageName
                try {
                    // The market: scheme needs an installed store app. If no activity can handle
                    // it, the catch below opens the web listing instead.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
                } catch (anfe: ActivityNotFoundException) {
                    startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName"))
                    )
                }
            }
        )

        findViewById<SelfAwareFloatingActionButton>(R.id.fab).setOnClickListener(
            View.OnClickListener {
                Intercom.client().displayConversationsList()
            }
        )


        // The texts are read from the config instance each time the activity is created, so they
        // follow whatever that config holds at that moment.
        findViewById<TextView>(R.id.txtTitle).setText(ProperlyParseConfig.getInstance().getBlockingTitle())
        findViewById<TextView>(R.id.txtDesc).setText(ProperlyParseConfig.getInstance().getBlockingDesc())
    }
}
