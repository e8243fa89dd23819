package com.twitter.sdk.android.unity;

public final class Manifest {
    public static final class permission {
        /**
         * Identical to the tweetcomposer and com.garsanex.AndroidPlugin copies of this constant.
         */
        public static final String C2D_MESSAGE = "com.nene.torikago.permission.C2D_MESSAGE";
    }
}
