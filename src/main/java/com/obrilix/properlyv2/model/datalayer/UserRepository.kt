/*
 * Holds the signed-in User in a process-wide singleton. Whenever a user is set, it loads that
 * user's subscription and profile, syncs the device language to the server and refreshes
 * analytics. getInstance builds the repository once and attaches the "settings" preferences. If
 * Parse has a current user, getInstance then passes it to setUser, after the preferences are
 * attached, because checkHardRefresh reads them. getCustomBranding fetches branding over GraphQL,
 * caches it as JSON in the same preferences and reports loading, error or success through
 * LiveData.
 */
package com.obrilix.properlyv2.model.datalayer

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.obrilix.properlyv2.classes.App
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler
import com.obrilix.properlyv2.classes.misc.LanguageCodeConversion
import com.obrilix.properlyv2.classes.misc.StringParserOBJ
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler
import com.obrilix.properlyv2.cloud.graphql.GQUserServices
import com.obrilix.properlyv2.domain.wrapper.parseCustomBranding
import com.obrilix.properlyv2.model.Profile
import com.obrilix.properlyv2.model.User
import com.obrilix.properlyv2.model.data.ownerAcquisition.CustomBranding
import com.google.gson.Gson
import com.parse.FunctionCallback
import com.parse.GetCallback
import com.parse.ParseException
import com.parse.ParseUser
import com.calravan.api.graphql.CustomBrandingQuery
import java.util.Date
import java.util.Locale

open class UserRepository {

    private var user: User? = null
    private var sharedPreferences: SharedPreferences? = null
    private val LAST_HARD_REFRESH_DATE = "last_hard_refresh_date"

    @Deprecated(
        "getCurrentParseUser should never be used",
        ReplaceWith("UserRepository.getUser()", "com.obrilix.properlyv2.model.User")
    )
    private val currentParseUser: User
        get() = ParseUser.getCurrentUser() as User

    open fun getUser(): User? {
        return user
    }

    /**
     * A null argument only clears the stored user, and none of the sync steps run.
     */
    fun setUser(userInfo: User?) {
        user = userInfo
        if (userInfo != null) {
            checkHardRefresh(userInfo.hardRefreshDate)

            // An unloaded subscription is first read from the local datastore so its fields are
            // usable before the background refresh below completes. A failed local read is only
            // printed.
            if (user?.subscription?.isDataAvailable == false) {
                try {
                    user?.subscription?.fetchFromLocalDatastore()
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

            }
            user?.subscription?.refreshInBackground()

            if (user?.profile?.isDataAvailable == false) {
                try {
                    user?.profile?.fetchFromLocalDatastore()
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

                // The profile is fetched from the server only when it was unloaded. On success it
                // is pinned under the label "profile" so later local reads find it.
                user?.profile?.fetchInBackground(GetCallback<Profile> { _, e ->
                    if (e == null) {
                        user?.profile?.pinInBackground("profile")
                    }
                })
            }

            // The server is updated only when the stored language is missing or differs from the
            // device locale converted to Parse form, for example after the user changes the
            // phone's language. Errors from that call are shown as a toast.
            if (user?.language == null || user?.language != LanguageCodeConversion.AndroidToParse(
                    Locale.getDefault().toString()
                )
            ) {
                val params = HashMap<String, Any>()
                params["language"] =
                    LanguageCodeConversion.AndroidToParse(Locale.getDefault().toString())
                user?.updatePartialUserData(
                    params,
                    FunctionCallback<User> { fetched, e ->
                        fetched?.fetchInBackground<User>()
                        if (e != null) {
                            ErrorMessageHandler.toastErrorMessage(e.message)
                        }
                    })
            }
            AnalyticsHandler.updateUser()
        }
    }


    private fun checkHardRefresh(hardRefreshDate: Date?) {
        var date: Date
        var firstTime = true
        // An empty or missing stored value means first run. In that case the current time is saved
        // and no reset can happen. If sharedPreferences is null, this branch is taken and nothing
        // is saved.
        if ((sharedPreferences?.getString(LAST_HARD_REFRESH_DATE, "") ?: "").isEmpty()) {
            val edit = sharedPreferences?.edit()
            date = Date()
            edit?.putString(LAST_HARD_REFRESH_DATE, StringParserOBJ.objectToString(date))
            edit?.apply()
        } else {
            date = StringParserOBJ.stringToObject(
                sharedPreferences?.getString(
                    LAST_HARD_REFRESH_DATE,
                    ""
                )
            ) as Date
            firstTime = false
        }
        // A reset needs a strictly later server date. For example, with a stored day 1 and a hard
        // refresh day 5 the data is reset, while with equal dates nothing happens.
        if (hardRefreshDate != null && hardRefreshDate.after(date) && !firstTime) {
            DataHandler.getInstance().resetData(hardRefreshDate)
        }
    }

    open fun getCustomBranding(customBrandingId: String): LiveData<LiveResource<CustomBranding?>> {
        val data = MutableLiveData<LiveResource<CustomBranding?>>()
        // The loading state is posted at once. postValue is used throughout because it works from
        // any thread the Apollo callbacks run on.
        data.postValue(LiveResource.loading(null))
        GQUserServices.fetchCustomBranding(
            customBrandingId,
            object : ApolloCall.Callback<CustomBrandingQuery.Data?>() {
                override fun onFailure(e: ApolloException) {
                    Log.d("Custom Branding API", "Error")
                    data.postValue(LiveResource.error(e.message!!, null))
                }

                override fun onResponse(response: Response<CustomBrandingQuery.Data?>) {
                    // Only the first GraphQL error message is reported, and the response data is
                    // not read.
                    if (response.hasErrors()) {
                        Log.d("Custom Branding API", "Error")
                        data.postValue(LiveResource.error(response.errors!![0].message.toString(), null))
                        return
                    } else {
                        Log.d("Custom Branding API", "Success")
                    }
                    val res = response.data!!
                    val brandingData = res.customBranding()
                    if (brandingData == null) {
                        Log.d("Custom Branding API", "Error")
                        data.postValue(LiveResource.error("Custom branding not found", null))
                        return
                    }
                    //save it in shared preferences
                    val customBranding1: CustomBranding = parseCustomBranding(
                        brandingData
                    )
                    // The parsed branding is cached as JSON under "customBranding" before success
                    // is posted, so observers are notified only after the cache write has been
                    // queued.
                    val gson = Gson()
                    val customBranding = gson.toJson(customBranding1)
                    val settings =
                        App.getMainContext().getSharedPreferences("settings", Context.MODE_PRIVATE)
                    val editor = settings.edit()
                    editor.putString("customBranding", customBranding)
                    editor.apply()
                    data.postValue(LiveResource.success(customBranding1))
                }
            })
        return data
    }

    companion object {
        private var mInstance: UserRepository? = null

        /**
         * Created lazily on the first call. The preferences are assigned before setUser because
         * checkHardRefresh would otherwise treat every start as a first run.
         */
        fun getInstance(): UserRepository {
                if (mInstance == null) {
                    mInstance = UserRepository()
                    mInstance!!.sharedPreferences =
                        App.getMainContext().getSharedPreferences("settings", Context.MODE_PRIVATE)
                    if (ParseUser.getCurrentUser() != null) {
                        mInstance!!.setUser(ParseUser.getCurrentUser() as User)
                    }
                }
                return mInstance!!
            }
    }
}
