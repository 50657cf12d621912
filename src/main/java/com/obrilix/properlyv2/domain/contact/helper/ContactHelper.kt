/*
 * Turns contacts into ListItem rows for a searchable list. Each row gets a title, a subtitle
 * showing last use or pending invite, lower-cased search text and an optional picture. Rows whose
 * contactId is in selectedContacts are marked selected. Returns two lists: index 0 holds every
 * row, index 1 holds only the selected rows, both in contact order.
 */
package com.obrilix.properlyv2.domain.contact.helper

import android.text.TextUtils
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.App
import com.obrilix.properlyv2.classes.misc.datetimeselection.DateTimeFormatHandler
import com.obrilix.properlyv2.model.Contact
import com.obrilix.properlyv2.owner.calendar.filter.search.ListItem
import java.util.Locale
import java.util.TimeZone

fun generateListFromContacts(
    contacts: ArrayList<Contact>,
    selectedContacts: ArrayList<String>
): Array<ArrayList<ListItem>> {
    val resultContactList = ArrayList<ListItem>()
    val selectedContactList = ArrayList<ListItem>()
    // A copy, so the removals below leave the caller's list unchanged.
    val selectedContactIds = ArrayList(selectedContacts)

    contacts.forEach {
        var title = ""
        var subtitle: String? = ""
        var searchKeywords = ""
        var imageUrl: String? = null
        // A contact without userData keeps an empty title, an empty subtitle, empty search text
        // and no image.
        it.userData?.let { userData ->
            if (!TextUtils.isEmpty(userData.firstName)) title = userData.firstName
            // With both names this gives "first last". With only a last name, trim removes the
            // leading space.
            if (!TextUtils.isEmpty(userData.lastName)) title = "$title ${userData.lastName}".trim()

            searchKeywords = title

            // A signed-up contact with a positive lastJobSent gets a dated subtitle, otherwise
            // null. A contact who has not signed up shows the invite-pending text.
            if (userData.isSignedUp) {
                if (it.lastJobSent != null && it.lastJobSent!!.time > 0L) {
                    subtitle =
                        App.getMainContext().getString(R.string.last_used_on) + ' ' + DateTimeFormatHandler.getDateTimeFormater(
                            "date_short",
                            TimeZone.getDefault()
                        ).format(it.lastJobSent)
                } else {
                    subtitle = null
                }
            } else {
                subtitle = App.getMainContext().getString(R.string.invite_pending)
            }

            if (!TextUtils.isEmpty(userData.pictureUrl)) imageUrl = userData.pictureUrl
            if (!TextUtils.isEmpty(userData.email)) searchKeywords += " ${userData.email}"
            if (!TextUtils.isEmpty(userData.phone)) searchKeywords += " ${userData.phone}"

            // Title, email and phone are lower-cased together in the default locale.
            searchKeywords = searchKeywords.lowercase(Locale.getDefault())
        }

        val newItem = ListItem(
            it.contactId,
            title,
            subtitle,
            searchKeywords,
            imageUrl,
            "contacts"
        ).apply { isSelected = selectedContactIds.contains(it.contactId) }
        resultContactList.add(newItem)

        if (newItem.isSelected) {
            // Removing the id means that if a contactId appears twice, only the first row is
            // marked selected.
            selectedContactIds.remove(it.contactId)
            selectedContactList.add(newItem)
        }
    }

    return arrayOf(resultContactList, selectedContactList)
}
