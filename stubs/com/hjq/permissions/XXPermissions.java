// Stand-in for XXPermissions (com.hjq.permissions.XXPermissions): asks through the platform (by way of
// grantor's request activity) and reports the result; already granted is reported at once.
package com.hjq.permissions;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;

import java.util.Arrays;

public class XXPermissions {
    private final Activity activity;
    private String[] permissions;

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(final OnPermission callback) {
        PermissionsUtil.requestPermission(activity, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] granted) {
                callback.hasPermission(Arrays.asList(granted), true);
            }

            @Override
            public void permissionDenied(@NonNull String[] denied) {
                // quick is always false here, while the library sets it when a permission was
                // denied for good.
                callback.noPermission(Arrays.asList(denied), false);
            }
        }, permissions);
    }
}
