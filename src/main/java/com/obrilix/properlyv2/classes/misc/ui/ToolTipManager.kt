/*
 * Maps four checklist tooltip keys to settings that pair an optional icon and text resource with a
 * numeric id, and leaves the "already shown" flag to FREManager under that id. Callers use the
 * lazily created shared instance to look up a setting, ask whether its tip may still appear, and
 * mark it shown through setShown. evaluateToolTipChecklistPortrait picks one of the three
 * view/edit keys from a job's state and returns it only while that tip is still unshown.
 */
package com.obrilix.properlyv2.classes.misc.ui

import android.text.TextUtils
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.fre.FREManager
import com.obrilix.properlyv2.model.Job

class ToolTipManager {

    private var settingsMap = HashMap<String, ToolTipSetting?>()

    init {
        settingsMap.clear()
        // Every entry has no icon and only a text resource, so hasIcon is false for all four; the
        // ids 4001 to 4004 are the keys FREManager keeps the shown state under.
        settingsMap[TOOLTIP_VIEW_EDIT_INDEPENDENT_CHECKLIST] = ToolTipSetting(null, R.string.checklist_tooltip_edit_independent, 4001)
        settingsMap[TOOLTIP_VIEW_EDIT_PROPERTY_CHECKLIST] = ToolTipSetting(null, R.string.checklist_tooltip_edit_property, 4002)
        settingsMap[TOOLTIP_VIEW_EDIT_PUBLISHED_CHECKLIST] = ToolTipSetting(null, R.string.checklist_tooltip_edit_published, 4003)
        settingsMap[TOOLTIP_CHECKLIST_SELECT_REMINDER] = ToolTipSetting(null, R.string.checklist_tooltip_copy_selection, 4004)
    }

    private fun doesSettingExist(tooltipId: String?): Boolean {
        // Rejects null and empty ids before the lookup, so fetchToolTipSettings returns null for
        // those as well as for unknown keys.
        return !TextUtils.isEmpty(tooltipId) && settingsMap.containsKey(tooltipId)
    }

    fun fetchToolTipSettings(tooltipId: String?): ToolTipSetting? {
        return if (doesSettingExist(tooltipId)) {
            settingsMap[tooltipId!!]
        } else null
    }

    fun canToolTipBeShown(tooltipId: String?): Boolean {
        // Skips the emptiness check; a null or unknown key finds no setting and yields false.
        return if (settingsMap[tooltipId] != null) {
            !settingsMap[tooltipId]!!.isAlreadyShown
        } else false
    }

    fun getFREManagerIds(): ArrayList<Int> {
        val ids = ArrayList<Int>()
        // The list follows the HashMap's key iteration order, not the order in which entries were
        // added.
        for (s in settingsMap.keys) {
            if (settingsMap[s] != null) {
                ids.add(settingsMap[s]!!.getFREManagerId())
            }
        }
        return ids
    }

    class ToolTipSetting(val iconResId: Int?, val textResId: Int?, private val freManagerId: Int) {

        /**
         * Read from FREManager on every access, so no shown state is cached in this object.
         */
        val isAlreadyShown: Boolean
            get() = FREManager.getInstance().isTipAlreadyShown(freManagerId)

        fun setShown() {
            FREManager.getInstance().setTipAlreadyShown(freManagerId)
        }

        fun hasIcon(): Boolean {
            return iconResId != null
        }

        fun hasText(): Boolean {
            return textResId != null
        }

        fun getFREManagerId(): Int {
            return freManagerId
        }
    }

    companion object {
        const val TOOLTIP_VIEW_EDIT_INDEPENDENT_CHECKLIST = "view_send_independent_checklist"
        const val TOOLTIP_VIEW_EDIT_PROPERTY_CHECKLIST = "view_send_property_checklist"
        const val TOOLTIP_VIEW_EDIT_PUBLISHED_CHECKLIST = "view_send_published_checklist"
        const val TOOLTIP_CHECKLIST_SELECT_REMINDER = "checklist_select_reminder"

        private var mInstance: ToolTipManager? = null

        /**
         * Created on first access and reused afterwards.
         */
        val instance: ToolTipManager
            get() {
                if (mInstance == null) {
                    mInstance = ToolTipManager()
                }
                return mInstance!!
            }

        fun evaluateToolTipChecklistPortrait(job: Job): String? {

            // Get current checklist status
            var toolTipChecklistId: String? = TOOLTIP_VIEW_EDIT_INDEPENDENT_CHECKLIST
            // Published wins: a published job gets the published key whatever
            // isPropertyIndependent says. An unpublished job that is not property independent gets
            // the property key. Otherwise the independent default stays.
            if (job.isPublished) {
                toolTipChecklistId = TOOLTIP_VIEW_EDIT_PUBLISHED_CHECKLIST
            } else if (!job.isPropertyIndependent) {
                toolTipChecklistId = TOOLTIP_VIEW_EDIT_PROPERTY_CHECKLIST
            }

            // Null means the chosen tip has already been shown.
            return if (!instance.canToolTipBeShown(toolTipChecklistId)) null else toolTipChecklistId

        }
    }

}
