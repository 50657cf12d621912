/*
 * Shows and edits a property's free-text details (access, garbage, parking, Wi-Fi and important
 * information), plus a list of other attributes. onCreate builds the screen and the adapter, then
 * gets a view model and observes the property whose id arrives in the "propertyId" extra. Each
 * non-null emission stores it in mProperty, decides canEdit from the user's team rights, and
 * builds one row per section inside llNoteContent. Rows are appended in VIEW_LIST order, so a
 * row's child index equals its section constant, and setEdit relies on that match to read values
 * back. Leaving through the home button or back calls setEdit(false), which copies the edited text
 * into the property, counts the filled sections and saves in the background.
 */
package com.obrilix.properlyv2.owner.property.details

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler
import com.obrilix.properlyv2.classes.misc.MixpanelHandler
import com.obrilix.properlyv2.classes.misc.fre.FREManager
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.classes.misc.ui.images.ImageScrollerActivity
import com.obrilix.properlyv2.domain.property.getAdditionalInformationMap
import com.obrilix.properlyv2.model.Property
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler
import com.obrilix.properlyv2.model.datalayer.UserRepository
import com.obrilix.properlyv2.owner.assign.fragments.event.OtherInformationAdapter
import com.obrilix.properlyv2.owner.assign.fragments.event.OtherInformationListener
import io.intercom.android.R as IntercomR
import net.yazeed44.imagepicker.library.R as ImagePickerR

class PropertyDetailsActivity : ProperlyBaseActivity(), OtherInformationListener {
    /**
     * Stays null until the observer in initViewModel first emits a non-null property; every later
     * !! on it assumes that emission has already happened.
     */
    private var mProperty: Property? = null
    private lateinit var otherInformationAdapter: OtherInformationAdapter
    /**
     * Starts true and is overwritten on each non-null emission. When false, rows are built with
     * disabled fields and setEdit skips the save.
     */
    private var canEdit = true

    companion object {
        /**
         * Each counter shows MAX_CHAR minus the current text length, so a 120-character note
         * displays 4880.
         */
        private const val MAX_CHAR = 5000

        /**
         * These constants are both the section ids that setViews and setEdit switch on and the
         * child indexes of the rows in llNoteContent.
         */
        private const val ACCESS = 0
        private const val GARBAGE = 1
        private const val PARKING = 2
        private const val WIFI = 3
        private const val INFO = 4

        /**
         * Rows are created in this order and appended one after another, so the constants must
         * stay consecutive from 0 in this order for a child's index to equal its section.
         */
        private val VIEW_LIST = intArrayOf(ACCESS, GARBAGE, PARKING, WIFI, INFO)
    }

