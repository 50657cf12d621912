/*
 * Callbacks that onboarding fragments use to drive the host screen's toolbar, next button, web
 * view and step navigation.
 */
package com.obrilix.properlyv2.login.hostOnboarding

interface HostOnboardingListner {
    fun toggleNextButtonVisibility(visibility: Int)
    fun setHeader(title: String)
    fun setToolbarButton(id: Int)
    fun popWebView()
    fun setNextButtonText(text: String)
    fun propertySelected(propertyId: String)
    fun markFRESeen()
    fun toggleWebviewHeaderVisibility(visibility: Int)
    fun setCurrentStep(step: Int)
    fun toggleNextButtonClickable(clickable: Boolean)
    fun moveTo(step: Int)
    fun switchToCleaner()
}
