package com.calbedor.plugin.carscontrast.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions and reports back when all of them are granted. The request runs in
 * a small fragment added to the activity, so the activity need not forward the result.
 */
public class PermissionUtil {

    private static final String FRAGMENT_TAG = "PermissionUtil";
    private static final int REQUEST_CODE = 1;

    public interface IPermissionResultListener {
        void onGranted(List<String> permissionList);
    }

    /**
     * Calls onGranted at once when every permission is already granted. Otherwise asks the
     * system; when the system wants a reason shown first (the user refused before), the
     * rationale is shown in a dialog whose confirm button asks. A refusal calls nothing.
     */
    public static void requestPermission(final Activity activity, String rationale,
                                         final IPermissionResultListener listener, final String... permissions) {
        boolean allGranted = true;
        boolean showRationale = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (allGranted) {
            listener.onGranted(Arrays.asList(permissions));
        } else if (showRationale) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            request(activity, listener, permissions);
                        }
                    })
                    .show();
        } else {
            request(activity, listener, permissions);
        }
    }

    private static void request(Activity activity, IPermissionResultListener listener, String[] permissions) {
        RequestFragment fragment = new RequestFragment();
        fragment.listener = listener;
        fragment.permissions = permissions;
        activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * Requests the permissions once it is added and removes itself when the answer comes.
     */
    public static class RequestFragment extends Fragment {

        private IPermissionResultListener listener;
        private String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions != null) {
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> granted = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                }
            }
            if (listener != null && grantResults.length > 0 && granted.size() == grantResults.length) {
                listener.onGranted(granted);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
