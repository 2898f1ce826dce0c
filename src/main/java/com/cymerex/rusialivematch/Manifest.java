package com.cymerex.rusialivematch;

/**
 * Permission names declared by the application.
 */
public final class Manifest {

    /**
     * Application level permissions.
     */
    public static final class permission {

        /**
         * Permission name built from the application package plus a fixed suffix.
         */
        public static final String C2D_MESSAGE = "com.cymerex.rusialivematch.permission.C2D_MESSAGE";
    }
}
