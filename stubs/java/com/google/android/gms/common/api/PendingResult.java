// Stand-in for Google Play services' PendingResult: a services call whose result await() blocks for.
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public interface PendingResult<R> {
    R await(long time, TimeUnit unit);
}
