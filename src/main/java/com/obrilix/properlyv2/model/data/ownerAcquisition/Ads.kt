/*
 * Holds the ad page settings for four app screens: properties, cleaners, checklist library and
 * calendar.
 */
package com.obrilix.properlyv2.model.data.ownerAcquisition

class Ads {
    var propertyPage: OwnerAcquisitionAdPage = OwnerAcquisitionAdPage()
    var cleanerPage: OwnerAcquisitionAdPage = OwnerAcquisitionAdPage()
    var checklistLibraryPage: OwnerAcquisitionAdPage = OwnerAcquisitionAdPage()
    var calendarPage: OwnerAcquisitionAdPage = OwnerAcquisitionAdPage()
}
