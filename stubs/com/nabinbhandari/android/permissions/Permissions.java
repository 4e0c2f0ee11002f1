// Stand-in for the nabinbhandari Android-Permissions library's entry point (not served here): asks through Android's own permission request.
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class Permissions {
    static Context pendingContext;
    static PermissionHandler pendingHandler;

    private Permissions() {
    }

    /**
     * Calls handler.onGranted() at once if every permission is already granted. Otherwise starts
     * PermissionsActivity, which asks the user and later calls onGranted() or onDenied(). The
     * rationale and options are not shown.
     */
    public static void check(Context context, String[] permissions, String rationale, Options options,
                             PermissionHandler handler) {
        boolean allGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            handler.onGranted();
            return;
        }
        pendingContext = context;
        pendingHandler = handler;
        Intent intent = new Intent(context, PermissionsActivity.class);
        intent.putExtra(PermissionsActivity.EXTRA_PERMISSIONS, permissions);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static class Options {
        private String settingsDialogTitle;
        private String rationaleDialogTitle;

        public Options setSettingsDialogTitle(String title) {
            settingsDialogTitle = title;
            return this;
        }

        public Options setRationaleDialogTitle(String title) {
            rationaleDialogTitle = title;
            return this;
        }

        public String getSettingsDialogTitle() {
            return settingsDialogTitle;
        }

        public String getRationaleDialogTitle() {
            return rationaleDialogTitle;
        }
    }
}
