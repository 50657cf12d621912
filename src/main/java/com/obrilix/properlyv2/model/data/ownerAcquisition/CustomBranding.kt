/*
 * Branding options: visibility flags, landing page, onboarding video, optional ad style and the ad
 * pages.
 */
package com.obrilix.properlyv2.model.data.ownerAcquisition

class CustomBranding {
    var hideRoleType = false
    var hideConnectAccount = false
    var landingPage: String? = null
    var onBoardingVideoUrl: String? = null
    var style: Style? = null
    var ads: Ads = Ads()
}
