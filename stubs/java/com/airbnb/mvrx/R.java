// Stand-in for the MvRx library's R class (no such library in the build): the app reaches its
// own views through these ids, so they are the app's R.id values.
package com.airbnb.mvrx;

public final class R {
    public static final class id extends com.obrilix.properlyv2.R.id {}
}
