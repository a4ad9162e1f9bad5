/*
 * Base activity for permission handling. hasPermissions is true only when every listed permission
 * is granted. onRequestPermissionsResult reduces the platform's grant array to one boolean and
 * hands it, with the request code, to the subclass's onPermissionResult. showToast shows short
 * toasts with the application context.
 */
package com.qk.merchant_plugin.face;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

/**
 * 权限管理的Activity
 */

public abstract class PermissionActivity extends Activity {
    protected void showToast(String s) {
        Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
    }

    protected boolean hasPermissions(String[] requiredPermissions) {
        //When permission requiredPermissions is null or empty, we just return true.
        if (requiredPermissions == null || requiredPermissions.length == 0) {
            return true;
        }

        //Process requiredPermissions
        boolean allGranted = true;
        // Each permission is checked; e.g. one denied out of three gives false.
        for (String requiredPermission : requiredPermissions) {
            allGranted &= (ContextCompat.checkSelfPermission(this, requiredPermission)
                    == PackageManager.PERMISSION_GRANTED);
        }

        return allGranted;
    }

    abstract void onPermissionResult(int requestCode, boolean isAllGranted);

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array (the request was cancelled) gives false.
        boolean isAllGranted = grantResults.length > 0;

        for (int grantResult : grantResults) {
            // Once any result is denied the flag stays false; e.g. GRANTED then DENIED gives
            // false.
            isAllGranted &= (grantResult == PackageManager.PERMISSION_GRANTED);
        }

        onPermissionResult(requestCode, isAllGranted);
    }
}
