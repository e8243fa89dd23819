/*
 * Holds the C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.garsanex.AndroidPlugin;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.nene.torikago.permission.C2D_MESSAGE";
    }
}
