/*
 * Checks and requests Android runtime permissions for Bluetooth, microphone and camera from
 * activities or fragments, and shows hint or settings dialogs around those requests. The request
 * methods show a ModeHintDialog in a numbered mode, then launch the system prompt tagged with
 * permissionRequestCode. The host is expected to forward its results to
 * onRequestPermissionsResult. That method starts the service once audio is granted. For
 * permissions the system will no longer prompt for, it opens a dialog leading to the app's
 * settings page, tagged with settingsRequestCode. One shared instance is created eagerly and holds
 * no mutable state.
 */
package app.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.solreto.wastrans.R;

import app.bluetooth.ui.ServiceStarter;
import app.dialog.ModeHintDialog;
import app.dialog.ScrollTextDialog;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    /**
     * Tag for every runtime permission request sent from here; results carrying it belong in
     * onRequestPermissionsResult.
     */
    public final int permissionRequestCode = 391;
    /**
     * Tag for the app-details settings screen opened from the settings dialog, so an activity can
     * recognise its return in onActivityResult.
     */
    public final int settingsRequestCode = 392;

    public static PermissionHelper instance = new PermissionHelper();

    public static PermissionHelper getInstance() {
        return instance;
    }


    public boolean hasBluetoothScanPermission(Context context) {
        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions only from API level 31, so
        // on older devices they are treated as granted.
        if (android.os.Build.VERSION.SDK_INT < 31) {
            return true;
        }
        boolean granted = hasPermission(context, Manifest.permission.BLUETOOTH_SCAN);
        return granted;
    }

    public boolean hasBluetoothConnectPermission(Context context) {
        if (android.os.Build.VERSION.SDK_INT < 31) {
            return true;
        }
        return hasPermission(context, Manifest.permission.BLUETOOTH_CONNECT);
    }

    public boolean hasBluetoothPermissions(Activity activity) {
        // Both must be granted; connect is checked first, and scan is not checked when connect
        // fails.
        return hasBluetoothConnectPermission(activity) && hasBluetoothScanPermission(activity);
    }


    public void requestBluetoothPermissions(Activity activity) {
        if (android.os.Build.VERSION.SDK_INT < 31) {
            return;
        }
        // The mode 4 dialog is shown before the system prompt every time this runs, whether or not
        // the permissions are already granted.
        showDeniedDialog(activity);
        activity.requestPermissions(new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}, permissionRequestCode);
    }

    public void requestBluetoothPermissionsFromFragment(Fragment fragment) {
        if (android.os.Build.VERSION.SDK_INT < 31) {
            return;
        }
        showDeniedDialog(fragment.getActivity());
        // Requesting through the fragment routes the result to the fragment's callback rather than
        // the activity's.
        requestPermissionsFromFragment(fragment, new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN});
    }


    public final boolean hasPermission(final Context context, final String s) {
        if (ContextCompat.checkSelfPermission(context, s) ==
                PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    public boolean hasRecordAudioPermission(Context context) {
        return hasPermission(context, Manifest.permission.RECORD_AUDIO);
    }


    /*指定したパーミッションが未許可ならリクエストする*/
    public final void requestPermission(Activity activity, String permission) {
        List<String> permissionList = new ArrayList<>();
        // The list holds at most this one permission, so nothing is requested when it is already
        // granted.
        if (!hasPermission(activity, permission)) {
            permissionList.add(permission);
        }
        if (permissionList.size() > 0) {
            String[] permissionArray = new String[permissionList.size()];
            permissionList.toArray(permissionArray);
            activity.requestPermissions(permissionArray, permissionRequestCode);
        }
    }

    public final void requestPermissionFromFragment(Fragment fragment, String permission) {
        List<String> permissionList = new ArrayList<>();
        // requireActivity throws when the fragment is not attached, unlike the getActivity calls
        // used elsewhere here.
        if (!hasPermission(fragment.requireActivity(), permission)) {
            permissionList.add(permission);
        }
        if (permissionList.size() > 0) {
            String[] permissionArray = new String[permissionList.size()];
            permissionList.toArray(permissionArray);
            fragment.requestPermissions(permissionArray, permissionRequestCode);
        }
    }

    public final void requestPermissionsFromFragment(Fragment fragment, String[] permissions) {
        List<String> permissionList = new ArrayList<>();
        // Requests every given permission as passed, including ones already granted.
        fragment.requestPermissions(permissions, permissionRequestCode);
    }

    public void promptAudioPermission(Context context) {
        if (!hasRecordAudioPermission(context)) {
            showDialog(context, 1);
        }
    }

    public void requestAudioPermission(Activity activity) {
        // The hint dialog appears only while the permission is missing, then requestPermission
        // asks the system, also only when it is missing.
        promptAudioPermission(activity);
        requestPermission(activity, Manifest.permission.RECORD_AUDIO);
    }


    public void requestAudioPermissionFromFragment(Fragment fragment) {
        promptAudioPermission(fragment.getActivity());
        requestPermissionFromFragment(fragment, Manifest.permission.RECORD_AUDIO);
    }


    public void promptCameraPermission(Context context) {
        if (!hasCameraPermission(context)) {
            showDialog(context, 3);
        }

    }


    /**
     * Same check and dialog mode as promptCameraPermission.
     */
    public void promptCameraPermissionRetry(final Context context) {
        if (!hasCameraPermission(context)) {
            showDialog(context, 3);
        }

    }

    public boolean hasCameraPermission(Context context) {
        return hasPermission(context, Manifest.permission.CAMERA);
    }

    public void requestCameraPermission(Activity activity) {
        promptCameraPermissionRetry(activity);
        requestPermission(activity, Manifest.permission.CAMERA);
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
        // Re-reads each permission's live state with checkSelfPermission instead of using
        // grantResults, for any requestCode.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                if (TextUtils.equals(permission, Manifest.permission.RECORD_AUDIO)) {
                    // A granted microphone starts the service through ServiceStarter; other
                    // granted permissions need no action here.
                    ServiceStarter.getInstance().start();
                }
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                if (TextUtils.equals(permission, Manifest.permission.RECORD_AUDIO)
                ) {
                    showRecordAudioDeniedDialog(activity);
                } else if (TextUtils.equals(permission, Manifest.permission.CAMERA)) {
                    showCameraDeniedDialog(activity);
                } else if (TextUtils.equals(permission, Manifest.permission.BLUETOOTH_CONNECT)) {
                    showBluetoothConnectDeniedDialog(activity);
                } else if (TextUtils.equals(permission, Manifest.permission.BLUETOOTH_SCAN)) {
                    showBluetoothScanDeniedDialog(activity);
                }
            }
        }
    }

    public final void showRecordAudioDeniedDialog(Context context) {
        String message = context.getString(R.string.permission_recording_required);
        showPermissionSettingsDialog(context, message);
    }

    public final void showBluetoothScanDeniedDialog(Context context) {
        String message = context.getString(R.string.permission_bluetooth_scan_required);
        showPermissionSettingsDialog(context, message);
    }

    public final void showCameraDeniedDialog(Context context) {
        String message = context.getString(R.string.permission_camera_required);
        showPermissionSettingsDialog(context, message);
    }

    public final void showBluetoothConnectDeniedDialog(Context context) {
        String message = context.getString(R.string.permission_bluetooth_connect_required);
        showPermissionSettingsDialog(context, message);
    }

    public final void showPermissionSettingsDialog(Context context, String message) {
        ScrollTextDialog dialog = new ScrollTextDialog(context);
        // The sub text shows the cancel label, while the title text acts as the button that opens
        // settings.
        dialog.getSubText().setText(context.getString(R.string.cancel));
        dialog.getBodyText().setText(message);
        dialog.getTitleText().setText(context.getString(R.string.permission_apply));
        dialog.getTitleText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // Builds a package URI for this app so the settings screen opens on its details
                // page.
                Intent intent = new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package",
                        context.getPackageName(), null);
                intent.setData(uri);
                // An activity starts the screen for a result with settingsRequestCode, so it can
                // re-check permissions when the user returns.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    activity.startActivityForResult(intent, settingsRequestCode);
                } else {
                    context.startActivity(intent);
                }
            }
        });
        dialog.show();
    }


    public void showDeniedDialog(Context context) {
        showDialog(context, 4);
    }

    public void showRationaleDialog(Context context) {
        showDialog(context, 2);
    }

    /**
     * The mode number selects the dialog content inside ModeHintDialog; callers here pass 1 for
     * audio, 3 for camera, 2 for rationale and 4 before Bluetooth requests.
     */
    public final void showDialog(Context context, int mode) {
        ModeHintDialog dialog = new ModeHintDialog(context);
        dialog.applyMode(mode);
        dialog.show();
    }

}
