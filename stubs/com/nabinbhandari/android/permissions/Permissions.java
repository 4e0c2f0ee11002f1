// Stand-in for the nabinbhandari Android-Permissions library's entry point (not served here): asks through Android's own permission request, after the rationale or an offer of the settings page when the user has refused before.
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public final class Permissions {
    static Context pendingContext;
    static PermissionHandler pendingHandler;
    /** Where the permissions already asked for are marked, so that a later refusal can be told from a first ask. */
    private static final String ASKED = "nabinbhandari-permissions-asked";
    /** True while a dialog's Cancel runs onDenied(), so that a check made from there does nothing. */
    private static boolean cancelling;

    private Permissions() {
    }

    /**
     * Calls handler.onGranted() at once if every permission is already granted. Otherwise: if the
     * user has refused before, shows the rationale under the rationale title (OK asks again); if
     * Android will no longer ask (asked before, no rationale wanted), shows the rationale under the
     * settings title with a button to the app's settings page; else asks at once. Asking starts
     * PermissionsActivity, which later calls onGranted() or onDenied(). Cancel in either dialog calls
     * onDenied(); a check made from within that call is ignored, so a handler that checks again there
     * gets no new dialog or request. context must be an Activity.
     */
    public static void check(Context context, String[] permissions, String rationale, Options options,
                             PermissionHandler handler) {
        if (cancelling) {
            return;
        }
        SharedPreferences asked = context.getSharedPreferences(ASKED, Context.MODE_PRIVATE);
        ArrayList<String> missing = new ArrayList<>();
        boolean refused = false;
        boolean blocked = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                    refused = true;
                } else if (asked.getBoolean(permission, false)) {
                    blocked = true;
                }
            }
        }
        if (missing.isEmpty()) {
            handler.onGranted();
        } else if (refused || blocked) {
            DialogInterface.OnClickListener cancel = (dialog, which) -> {
                cancelling = true;
                try {
                    handler.onDenied(context, missing);
                } finally {
                    cancelling = false;
                }
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(rationale).setCancelable(false)
                    .setNegativeButton(android.R.string.cancel, cancel);
            if (refused) {
                builder.setTitle(options.getRationaleDialogTitle())
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> request(context, permissions, handler));
            } else {
                builder.setTitle(options.getSettingsDialogTitle())
                        .setPositiveButton("Settings", (dialog, which) -> context.startActivity(new Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null))));
            }
            builder.show();
        } else {
            request(context, permissions, handler);
        }
    }

    /** Remembers that the permissions were asked for, then starts PermissionsActivity to ask. */
    private static void request(Context context, String[] permissions, PermissionHandler handler) {
        SharedPreferences.Editor asked = context.getSharedPreferences(ASKED, Context.MODE_PRIVATE).edit();
        for (String permission : permissions) {
            asked.putBoolean(permission, true);
        }
        asked.apply();
        pendingContext = context;
        pendingHandler = handler;
        context.startActivity(new Intent(context, PermissionsActivity.class).putExtra(PermissionsActivity.EXTRA_PERMISSIONS, permissions));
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
