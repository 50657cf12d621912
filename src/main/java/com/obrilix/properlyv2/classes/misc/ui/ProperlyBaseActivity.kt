package com.obrilix.properlyv2.classes.misc.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.CheckNetwork
import com.obrilix.properlyv2.parse.deeplinks.DeepLinkKeys
import com.obrilix.properlyv2.parse.deeplinks.DeepLinkPath
import com.obrilix.properlyv2.parse.deeplinks.DeepLinkPathBuilder
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.calravan.api.graphql.type.RoleType

import java.util.HashMap
import java.util.Locale

import org.json.JSONObject

/**
 * Child Activities that use Progress Dialogs should extend this so that they will dismiss during onStop, which will
 * prevent Progress Dialogs from losing their reference to their Activity context when the Activity is destroyed
 * (which is when the WindowLeaked exception occurs)
 */
open class ProperlyBaseActivity : AppCompatActivity() {

    /**
     * Classes that implement this interface should implement statusUpdate and take action based on the whether the
     * device has an active internet connection
     */
    interface InternetStatusListener {

        /**
         * @param connected - the device has an active internet connection
         */
        fun statusUpdate(connected: Boolean)
    }

    /**
     * The implementing class is responsible for responding to the thrown snackbar's retry and onDismissed calls.
     */
    interface SnackbarActionListener {

        /**
         * Handles retry button calls attached to a Snackbar.
         */
        fun snackbarRetryClicked()

        /**
         * Handles when the snackbar is dismissed after timing out.
         */
        fun snackbarDismissed()
    }

    /**
     * Instance of {@Link AlertDialog}.
     */
    private var mProgressDialog: AlertDialog? = null

    /**
     * Created when monitoring starts or in onResume, registered in onResume and unregistered in
     * onPause.
     */
    private var mConnectivityReceiver: BroadcastReceiver? = null

    /**
     * an instance of snackbar
     */
    private var mSnackbar: Snackbar? = null

    /**
     * An implementation of the snackbar action listener
     */
    private var mSnackbarActionListener: SnackbarActionListener? = null
    /**
     * Whether connectivity is monitored. By default it isn't.
     */
    private var monitorConnectivity = false
    /**
     * Assume the device has connectivity until proven otherwise
     */
    private var isConnected = true
    /**
     * The id of the view associated with the layout that contains this view - it will be used for informing the user
     * through a snackbar
     */
    private var snackbarContentResId = -1
    /**
     * The no internet banner, added to the app bar
     */
    private var mNoInternetBanner: CoordinatorLayout? = null
    /**
     * The view the snackbar is attached to
     */
    private var mMainContentLayout: View? = null

    /**
     * An implementation of the internet status listener
     */
    private var mInternetStatusListener: InternetStatusListener? = null

    /**
     * Internet status is generated so quickly (often times when there is no internet connect) that it creates
     * a lot of flicker. We want to handle that better by delaying (we do this by adding a runnable & using postDelayed)
     */
    private var mInternetStatusRunnable: Runnable? = null


    /**
     * Must be called before setContentView, which is where monitoring starts.
     */
    fun monitorConnectivityStatus() {
        monitorConnectivity = true
    }

    /**
     * The current state is read and applied at once, without delay. The receiver is only created
     * here; it is registered in onResume.
     */
    private fun initMonitoring() {
        isConnected = CheckNetwork.checkInternet(this)

        // initially we are going to do this without any delay
        toggleNoInternetBanner(!isConnected, true)

        // initially we are going to do this without any delay
        internetStatus(true)

        createConnectivityReceiver()
    }

