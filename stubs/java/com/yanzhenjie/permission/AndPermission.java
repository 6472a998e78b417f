// Stand-in for AndPermission 1.x (the library is not served here for AndroidX): checks the
// permissions; all granted calls back onSucceed, otherwise the missing ones are asked for through
// ActivityCompat (the answer reaches the activity's onRequestPermissionsResult) and onFailed is
// called with them.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndPermission {
    public static Request with(Activity activity) {
        return new Request(activity);
    }

    public static class Request {
        private final Activity activity;
        private int requestCode;
        private String[] permissions = new String[0];
        private PermissionListener callback;

        Request(Activity activity) {
            this.activity = activity;
        }

        public Request requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Request permission(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Request callback(PermissionListener callback) {
            this.callback = callback;
            return this;
        }

        public void start() {
            List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            if (denied.isEmpty()) {
                callback.onSucceed(requestCode, Arrays.asList(permissions));
            } else {
                ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
                // Runs right after the request is made, before the user answers, so onFailed gets
                // every missing permission even if the user then grants it; the library waits for
                // the answer before calling onSucceed or onFailed.
                callback.onFailed(requestCode, denied);
            }
        }
    }
}
