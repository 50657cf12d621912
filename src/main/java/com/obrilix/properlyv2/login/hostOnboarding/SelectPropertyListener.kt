/*
 * Receives the objectId of the property tapped in SelectPropertyAdapter.
 */
package com.obrilix.properlyv2.login.hostOnboarding

interface SelectPropertyListener {
    fun propertySelected(propertyId: String)
}