    private fun createConnectivityReceiver() {
        mConnectivityReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val extras = intent.extras
                // A broadcast without extras is ignored.
                if (extras == null) {
                    return
                }

                // Every NetworkInfo value in the extras updates the state in turn, so with several
                // values the last one decides isConnected. Each one still toggles the banner and
                // notifies the listener.
                extras.keySet()
                        .mapNotNull { extras.get(it) }
                        .filterIsInstance<NetworkInfo>()
                        .forEach {
                            isConnected = it.isConnected
                            toggleNoInternetBanner(!isConnected)
                            internetStatus(false)
                        }
            }
        }
    }

    /**
     * The same receiver instance is registered on every onResume, paired with the unregister in
     * onPause.
     */
    private fun registerConnectivityReceiver() {
        val connectivityReceiver = mConnectivityReceiver
        if (connectivityReceiver != null) {
            val connectivityFilter = IntentFilter()
            connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            registerReceiver(connectivityReceiver, connectivityFilter)
        }
    }

    /**
     * Initialize the progress dialog with string resource.
     *
     * @param resourceId The progress message as a string resource.
     */
    fun initProgressDialog(resourceId: Int) {
        val progressMsg = resources.getString(resourceId)
        initProgressDialog(progressMsg)
    }

    /**
     * Initialize the progress dialog with progress message.
     *
     * @param progressMsg The progress message to be shown
     */
    @JvmOverloads
    fun initProgressDialog(progressMsg: String? = null) {
        // Only one dialog exists at a time. A call while one exists leaves its message unchanged.
        if (mProgressDialog == null) {
            val layoutInflater = LayoutInflater.from(this)
            val progressView = layoutInflater.inflate(R.layout.dialog_progress, null)
            val progressMessage = progressView.findViewById<TextView>(R.id.tv_progressMsg)

            val alertDialogBuilder = AlertDialog.Builder(this)
            alertDialogBuilder.setView(progressView)

            // A null or empty message falls back to the loading string.
            progressMessage.text = if (TextUtils.isEmpty(progressMsg)) getString(R.string.loading) else progressMsg

            // When finishing, no dialog is created and mProgressDialog stays null.
            if (isFinishing) {
                return
            }

            mProgressDialog = alertDialogBuilder.create()
            mProgressDialog!!.show()

            // Not cancellable by back or outside touch, so only dismissProgressDialog, onStop or
            // onDestroy removes it.
            mProgressDialog!!.setCancelable(false)
            mProgressDialog!!.setCanceledOnTouchOutside(false)
        }
    }

    /**
     * This gets called if, for whatever reason, we need to dismiss the dialog.
     */
    fun dismissProgressDialog() {
        // The reference is cleared even when dismissal is skipped, so the next initProgressDialog
        // creates a new dialog.
        if (mProgressDialog != null) {
            if (mProgressDialog!!.isShowing) {
                // isDestroyed is only available from API 17 (JELLY_BEAN_MR1).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (!isDestroyed) {
                        mProgressDialog!!.dismiss()
                    }
                } else {
                    mProgressDialog!!.dismiss()
                }
            }
        }

        mProgressDialog = null
    }

    public override fun setContentView(layoutResId: Int) {
        super.setContentView(layoutResId)
        // Monitoring is set up only if monitorConnectivityStatus was called before this. The view
        // lookups need the layout that super has just inflated.
        if (monitorConnectivity) {
            findMainContentView()
            // the no internet banner has to be added before monitoring starts
            findNoInternetBannerParent()
            // This must come after findNoInternetBannerParent, because toggleNoInternetBanner does
            // nothing while mNoInternetBanner is null.
            initMonitoring()
        }
    }

    override fun onResume() {
        super.onResume()
        if (monitorConnectivity) {

            // Recreated if it is still null when the Activity resumes.
            if (mConnectivityReceiver == null) {
                createConnectivityReceiver()
            }
            registerConnectivityReceiver()
        }
    }

    override fun onPause() {
        super.onPause()

        mConnectivityReceiver?.let { unregisterReceiver(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mProgressDialog != null) {
            mProgressDialog!!.dismiss()
            mProgressDialog = null
        }
    }

    /**
     * Dismissing here keeps the dialog from outliving the Activity's window.
     */
    override fun onStop() {
        super.onStop()

        if (mProgressDialog != null) {
            mProgressDialog!!.dismiss()
            mProgressDialog = null
        }
    }

    /**
     * In milliseconds (1000 = 1 s), shared by the listener, banner and snackbar delays.
     */
    private val RESPONSE_DELAY = 1000

    /*
    * Notifies the listener of the connection state. Unless forced, a lost connection is reported after a delay,
    * so that a quickly restored connection doesn't cause flicker
    */
    fun internetStatus(forceCall: Boolean) {
        // Without a listener nothing happens, and no runnable is posted.
        val listener = mInternetStatusListener ?: return

        if (forceCall) {
            listener.statusUpdate(isConnected)
        } else {
            // While a delayed report is pending, further non-forced calls are dropped. The
            // runnable reads isConnected when it runs, not when it is posted. For example, if the
            // connection is lost at 0 ms and restored at 500 ms, the call at 500 ms is dropped and
            // the listener hears only "connected" at 1000 ms.
            if (mInternetStatusRunnable == null) {
                if (isConnected) {
                    // A connected state is reported at once, with no delay.
                    listener.statusUpdate(isConnected)
                    mInternetStatusRunnable = null
                } else {

                    mInternetStatusRunnable = Runnable {
                        mInternetStatusListener?.statusUpdate(isConnected)
                        mInternetStatusRunnable = null
                    }
                    Handler(Looper.getMainLooper()).postDelayed(mInternetStatusRunnable!!, RESPONSE_DELAY.toLong())
                }

            }
        }
    }

    /**
     * Displays an error snackbar, shown after a delay
     *
     * @param showRetry - whether or not to show the retry button
     */
    fun showSnackbar(showRetry: Boolean) {
        // Without an anchor view no snackbar is made.
        val mainContentLayout = mMainContentLayout

        if (mainContentLayout != null) {
            // Only one snackbar at a time: nothing is done while the current one is shown or
            // queued.
            if (mSnackbar != null) {
                if (mSnackbar!!.isShownOrQueued) {
                    return
                }
            }

            mSnackbar = Snackbar.make(
                    mainContentLayout,
                    getString(R.string.generic_banner_error),
                    Snackbar.LENGTH_LONG
            )

            if (showRetry) {
                mSnackbar!!.setAction(
                        getString(R.string.retry)
                ) {
                    mSnackbarActionListener?.snackbarRetryClicked()
                    // Cleared so that the next showSnackbar call builds a fresh snackbar.
                    mSnackbar = null
                }
            }

            mSnackbar!!.addCallback(object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
                    super.onDismissed(transientBottomBar, event)
                    // Cleared on every dismissal, but the listener is told only on timeout, not on
                    // swipe or an action click.
                    mSnackbar = null

                    if (event == Snackbar.Callback.DISMISS_EVENT_TIMEOUT && mSnackbarActionListener != null) {
                        mSnackbarActionListener!!.snackbarDismissed()
                    }
                }
            })

            val checkConnectivityHandler = Handler(android.os.Looper.getMainLooper())
            // The snackbar is shown after RESPONSE_DELAY. If it was cleared in the meantime,
            // showSnackbar builds a new one and posts another delayed show.
            checkConnectivityHandler.postDelayed({
                if (mSnackbar == null)
                    showSnackbar(showRetry)
                else {
                    if (!mSnackbar!!.isShownOrQueued) {
                        mSnackbar!!.show()
                    }
                }
            }, RESPONSE_DELAY.toLong())

        }
    }

    fun toggleNoInternetBanner(show: Boolean) {
        toggleNoInternetBanner(show, false)
    }

    /**
     * Hiding is immediate. Showing waits RESPONSE_DELAY unless skipDelay is set, and the delayed
     * runnable rechecks isConnected, so a connection restored within the delay leaves the banner
     * hidden.
     */
    private fun toggleNoInternetBanner(show: Boolean, skipDelay: Boolean) {
        if (mNoInternetBanner != null) {
            if (show) {

                if (skipDelay)
                    mNoInternetBanner!!.visibility = View.VISIBLE
                else {
                    val hideBannerHandler = Handler(android.os.Looper.getMainLooper())
                    hideBannerHandler.postDelayed({
                        mNoInternetBanner!!.visibility = if (isConnected) View.GONE else View.VISIBLE
                    }, RESPONSE_DELAY.toLong())
                }
            } else {
                mNoInternetBanner!!.visibility = View.GONE
            }
        }
    }

    /**
     * internal logic for finding an 'anchor' view for the snackbar, which is either the view set with
     * setSnackBarContentViewId or otherwise the "main" view.
     */
    private fun findMainContentView() {
        // if there was something specifically set, let's use that
        if (snackbarContentResId == -1) {
            // Lookup order: the content view, then the decor view's content, then main_content.
            var mainContentView = findViewById<View>(android.R.id.content) // `android.R.id.content` is the main content View that the app created (which contains the actual layout and view hierarchy)
            if (mainContentView == null && window != null) {
                mainContentView = window.decorView.findViewById(android.R.id.content)

                if (mainContentView == null)
                    mainContentView = findViewById<View>(net.yazeed44.imagepicker.library.R.id.main_content)
            }
            mMainContentLayout = mainContentView
        } else
            mMainContentLayout = findViewById(snackbarContentResId)
    }

    /**
     * inflate the no internet banner and attach it to the app bar, if the layout has one.
     */
    private fun findNoInternetBannerParent() {
        // The banner is added only when the layout's appBar view is an AppBarLayout. Otherwise
        // mNoInternetBanner stays null and the banner toggles do nothing.
        val collapsingLayout = findViewById<View>(R.id.appBar)

        if (collapsingLayout !is AppBarLayout)
            return

        val internetLayoutView = LayoutInflater.from(this).inflate(R.layout.banner_no_internet, null) as CoordinatorLayout
        mNoInternetBanner = internetLayoutView
        // add the layout to the appbar
        collapsingLayout.addView(internetLayoutView)
    }

    /**
     * This has to be called before `setContentView` to take effect.

     * @param snackbarContentViewId This sets the layout that contains all the relevant content
     */
    fun setSnackBarContentViewId(snackbarContentViewId: Int) {
        // -1 means unset, in which case the android.R.id.content view is used.
        this.snackbarContentResId = snackbarContentViewId
    }

    /**
     * The invoking Activity should assign a listener class that handles getting the online status and responding
     * appropriately
     *
     * @param internetStatusListener an implementation of the Internet Status interface - the invoking Activity should
     * implement the 'statusUpdate' method
     */
    fun setInternetStatusListener(internetStatusListener: InternetStatusListener) {
        this.mInternetStatusListener = internetStatusListener
    }

    /**
     * MUST be called if you want to be notified when a snackbar action is taken by the user

     * @param snackbarActionListener an implementation of the snackbarActionListener interface - the invoking Activity
     * should implement the 'snackbarRetryClicked' and 'snackbarDismissed' methods
     */
    fun setSnackbarActionListener(snackbarActionListener: SnackbarActionListener) {
        this.mSnackbarActionListener = snackbarActionListener
    }


    open fun deepLinkAction(action: String, deepLinkPath: DeepLinkPath?) {
        // subclasses override this to handle deep link actions
    }

    /**
     * Calls deepLinkAction for each segment filed under this class's simple name, so renaming a
     * subclass changes which segments match. The extra is then removed so the same intent is not
     * handled twice.
     */
    fun checkDeepLinkOrigin() {

        val intent = this.intent

        if (intent.hasExtra("deepLinkPath")) {
            val existingDeepLinkPath = this.intent.getSerializableExtra("deepLinkPath") as com.obrilix.properlyv2.parse.deeplinks.DeepLinkPath

            if (existingDeepLinkPath.checkForSegment(this.javaClass.simpleName)) {
                for (segment in existingDeepLinkPath.getSegments(this.javaClass.simpleName)) {
                    val action = segment.action
                    deepLinkAction(action!!, existingDeepLinkPath)
                }
            }

            intent.removeExtra("deepLinkPath")

            this.intent = intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val extras = intent.extras

        if (null != extras) {
            // Logs every non-null extra as "key value (class)".
            for (key in extras.keySet()) {
                val value = extras.get(key)
                if (null != value) {
                    val result = java.lang.String.format("%s %s (%s)", key, value.toString(), value.javaClass.name)
                    Log.d("INTENT EXTRA", result)
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent has to come first, because checkDeepLinkOrigin reads this.intent.
        setIntent(intent)
        checkDeepLinkOrigin()
    }

    /**
     * Returns null when there is no data URI. Branch extras are tried first, then the URI query
     * parameters.
     */
    fun checkDeepLinkIntent(intent: Intent?): com.obrilix.properlyv2.parse.deeplinks.DeepLinkPath? {

        if (intent == null || intent.data == null)
            return null

        // Branch signup links should have extras, and they are easier to parse.
        // Thus lets check them first.
        if (null != intent.extras) {

            // Extras carry the branch data (with operation and role) when a branch link was deferred

            val extras = intent.extras

            if (extras != null) {
                val branchDataExists = extras.keySet()?.contains("branch_data")

                if (branchDataExists != null && branchDataExists)
                    // Any parse failure here, such as non-JSON data or a missing "operation" or
                    // "role" key, falls through to the URI parsing below.
                    try {

                        val `object` = extras.get("branch_data")


                        val jsonObject = JSONObject(`object`.toString())
                        val operation = jsonObject.getString("operation")
                        val role = jsonObject.getString("role")

                        if (role == "cleaner") {
                            val deepLinkMap = HashMap<String, Any>()
                            deepLinkMap.put("become_pro", "become_pro")
                            return DeepLinkPathBuilder.buildPath(operation, deepLinkMap)
                        }

                    } catch (ignore: Exception) {
                        ignore.printStackTrace()
                    }

            }
        }

        val properlyLinkHost = Uri.parse(intent.dataString)

        if (properlyLinkHost != null) {

            val deepLinkMap = HashMap<String, Any>()

            val viewParamPath = DeepLinkKeys.getDeepLinkType(properlyLinkHost.getQueryParameter("view"))

            val operationParamPath = DeepLinkKeys.getDeepLinkType(properlyLinkHost.getQueryParameter("operation"))

            var jobId: String? = properlyLinkHost.getQueryParameter("jobSnapshotId")
            var role: String? = properlyLinkHost.getQueryParameter("role")
            var operation: String? = properlyLinkHost.getQueryParameter("operation")

            val requestPathMap = HashMap<String, Any>()
            // Request paths need both jobSnapshotId and role. The role is compared with the
            // lowercased RoleType raw value.
            if (jobId != null && role != null) {

                requestPathMap.put("jobSnapshotId", jobId)

                if (operation != "request_ri") {
                    if (role == RoleType.CLEANER.rawValue().lowercase(Locale.getDefault())) { // like a cleaner-view request action

                        // The names here are joined by ';' into a single string.
                        return DeepLinkPathBuilder.buildPath("newRequest;editRequest", requestPathMap)

                    } else if (role == RoleType.HOST.rawValue().lowercase(Locale.getDefault())) { // like a host-view request action

                        return DeepLinkPathBuilder.buildPath("acceptedRequest;declinedRequest;progressStarted;progressFinished;cancelledRequest;acceptEditRequest;declineEditRequest"
                            , requestPathMap)
                    }

                } else if (operation == "request_ri") {
                    // request_ri builds a path only for the host role.
                    if (role == RoleType.HOST.rawValue().lowercase(Locale.ROOT)) { // like a host-view request action

                        requestPathMap.put("request_ri", "request_ri")
                        return DeepLinkPathBuilder.buildPath("request_ri", requestPathMap)
                    }
                }
            }

            operation = properlyLinkHost.getQueryParameter("operation")
            // This is reached only when no request path was returned above.
            if (operation == "create_job") {
                role = properlyLinkHost.getQueryParameter("role")
                if (role == "host") {
                    requestPathMap.put("operation", operation)
                    return DeepLinkPathBuilder.buildPath("operation", requestPathMap)
                }

            }

            // stop here if there is neither a view nor an operation deep link type
            if (operationParamPath == null && viewParamPath == null) {
                return null
            }

            // The operation type is stored under the "become_pro" key whatever its value.
            if (operationParamPath != null)
                deepLinkMap.put("become_pro", operationParamPath)

            // The id is added only for a view type other than genericFallback.
            if (viewParamPath != null && viewParamPath != "genericFallback" &&
                    !TextUtils.isEmpty(properlyLinkHost.getQueryParameter("id")) &&
                    !TextUtils.isEmpty(properlyLinkHost.getQueryParameter("id"))
            ) {

                deepLinkMap.put("id", properlyLinkHost.getQueryParameter("id"))
            }

            // The view type takes precedence over the operation type unless it is genericFallback.
            val deepLinkPath = if (viewParamPath != null && viewParamPath != "genericFallback")
                DeepLinkPathBuilder.buildPath(viewParamPath, deepLinkMap)
            else
                DeepLinkPathBuilder.buildPath(operationParamPath, deepLinkMap)


            // The path is stored on the intent only when an operation type exists or the extra is
            // already present. A view-only link is returned but not stored otherwise.
            if (intent.hasExtra("deepLinkPath") || operationParamPath != null) {
                intent.putExtra("deepLinkPath", deepLinkPath)
            }

            return deepLinkPath

        }

        return null
    }

}
