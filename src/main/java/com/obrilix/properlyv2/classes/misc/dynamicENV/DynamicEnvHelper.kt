/*
 * Lets a user pick a backend environment from a dialog, stores the choice as an integer under
 * "environment" in the "settings" preferences, then restarts the app. showEnvSelector hands the
 * pick to storeEnvPreference, which saves it, shows a toast and, one second later, calls
 * reincarnate to schedule the login screen and end the process.
 */
package com.obrilix.properlyv2.classes.misc.dynamicENV

import android.app.AlarmManager
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.obrilix.properlyv2.login.LoginFlowActivity
import kotlin.system.exitProcess

fun showEnvSelector(context: Context) {

    val listItems = arrayOf<CharSequence>("Production", "Staging", "Sandbox", "Develop", "Everest", "Cancel")

    val mBuilder = AlertDialog.Builder(context)
    mBuilder.setTitle("Pick an Environment")
    mBuilder.setCancelable(false)

    mBuilder.setItems(listItems) { dialog, which ->
        when (which) {
            // Stored codes don't follow list order: Production stores 2, Staging 1, Sandbox 3,
            // Develop 0, Everest 4.
            0 -> storeEnvPreference(context = context, envPreference = 2)
            1 -> storeEnvPreference(context = context, envPreference = 1)
            2 -> storeEnvPreference(context = context, envPreference = 3)
            3 -> storeEnvPreference(context = context, envPreference = 0)
            4 -> storeEnvPreference(context = context, envPreference = 4)
            // Cancel only closes the dialog; nothing is stored and no restart happens.
            5 -> dialog!!.dismiss()
        }
    }

    mBuilder.show()
}

fun storeEnvPreference(context: Context, envPreference: Int) {
    val mPrefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
    val mEditor = mPrefs.edit()
    mEditor.putInt("environment", envPreference)
    mEditor.apply()

    Toast.makeText(context, "Reincarnating the app for you! Just hold on", Toast.LENGTH_SHORT).show()

    Handler(Looper.getMainLooper()).postDelayed({
        reincarnate(context)
    }, 1000)
}

// Schedules the login screen to start shortly and kills the current process.
fun reincarnate(context: Context) {
    val mStartActivity = Intent(context, LoginFlowActivity::class.java)
    val mPendingIntentId = 123456
    val mPendingIntent = PendingIntent.getActivity(context, mPendingIntentId, mStartActivity, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT)
    val mgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    // The RTC alarm fires 100 ms from now; it must be scheduled before the exit below, or nothing
    // starts the app again.
    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent)
    exitProcess(0)
}