    private var mViewModel: PropertyDetailsViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_owner_property_accessnote)
        initViews()
        initVar()
        // A non-null bundle means the activity is being recreated; the flag is only used when
        // logging a missing property.
        val fromConfigChange = savedInstanceState != null
        initViewModel(fromConfigChange)
    }

    /**
     * Hides the divider of the last row. Rows are built by the observer, so if it has not emitted
     * yet, childCount is 0 and nothing is hidden.
     */
    public override fun onResume() {
        super.onResume()
        if (findViewById<LinearLayout>(R.id.llNoteContent).childCount > 0) findViewById<LinearLayout>(
            R.id.llNoteContent
        ).getChildAt(findViewById<LinearLayout>(R.id.llNoteContent).childCount - 1).findViewById<View>(
            IntercomR.id.divider
        ).visibility = View.GONE
    }

    private fun initVar() {
        otherInformationAdapter = OtherInformationAdapter(this, this)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.adapter = otherInformationAdapter

        // The extra defaults to true, so the header description stays visible only when a caller
        // passes false explicitly.
        if (intent.getBooleanExtra("editable", true)) {
            findViewById<View>(R.id.headerDescription).visibility = View.GONE
        }
    }

    private fun initViews() {
        setSupportActionBar(findViewById<View>(IntercomR.id.toolbar) as Toolbar)
        // The !! relies on setSupportActionBar having just installed the toolbar as the action
        // bar.
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title =
            resources.getString(R.string.h_property_propertydetail_header)

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)

        // Starts from an empty container so the index-based reuse in setGeneralContent and
        // setWiFiContent sees no stale children and new rows land at indexes 0 to 4.
        findViewById<LinearLayout>(R.id.llNoteContent).removeAllViews()

        findViewById<TextView>(R.id.tooltipText).text =
            getString(R.string.h_assignjob_job_request_preview_note)

        // The tip appears until the user taps its action once; that tap records
        // HOST_PROPERTY_DETAILS_INFO in FREManager, so later visits start with it hidden.
        if (FREManager.getInstance().isTipAlreadyShown(FREManager.HOST_PROPERTY_DETAILS_INFO)) {
            toolTipToggle(false)
        } else {
            toolTipToggle(true)
            findViewById<ImageView>(R.id.tooltipAction).setOnClickListener {
                toolTipToggle(false)
                FREManager.getInstance()
                    .setTipAlreadyShown(FREManager.HOST_PROPERTY_DETAILS_INFO)
            }
        }
    }

    private fun toolTipToggle(isVisible: Boolean) {
        // Here i is a visibility value, not a section index, and both tooltip views share it.
        val i = if (isVisible) View.VISIBLE else View.GONE
        findViewById<View>(R.id.tooltipView).visibility = i
        findViewById<View>(R.id.tooltipDivider).visibility = i
    }

    private fun initViewModel(fromConfigChange: Boolean) {
        // A new activity instance always starts with mViewModel null, so this block runs once per
        // onCreate. ViewModelProvider hands back the same view model after a configuration change.
        if (mViewModel == null) {
            val propertyId = intent.getStringExtra("propertyId")

            val viewModelFactory = PropertyDetailsViewModelFactory(PropertyDataHandler.getInstance())
            mViewModel = ViewModelProvider(this, viewModelFactory).get(
                PropertyDetailsViewModel::class.java
            )

            // With no id there is nothing to observe. The code reloads the property list, logs a
            // possible recreation null (1 for recreated, 0 for a fresh start) and closes. The
            // return keeps the observer from being attached with a missing id.
            if (TextUtils.isEmpty(propertyId)) {
                mViewModel!!.loadProperties()
                CrashlyticsHandler.logPossibleRecreationNullPointer(
                    this.javaClass.name,
                    if (fromConfigChange) 1 else 0,
                    "property"
                )
                finish()
                return
            }

            // This can fire more than once. Each time, the existing rows are found by index and
            // refilled rather than inflated again.
            mViewModel!!.getPropertyById(propertyId!!).observe(this) { property ->
                mProperty = property
                if (property != null) {
                    // Editing follows the current user's createProperties right for the team role
                    // that owns the property; with no signed-in user the screen is read-only.
                    canEdit = if (UserRepository.getInstance().getUser() != null) {
                        UserRepository.getInstance().getUser()!!
                            .getTeamUserObject(mProperty!!.ownerRole)
                            .rights.isCreateProperties
                    } else false

                    // Fetch the latest copy of the property in the background
                    mProperty!!.fetchInBackground()
                    // The property's other attributes are turned into a map by
                    // getAdditionalInformationMap and shown through the adapter; pictures taps
                    // come back through itemClicked.
                    otherInformationAdapter.refresh(
                        getAdditionalInformationMap(mProperty!!.getOtherAttributes())
                    )
                    // The rows must exist before setEdit(true), which walks llNoteContent's
                    // children.
                    for (i in VIEW_LIST) setViews(i)
                    setEdit(true)
                    // The scroll view is shown only once the rows have been filled, so the user
                    // never sees empty fields.
                    findViewById<NestedScrollView>(R.id.scrollView).visibility =
                        View.VISIBLE
                } else {
                    // A null property takes the same exit as a missing id: reload the list, log,
                    // and close.
                    mViewModel!!.loadProperties()
                    CrashlyticsHandler.logPossibleRecreationNullPointer(
                        this.javaClass.name,
                        if (fromConfigChange) 1 else 0,
                        "property"
                    )
                    finish()
                }
            }
        }
    }

    /**
     * Maps a section constant to its title, stored text and hint. WIFI takes its own path because
     * its row holds three fields.
     */
    private fun setViews(i: Int) {
        var noteContent = ""
        var title = ""
        var hint = 0
        when (i) {
            ACCESS -> {
                title = resources.getString(
                    R.string.h_property_propertydetail_access
                )
                noteContent = mProperty!!.detailsAccess
                hint = R.string.h_property_propertydetail_tooltip_access
                setGeneralContent(i, title, noteContent, hint)
            }
            GARBAGE -> {
                title = resources.getString(
                    R.string.h_property_propertydetail_garbage
                )
                noteContent = mProperty!!.detailsGarbage
                hint = R.string.h_property_propertydetail_tooltip_garbage
                setGeneralContent(i, title, noteContent, hint)
            }
            PARKING -> {
                title = resources.getString(
                    R.string.h_property_propertydetail_parking
                )
                noteContent = mProperty!!.detailsParking
                hint = R.string.h_property_propertydetail_tooltip_parking
                setGeneralContent(i, title, noteContent, hint)
            }
            WIFI -> {
                title = resources.getString(
                    R.string.h_property_propertydetail_wifi
                )
                setWiFiContent(i, title)
            }
            INFO -> {
                title = resources.getString(
                    R.string.h_property_propertydetail_important_information
                )
                noteContent = mProperty!!.detailsInformation
                hint = R.string.h_property_propertydetail_tooltip_importantinformation
                setGeneralContent(i, title, noteContent, hint)
            }
        }
    }

    /**
     * Reuses the child at index i if one exists; otherwise it inflates a row without attaching it.
     * Appending at the end puts the row at index i only because sections are built in order
     * starting from 0.
     */
    private fun setGeneralContent(i: Int, title: String, noteContent: String, hint: Int) {
        var view = findViewById<LinearLayout>(R.id.llNoteContent).getChildAt(i)
        if (view == null) {
            view = layoutInflater.inflate(
                R.layout.property_detail_accessnote_layout1,
                findViewById(R.id.llNoteContent),
                false
            )
        }
        val txtTitle = view.findViewById<TextView>(R.id.txtProeprtyDetails_Title)
        val txtCount = view.findViewById<TextView>(R.id.txtProeprtyDetails_Count)
        val editText = view.findViewById<EditText>(R.id.edtAccessNote)

        // Read-only rows are disabled and made unfocusable so the keyboard cannot open on them.
        if (!canEdit) {
            editText.isFocusable = false
            editText.isEnabled = false
            editText.isCursorVisible = false
        }

        txtTitle.text = title
        // The counter starts from the stored text, e.g. a 300-character note shows 4700.
        txtCount.text = (MAX_CHAR - noteContent.length).toString()
        editText.setText(noteContent)
        editText.setHint(hint)
        // Places the cursor after the existing text.
        editText.setSelection(editText.text.length)

        // Keeps the counter in step with typing; after typing "abc" into an empty field, s.length
        // is 3 and the counter reads 4997.
        editText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                txtCount.text = (MAX_CHAR - s.length).toString()
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // A null parent marks a freshly inflated row; a reused row is already in the container.
        if (view.parent == null) findViewById<LinearLayout>(R.id.llNoteContent).addView(view)
    }

    /**
     * Builds the Wi-Fi row, which has separate name, password and description fields, using the
     * same reuse-by-index rule as setGeneralContent.
     */
    private fun setWiFiContent(i: Int, title: String) {
        var view = findViewById<LinearLayout>(R.id.llNoteContent).getChildAt(i)
        if (view == null) {
            view = layoutInflater.inflate(
                R.layout.property_detail_accessnote_layout2,
                findViewById(R.id.llNoteContent),
                false
            )
        }
        if (i == 0) {
            val lp = view.findViewById<LinearLayout>(ImagePickerR.id.main_content).layoutParams as LinearLayout.LayoutParams
            lp.setMargins(
                lp.leftMargin,
                0,
                lp.rightMargin,
                lp.bottomMargin
            )
        }
        val txtTitle = view.findViewById<TextView>(R.id.txtProeprtyDetails_Title)
        val txtCount = view.findViewById<TextView>(R.id.txtProeprtyDetails_Count)
        val txtCopy = view.findViewById<TextView>(R.id.txtWifiCopy)
        val editTextName = view.findViewById<EditText>(R.id.edtWifiName)
        val editTextPassword = view.findViewById<EditText>(R.id.edtWifiPassword)
        val editTextDescription = view.findViewById<EditText>(R.id.edtWifiDescription)

        if (!canEdit) {
            editTextName.isEnabled = false
            editTextName.isFocusable = false
            editTextName.isCursorVisible = false

            editTextDescription.isEnabled = false
            editTextDescription.isFocusable = false
            editTextDescription.isCursorVisible = false

            editTextPassword.isEnabled = false
            editTextPassword.isFocusable = false
            editTextPassword.isCursorVisible = false
        }

        txtTitle.text = title
        // Only the description is counted against MAX_CHAR; the name and password have no counter.
        txtCount.text =
            (MAX_CHAR - mProperty!!.detailsWifiDescription.length).toString()
        editTextDescription.setText(mProperty!!.detailsWifiDescription)
        editTextName.setText(mProperty!!.detailsWifiName)
        editTextPassword.setText(mProperty!!.detailsWifiPassword)

        editTextDescription.setHint(R.string.h_property_propertydetail_tooltip_wifi)
        editTextDescription.setSelection(editTextDescription.text.length)
        editTextName.setSelection(editTextName.text.length)
        editTextPassword.setSelection(editTextPassword.text.length)

        // Updates the counter from the description alone, the same way as the single-note rows.
        editTextDescription.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                txtCount.text = (MAX_CHAR - s.length).toString()
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // Copies the password only when the field holds text. It becomes a plain-text clip
        // labelled "Wifi Password", followed by a long toast; an empty field leaves the clipboard
        // untouched.
        txtCopy.setOnClickListener {
            if (editTextPassword.text != null && editTextPassword.text.toString().length > 0) {
                val clipboard =
                    this.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText(
                    "Wifi Password", editTextPassword.text.toString()
                )
                clipboard.setPrimaryClip(clip)
                Toast.makeText(
                    this,
                    resources.getString(R.string.h_property_propertydetail_password_copied),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        if (view.parent == null) findViewById<LinearLayout>(R.id.llNoteContent).addView(view)
    }

    /**
     * The base class handles back first; setEdit(false) then reads the fields and saves the
     * property.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        setEdit(false)
    }

    /**
     * With true, it only enables the fields. With false, it writes each field back into mProperty
     * and counts the sections that have text; Wi-Fi counts once if any of its three fields is
     * non-empty. For example, an access note plus a Wi-Fi password alone, with everything else
     * empty, gives a count of 2.
     */
    private fun setEdit(isEdit: Boolean) {
        var count = 0
        // Loops over child indexes and treats each index as a section constant, so this works only
        // while the rows sit in VIEW_LIST order.
        for (i in 0 until findViewById<LinearLayout>(R.id.llNoteContent).childCount) {
            when (i) {
                ACCESS -> {
                    findViewById<LinearLayout>(R.id.llNoteContent).getChildAt(i)
                        .findViewById<EditText>(R.id.edtAccessNote).isEnabled = isEdit
                    if (!isEdit) {
                        mProperty!!.detailsAccess =
                            findViewById<LinearLayout>(R.id.llNoteContent).getChildAt(i)
                                .findViewById<EditText>(R.id.edtAccessNote).text.toString()
                        if (mProperty!!.detailsAccess.length > 0) count++
                    }
                }
                GARBAGE -> {
                    findViewById<LinearLayout>(R.id.llNoteContent).getChildAt(i)
                        .findViewById<EditText>(R.id.edtAccessNote).isEnabled = isEdit
                    if (!isEdit) {
                        mProperty!!.detailsGarbage =
                            findViewById<LinearLayout>(R.id.llNoteContent).getChildAt(i)
                                .findViewById<EditText>(R.id.edtAccessNote).text.toString()
                        if (mProperty!!.detailsGarbage.length > 0) count++
                    }
                }
                PARKING -> {
                    findViewById<LinearLayout>(R.id.llNoteContent).getChildAt(i)
                        .findViewById<EditText>(R.id.edtAccessNote).isEnabled = isEdit
                    if (!isEdit) {
                        mProperty!!.detailsParking =
                            findViewById<LinearLayout>(R.id.llNoteContent).getChildAt(i)
                                .findViewById<EditText>(R.id.edtAccessNote).text.toString()
                        if (mProperty!!.detailsParking.length > 0) count++
                    }
                }
                WIFI -> {
                    findViewById<LinearLayout>(R.id.llNoteContent).getChildAt(i)
                        .findViewById<EditText>(R.id.edtWifiName).isEnabled = isEdit
                    findViewById<LinearLayout>(R.id.llNoteContent).getChildAt(i)
                        .findViewById<EditText>(R.id.edtWifiPassword).isEnabled = isEdit
                    findViewById<LinearLayout>(R.id.llNoteContent).getChildAt(i)
                        .findViewById<EditText>(R.id.edtWifiDescription).isEnabled = isEdit
                    if (!isEdit) {
                        mProperty!!.detailsWifiName =
                            findViewById<LinearLayout>(R.id.llNoteContent).getChildAt(i)
                                .findViewById<EditText>(R.id.edtWifiName).text.toString()
                        mProperty!!.detailsWifiPassword =
                            findViewById<LinearLayout>(R.id.llNoteContent).getChildAt(i)
                                .findViewById<EditText>(R.id.edtWifiPassword).text.toString()
                        mProperty!!.detailsWifiDescription =
                            findViewById<LinearLayout>(R.id.llNoteContent).getChildAt(i)
                                .findViewById<EditText>(R.id.edtWifiDescription).text.toString()
                        if ((mProperty!!.detailsWifiName.length > 0)
                            || (mProperty!!.detailsWifiDescription.length > 0)
                            || (mProperty!!.detailsWifiPassword.length > 0)
                        ) count++
                    }
                }
                INFO -> {
                    findViewById<LinearLayout>(R.id.llNoteContent).getChildAt(i)
                        .findViewById<EditText>(R.id.edtAccessNote).isEnabled = isEdit
                    if (!isEdit) {
                        mProperty!!.detailsInformation =
                            findViewById<LinearLayout>(R.id.llNoteContent).getChildAt(i)
                                .findViewById<EditText>(R.id.edtAccessNote).text.toString()
                        if (mProperty!!.detailsInformation.length > 0) count++
                    }
                }
            }
        }
        // Saves only when leaving edit mode, the user has the create right, and a property was
        // loaded. Rows exist only after a non-null property arrived, so the loop above does not
        // touch mProperty before then.
        if (!isEdit && canEdit && mProperty != null) {
            // Stores the number of filled sections, from 0 to 5, alongside the text before the
            // background save.
            mProperty!!.detailCounts = count
            mProperty!!.saveInBackground()
            // The edit is reported with the property's objectId after the save has been started.
            MixpanelHandler.getInstance().PropertyEditDetails(mProperty!!.objectId)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow commits the edits through setEdit(false) before closing, the same
        // as back.
        if (item.itemId == android.R.id.home) {
            setEdit(false)
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Called by the adapter. Only a "pictures" type whose data has a "pictures" entry opens
     * ImageScrollerActivity, passing that list as "url" and the optional "title"; `as? String`
     * passes null when the title is missing or not a string.
     */
    override fun itemClicked(type: String, data: HashMap<String, Any>) {
        if (!TextUtils.isEmpty(type)) if (type == "pictures") if (data.containsKey(
                "pictures"
            )
        ) {
            val intent = Intent(this, ImageScrollerActivity::class.java)
            intent.putExtra("url", data["pictures"] as ArrayList<String>)
            intent.putExtra("title", data["title"] as? String)
            startActivity(intent)
        }
    }
}
