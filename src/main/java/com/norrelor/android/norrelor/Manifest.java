/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.norrelor.android.norrelor;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.norrelor.android.norrelor.permission.C2D_MESSAGE";
    }
}
