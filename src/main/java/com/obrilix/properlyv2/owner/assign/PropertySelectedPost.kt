/*
 * Holds a property id so run forwards it to postPropertySelected.
 */
package com.obrilix.properlyv2.owner.assign

class PropertySelectedPost (private val activity: AssignJobActivity,
    private val propertyId: String
) {
    fun run() = activity.postPropertySelected(propertyId)
}
