/*
 * Tells whether a package is installed by asking the PackageManager for its info and treating the
 * not-found exception as false.
 */
package com.hb.picturequality;

import android.content.Context;
import android.content.pm.PackageManager;

public class DataFileUtil {
    /**
     * True when the package is installed.
     */
    public static boolean isAvilible(String packageName, Context context) {
        try {
            // Flags 0 ask for no extra info; only the throw or its absence matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
