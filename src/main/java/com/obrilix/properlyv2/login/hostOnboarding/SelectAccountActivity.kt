/*
 * Shows the role choice at the end of onboarding and sends the user to the owner or cleaner main
 * screen. Choosing host, and also pressing back, marks the first-run flow as seen and opens
 * MainActivityOwner. Choosing cleaner first makes sure the phone is verified, using
 * VerifyPhoneNumberActivity for a result if needed, and then runs switchToCleaner. For a user with
 * role 1, switchToCleaner asks the server to change the role and opens the cleaner screen only
 * once the returned user is a cleaner. Both exits copy any "deepLinkPath" extra from the launching
 * intent onto the next screen.
 */
package com.obrilix.properlyv2.login.hostOnboarding

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.App
import com.obrilix.properlyv2.classes.misc.MixpanelHandler
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler
import com.obrilix.properlyv2.classes.misc.analytics.STATE_VALUE_ONBOARDING
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.cleaner.main.MainActivityCleaner
import com.obrilix.properlyv2.model.User
import com.obrilix.properlyv2.model.datalayer.DataHandler
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler
import com.obrilix.properlyv2.model.datalayer.SkillDataHandler
import com.obrilix.properlyv2.model.datalayer.UserRepository
import com.obrilix.properlyv2.owner.main.MainActivityOwner
import com.obrilix.properlyv2.shared.verify.VerifyPhoneNumberActivity
import com.parse.FunctionCallback
import com.parse.ParseCloud
import com.parse.ParseException
import java.util.HashMap

class SelectAccountActivity : ProperlyBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_on_boarding_account)
        initView()
        initListeners()
        // Event and skill loading start as the screen opens; their results go into those
        // singletons and are not read here.
        DataHandler.getInstance().loadEventList()
        SkillDataHandler.getInstance().loadSkills()

    }


    private fun initView() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // The toolbar becomes the action bar so home-as-up maps to android.R.id.home, then it is
        // hidden, so the home case in onOptionsItemSelected only applies if the bar is shown
        // again.
        supportActionBar!!.hide()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Back does not return to the previous screen; it takes the host path, which opens the owner
     * screen and finishes this one.
     */
    override fun onBackPressed() {
        startHostActivity()
    }

    private fun initListeners() {
        findViewById<LinearLayout>(R.id.hostView).setOnClickListener {
            AnalyticsHandler.getInstance().onBoardingRoleSelected(STATE_VALUE_ONBOARDING.host)
            startHostActivity()
        }
        findViewById<LinearLayout>(R.id.cleanerView).setOnClickListener {
            AnalyticsHandler.getInstance().onBoardingRoleSelected(STATE_VALUE_ONBOARDING.cleaner)
            // The !! assumes a signed-in user; with no stored user this throws.
            val user = UserRepository.getInstance().getUser()!!
            //First make sure the user's phone number is verified
            if (!user.isPhoneVerified) {
                val intent =
                    Intent(this@SelectAccountActivity, VerifyPhoneNumberActivity::class.java)
                intent.putExtra("isHostOnboarding", true)
                // Only verification is requested here. switchToCleaner runs from onActivityResult.
                startActivityForResult(intent, HostOnBoardingActivity.REQUEST_CODE_VERIFICATION)
            } else {
                switchToCleaner()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful verification continues; a cancelled result leaves the user on this
        // screen.
        if (requestCode == HostOnBoardingActivity.REQUEST_CODE_VERIFICATION && resultCode == RESULT_OK) {
            switchToCleaner()
        }
    }

    fun switchToCleaner() {
        MixpanelHandler.getInstance().hostFREStartAction("cleaner")
        val user = UserRepository.getInstance().getUser()!!
        //We will proceed with switching roles. If the user was a host
        if (user.role == 1) {
            val params: MutableMap<String, Any> = HashMap()
            params["role"] = 2
            initProgressDialog()
            // The callback's user parameter shadows the outer one and holds the user object the
            // server returns.
            ParseCloud.callFunctionInBackground("toggleRole", params, FunctionCallback<User> { user: User, e ->
                if (e == null) {
                    dismissProgressDialog()
                    // The returned user is stored before isCleaner is read below, so that check
                    // sees the server's result rather than the old role.
                    UserRepository.getInstance().setUser(user)
                    user.fetchInBackground<User>()
                    RequestsDataHandler.getInstance().reset()

                    //Load the activity
                    val userRepo = UserRepository.getInstance().getUser()!!
                    // If the returned user is still not a cleaner, nothing more happens: the
                    // dialog is already closed and this screen stays open.
                    if (userRepo.isCleaner) {
                        loadCleanerMainActivity()
                        finish()
                    }
                } else {
                    // On failure the dialog is closed and the user stays here with an error message.
                    dismissProgressDialog()
                    Toast.makeText(this@SelectAccountActivity, e.localizedMessage, Toast.LENGTH_LONG).show()
                }
            })
        } else {
            //The user is not a host, just load the cleaner main activity
            loadCleanerMainActivity()
            finish()
        }
    }

    /**
     * Callers finish this activity themselves after this returns.
     */
    private fun loadCleanerMainActivity() {
        markFRESeen()
        val cleanerIntent = Intent(this, MainActivityCleaner::class.java)
        if (intent.hasExtra("deepLinkPath")) {
            cleanerIntent.putExtra(
                "deepLinkPath",
                intent.getSerializableExtra("deepLinkPath")
            )
        }
        startActivity(cleanerIntent)
    }

    fun markFRESeen() {
        // Tell the server the FRE flow was seen, unless it is already marked as seen.
        val user = UserRepository.getInstance().getUser()
        // The call is skipped when there is no user or the flow is already marked seen, and it
        // sends no parameters. A failure is only logged, so navigation goes on either way.
        if (user != null && !user.hasSeenFREFlow()) {
            val params: MutableMap<String, Any> = HashMap()
            ParseCloud.callFunctionInBackground(
                "hostFRESeen", params, FunctionCallback<Any> { _, e ->
                    if (e != null) {
                        Log.e("Parse call failed", e.localizedMessage.toString())
                    }
                }
            )
        }
    }

    fun startHostActivity() {
        markFRESeen()
        // The intent is built from App.getMainContext() rather than this activity; finish() then
        // removes the role screen from the task.
        val hostIntent = Intent(App.getMainContext(), MainActivityOwner::class.java)
        if (intent.hasExtra("deepLinkPath")) {
            hostIntent.putExtra("deepLinkPath", intent.getSerializableExtra("deepLinkPath"))
        }
        startActivity(hostIntent)
        finish()
    }

}
