// Stand-in for the old Google Places API's com.google.android.gms.location.places.AutocompleteFilter
// (play-services-places is not served): the filter argument of a search, which the app leaves null.
package com.google.android.gms.location.places;

public class AutocompleteFilter {
}
