package com.solladex.ui.base.permission;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity base that runs an action only once the runtime permissions it needs are granted.
 */
public class PermissionActivity extends AppCompatActivity {
    private static final int REQUEST_PERMISSION = 1001;

    /**
     * The action waiting for the permissions of the pending request, or null.
     */
    private CheckPermListener mPermListener;
    private int mRationaleRes;

    public interface CheckPermListener {
        /**
         * Called once every requested permission is granted.
         */
        void superPermission();
    }

    /**
     * Calls listener.superPermission() at once when every permission is already granted. Otherwise
     * asks for the missing ones and calls it when the user grants them all; a refusal shows the
     * rationale string instead. A new request replaces a pending one.
     */
    public void checkPermission(CheckPermListener listener, int rationaleRes, String... perms) {
        List<String> missing = new ArrayList<>();
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                missing.add(perm);
            }
        }
        if (missing.isEmpty()) {
            listener.superPermission();
            return;
        }
        mPermListener = listener;
        mRationaleRes = rationaleRes;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION || mPermListener == null) {
            return;
        }
        CheckPermListener listener = mPermListener;
        mPermListener = null;
        // An empty result means the request was interrupted, which counts as refused.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            listener.superPermission();
        } else {
            Toast.makeText(this, getString(mRationaleRes), Toast.LENGTH_SHORT).show();
        }
    }
}
