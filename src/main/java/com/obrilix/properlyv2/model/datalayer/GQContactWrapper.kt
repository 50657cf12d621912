/*
 * Converts the result of the AddContactById GraphQL mutation into the app's Contact model, and
 * returns null when the response has no id. The public builder copies the ids and timestamps and
 * sets the current Parse user as owner. It rebuilds the active versions as a map keyed "ios" and
 * "android" that holds only the platforms present in the response. Nested user data goes to a
 * private helper, which returns null when there is no objectId; in that case the contact's
 * userData is left as Contact sets it.
 */
package com.obrilix.properlyv2.model.datalayer

import com.obrilix.properlyv2.model.Contact
import com.obrilix.properlyv2.model.data.UserData
import com.parse.ParseUser
import com.calravan.api.graphql.AddContactByIdMutation

class GQContactWrapper {

    companion object {

        fun getContactFromMutationResponse(
            data: AddContactByIdMutation.AddContactById?
        ): Contact? {
            // Without an id there is no contact to build
            if (data?.id() == null) {
                return null
            }

            val contact = Contact().apply {
                objectId = data.id()
                setContactId(data.contactId() ?: "")
                setCounterpartProfileId(data.profileId() ?: "")
                // A contact built from this mutation response always starts out not deleted.
                setDeleted(false)
                setOwnerId(ParseUser.getCurrentUser().objectId)
                setCreatedAt(data.createdAt())
                setUpdatedAt(data.updatedAt())
            }

            // Port in versions as a platform-keyed HashMap
            contact.setActiveVersions(HashMap<String, String>())
            val iosV = data.activeVersions()?.ios()
            val androidV = data.activeVersions()?.android()
            // A platform missing from the response gets no key, so readers of activeVersions must
            // treat an absent entry as no version for that platform.
            if (iosV != null) {
                contact.activeVersions["ios"] = iosV
            }
            if (androidV != null) {
                contact.activeVersions["android"] = androidV
            }

            // Port in userData
            val userData = getUserDataFromMutationResponse(data.userData())
            if (userData != null) {
                contact.userData = userData
            }

            return contact
        }

        /**
         * Builds UserData from a flat map of the profile fields, and its null result is what makes
         * the caller skip assigning userData.
         */
        private fun getUserDataFromMutationResponse(
            data: AddContactByIdMutation.UserData?
        ): com.obrilix.properlyv2.model.data.UserData? {
            // Without an objectId there is no user data to build
            if (data?.objectId() == null) {
                return null
            }


            // Return a user data with the necessary fields
            return com.obrilix.properlyv2.model.data.UserData(
                hashMapOf<String, Any>(
                    "objectId" to data.objectId(),
                    "firstName" to data.firstName(),
                    "lastName" to data.lastName(),
                    "email" to data.email(),
                    "pictureUrl" to data.pictureUrl(),
                    "bio" to data.bio()
                )
            )
        }
    }
}
