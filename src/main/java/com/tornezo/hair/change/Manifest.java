/*
 * Declares one string constant naming this package's custom C2D_MESSAGE permission.
 */
package com.tornezo.hair.change;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.tornezo.hair.change.permission.C2D_MESSAGE";
    }
}
