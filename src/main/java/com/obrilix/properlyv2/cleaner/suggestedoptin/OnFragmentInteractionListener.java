/*
 * Callback contract a host implements to learn of a page change or to receive the finished hourly
 * rate with its country and currency codes.
 */
package com.obrilix.properlyv2.cleaner.suggestedoptin;

public interface OnFragmentInteractionListener {
    void onFragmentInteraction(int page);

    void onFragmentDone(double hourlyRate, String countryCode, String currencyCode);
}
