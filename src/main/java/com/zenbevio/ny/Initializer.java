/*
 * Static init entry point that takes an Android Context and never reads it.
 */
package com.zenbevio.ny;

import android.content.Context;

public class Initializer {
    public static void init(Context context) {
        // Does nothing.
    }
}
