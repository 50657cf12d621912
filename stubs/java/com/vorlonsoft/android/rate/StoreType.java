// Stand-in for AndroidRate's StoreType (the enum of its pre-1.2 API): which store "rate now" opens.
package com.vorlonsoft.android.rate;

public enum StoreType {
    GOOGLEPLAY, AMAZON
}
