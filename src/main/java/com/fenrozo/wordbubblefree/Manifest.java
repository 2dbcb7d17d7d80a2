/*
 * Exposes a package-scoped permission name as a static string constant.
 */
package com.fenrozo.wordbubblefree;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.fenrozo.wordbubblefree.permission.C2D_MESSAGE";
    }

}
