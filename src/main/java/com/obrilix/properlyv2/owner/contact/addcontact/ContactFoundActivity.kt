/*
 * Looks up a profile by the "objectId" intent extra, shows its name, a formatted description and a
 * photo, and lets the user add that person as a contact. onCreate runs the profile query in the
 * background behind a progress dialog. Only a non-empty result fills the profile field and builds
 * the view, and the click handler later reads that field. A successful add returns RESULT_OK with
 * the new contact's ids. Without a network the activity finishes at once.
 */
package com.obrilix.properlyv2.owner.contact.addcontact

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.misc.CheckNetwork
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler
import com.obrilix.properlyv2.classes.misc.MixpanelHandler
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.cloud.graphql.GQContactService
import com.obrilix.properlyv2.model.Profile
import com.google.android.material.appbar.AppBarLayout
import com.squareup.picasso.Picasso
import de.hdodenhof.circleimageview.CircleImageView

class ContactFoundActivity : ProperlyBaseActivity(), View.OnClickListener {

    //region Variables

    private var profile: Profile? = null
    /**
     * Read from the "fromAssignFlow" extra with a default of false; it picks the branch taken
     * after a successful add.
     */
    private var fromAssignFlow = false
    private var appBarLayout: AppBarLayout? = null

    //endregion

    //region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_owner_contactfound)
        findViewById<RelativeLayout>(R.id.rlCleanerFound_AddCleaner).setOnClickListener(this)
        fromAssignFlow = intent.getBooleanExtra("fromAssignFlow", false)
        appBarLayout = findViewById<View>(R.id.appBar) as AppBarLayout
        // The app bar starts flat, with elevation 0.
        setToolbarElevation(false)
        // Offline, the profile cannot be loaded, so the screen records a possible-recreation
        // null-pointer note, with a flag for whether saved state exists, and closes.
        if (CheckNetwork.checkInternet(this)) {
            this.initProgressDialog()
            val query = Profile.getQuery()
            query.whereEqualTo("objectId", intent.getStringExtra("objectId"))
            // On an error or an empty result, profile stays null and the view is not built.
            query.findInBackground { objects, e ->
                if (e == null && objects != null && objects.isNotEmpty()) {
                    // Uses the first profile when the query returns any.
                    profile = objects[0]
                    setView()
                }
                // Dismissed outside the if so that the dialog also closes when the query fails or
                // finds nothing.
                this@ContactFoundActivity.dismissProgressDialog()
            }
        } else {
            CrashlyticsHandler.logPossibleRecreationNullPointer(javaClass.name, savedInstanceState != null, "profile")
            finish()
        }
    }

    //endregion

    //region Handled Actions

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Up navigation reports RESULT_CANCELED, so the caller can tell that no contact
                // was added.
                setResult(RESULT_CANCELED)
                finish()
                return true
            }

        }
        return super.onOptionsItemSelected(item)
    }

    //endregion

    //region Logic

    private fun setView() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // supportActionBar!! relies on setSupportActionBar having run just above.
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle(resources.getString(R.string.h_contact_newcontact_contactfound_title))

        (findViewById<View>(R.id.txtCleanerFound_Name) as TextView).text = profile!!.userData!!.firstName + " " + profile!!.userData!!.lastName

        val userData = profile!!.userData

        // An empty first name falls back to the last name, which may itself be empty.
        val name = if (userData!!.firstName.length > 0) userData.firstName else userData.lastName

        var description = resources.getString(R.string.h_contact_newcontact_contactfound_description)

        // The resource string is a format pattern, and its placeholder receives the chosen name.
        description = String.format(description, name)

        (findViewById<View>(R.id.txtCleanerFound_Description) as TextView).text = description

        // The photo is fetched only when a URL is present; otherwise the layout's default image
        // stays.
        if (userData.pictureUrl.length > 0) {
            // The downloaded file is loaded, fitted and center-cropped into the round image view
            // only on success; a failure leaves the view unchanged.
            ProperlyHelper.getPictureFile(this@ContactFoundActivity, userData.pictureUrl, "profile", { isSuccess, file ->
                if (isSuccess) {

                    Picasso.with(this@ContactFoundActivity)
                            .load(file)
                            .fit()
                            .centerCrop()
                            .into(findViewById<View>(R.id.imgCleanerFound_Photo) as CircleImageView)
                }
            }, false)
        }
    }

    //endregion

    //region Delegates

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rlCleanerFound_AddCleaner -> {
                // The dialog stays up on success until the activity finishes; each failure path
                // dismisses it.
                this.initProgressDialog()

                var userId: String? = null

                // userId stays null when the profile query has not filled the profile or its user
                // data.
                if (profile != null && profile!!.userData != null) userId = profile!!.userData!!.userId

                // Without a user id, no request is sent: an error toast is shown and the dialog is
                // closed.
                if (userId == null) {
                    ErrorMessageHandler.toastErrorMessage("")
                    this.dismissProgressDialog()
                    return
                }

                GQContactService.addContactWithUserId(userId) { contact, error ->
                    if (error == null && contact != null) {
                        MixpanelHandler.getInstance().AddContactSuccessful(false)
                        if (fromAssignFlow) {
                            val returnIntent = Intent()

                            // "contactId" carries the contact record's objectId, while "userId"
                            // carries contact.contactId.
                            returnIntent.putExtra("contactId", contact.objectId)
                            returnIntent.putExtra("userId", contact.contactId)
                            setResult(RESULT_OK, returnIntent)
                            finish()
                        } else {
                            val returnIntent = Intent()
                            returnIntent.putExtra("contactId", contact.objectId)
                            returnIntent.putExtra("userId", contact.contactId)
                            setResult(RESULT_OK, returnIntent)
                            finish()
                        }
                    } else runOnUiThread {
                        // A failure, meaning an error or no contact, switches to the UI thread
                        // before closing the dialog and showing the error.
                        this@ContactFoundActivity.dismissProgressDialog()
                        ErrorMessageHandler.toastErrorMessage(error)
                    }
                }
            }
        }
    }

    //endregion

    private fun setToolbarElevation(isElevated: Boolean) {
        // Elevation is set only on API 21 and above, raised to 4 or flattened to 0. appBarLayout!!
        // needs onCreate to have found the app bar first.
        if (isElevated) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                appBarLayout!!.elevation = 4f
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                appBarLayout!!.elevation = 0f
            }
        }
    }
}
