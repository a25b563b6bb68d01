/*
 * Checks the read-external-storage permission and, when it is missing, starts the system request
 * tagged with MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE.
 */
package com.evleto.quickpro.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class Utility {

    /**
     * Handed back to the activity's onRequestPermissionsResult so that callback can tell this
     * request apart from others.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;

    // Returns whether storage can be read; asks for the permission when it is missing.
    public static boolean checkPermission(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The context must be an Activity, since it is cast here; false only means the request was
        // started, and the user's answer arrives later through the callback.
        ActivityCompat.requestPermissions((Activity) context,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
        return false;
    }
}
