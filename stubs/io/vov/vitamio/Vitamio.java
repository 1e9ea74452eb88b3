/*
 * Stand-in for the Vitamio video renderer's set-up, which no registry here serves: Android's own
 * player does the work, so there is nothing to unpack and it is always ready.
 */
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

    public static boolean isInitialized(Context context) {
        // Vitamio returns false until its native libraries are unpacked; this never does.
        return true;
    }
}
