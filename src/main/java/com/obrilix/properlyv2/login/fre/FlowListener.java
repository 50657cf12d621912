/*
 * Callbacks a flow-hosting activity implements; PhotoSelectionAdapter uses it when its fragment's
 * activity implements it, reporting selected-photo counts through imagesSelected.
 */
package com.obrilix.properlyv2.login.fre;

public interface FlowListener {
    void nextStatus(int status);
    void toggleNext(boolean enabled);
    void nextStatus(int status, boolean showAnimation);
    void resetFlow();
    void isCleanerClick();
    void skip();
    void templateSelected(int templateId);
    void imagesSelected(int selectedCount);
    void startImportAccount(String sourceType, String sourcePropertyId, boolean isGuest);
}
