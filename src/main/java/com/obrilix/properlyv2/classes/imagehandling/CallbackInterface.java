package com.obrilix.properlyv2.classes.imagehandling;

import java.io.File;

/**
 * Result of a picture fetch: whether the picture is available, and its local file (null when not).
 */
public interface CallbackInterface {
    void done(boolean isSuccessful, File file);
}
