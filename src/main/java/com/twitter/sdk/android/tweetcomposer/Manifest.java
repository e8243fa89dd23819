/*
 * Declares the same C2D_MESSAGE permission string as com.garsanex.AndroidPlugin.Manifest.
 */
package com.twitter.sdk.android.tweetcomposer;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.nene.torikago.permission.C2D_MESSAGE";
    }
}
