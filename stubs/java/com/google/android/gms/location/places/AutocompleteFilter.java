// Stand-in for the legacy Places API's AutocompleteFilter (the app passes it along and sets nothing).
package com.google.android.gms.location.places;

public final class AutocompleteFilter {
}
