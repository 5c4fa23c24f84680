/*
 * Static helpers that start Android runtime-permission requests and inspect permission state. Each
 * request helper sends one fixed set of permissions through the EasyPermission builder, with a
 * rationale text and a request code. The code lets the result handler tell the flows apart. The
 * remaining helpers check the platform level, list ungranted permissions, and get an Activity or
 * rationale flag from an Activity or from either Fragment type.
 */
package com.minerex.stellar.utils.permission;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import com.minerex.stellar.R;
import com.minerex.stellar.app.MainApplication;
import com.minerex.stellar.utils.baseui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The request codes below are distinct values from 122 to 130, so each permission result can be
 * matched to the helper that asked for it.
 */
public class PermissionUtils {
    /**
     * 短信操作
     */
    public static final int RC_SMS_PERM = 122;
    /**
     * 相机操作请求码
     */
    public static final int RC_CAMERA_PERM = 123;
    /**
     * 定位操作请求码
     */
    public static final int RC_LOCATION_PERM = 124;
    /**
     * 读取联系户操作请求码
     */
    public static final int RC_CONTACTS_PERM = 125;
    /**
     * 读取手机状态操作请求码
     */
    public static final int RC_PHONE_STATE_PERM = 126;
    /**
     * 读取SD卡的权限请求码
     */
    public static final int RC_SD_PERM_IMAGE = 127;
    /**
     * 相机读写权限请求码
     */
    public static final int RC_CAMERA_RA_WRITE_PERM = 128;

    /**
     * 录音读写权限请求码
     */
    public static final int RC_AUDIO = 129;
    /**
     * 读取SD卡的权限请求码
     */
    public static final int RC_SD_PERM_FILE = 130;

    /**
     * 短信
     */
    public static void requestReadSms(Activity mActivity) {
        // A null Activity returns without building any request.
        if (mActivity == null) {
            return;
        }
        EasyPermission.with(mActivity)
                .addRequestCode(RC_SMS_PERM)
                .permissions(Manifest.permission.READ_SMS)
                .rationale(MainApplication.context.getString(R.string.rationale_sms))
                .request();
    }

    /**
     * Camera plus external-storage write, under a code chosen by the caller, for example
     * RC_CAMERA_RA_WRITE_PERM (128).
     */
    public static void requestCameraReW(Activity mActivity, int code) {
        EasyPermission.with(mActivity)
                .rationale(MainApplication.context.getString(R.string.rationale_camera_re_write))
                .addRequestCode(code)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request();
    }

    /**
     * Audio recording plus storage write; the caller supplies the code, so the result reaches the
     * caller's own branch.
     */
    public static void requestAudio(Activity mActivity, int code) {
        EasyPermission.with(mActivity)
                .rationale(MainApplication.context.getString(R.string.rationale_audio))
                .addRequestCode(code)
                .permissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request();
    }


    /**
     * Camera alone, under a caller-given code such as RC_CAMERA_PERM.
     */
    public static void requestCamera(Activity mActivity, int code) {
        EasyPermission.with(mActivity)
                .rationale(MainApplication.context.getString(R.string.rationale_camera))
                .addRequestCode(code)
                .permissions(Manifest.permission.CAMERA)
                .request();
    }

    /**
     * One request under RC_LOCATION_PERM covers fine and coarse location, storage read and write,
     * and phone state, so a single result callback sees all five.
     */
    public static void requestLocation(Activity mActivity) {
        EasyPermission.with(mActivity)
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                .rationale(MainApplication.context.getString(R.string.rationale_location))
                .addRequestCode(RC_LOCATION_PERM)
                .request();
    }

    public static void requestReadContacts(Activity mActivity) {
        EasyPermission.with(mActivity)
                .permissions(Manifest.permission.READ_CONTACTS)
                .rationale(MainApplication.context.getString(R.string.rationale_contacts))
                .addRequestCode(RC_CONTACTS_PERM)
                .request();
    }

    public static void requestPhoneState(Activity mActivity) {
        EasyPermission.with(mActivity)
                .permissions(Manifest.permission.READ_PHONE_STATE)
                .rationale(MainApplication.context.getString(R.string.rationale_phone_state))
                .addRequestCode(RC_PHONE_STATE_PERM)
                .request();
    }

    /**
     * The rationale comes from the Activity's own application context, so mActivity is
     * dereferenced here and must be non-null.
     */
    public static void readAndWrite(Activity mActivity, int code) {
        EasyPermission.with(mActivity)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .rationale(mActivity.getApplicationContext().getString(R.string.rationale_read_write_isd))
                .addRequestCode(code)
                .request();
    }

    /**
     * Fragment overload for the same storage pair, so a BaseFragment can start the request itself.
     */
    public static void readAndWrite(BaseFragment fragment, int code) {
        EasyPermission.with(fragment)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .rationale(MainApplication.context.getString(R.string.rationale_read_write_isd))
                .addRequestCode(code)
                .request();
    }


    /**
     * Storage plus audio recording; the rationale is an inline literal rather than a string
     * resource.
     */
    public static void readAndWriteAndRecord(Activity mActivity, int code) {
        EasyPermission.with(mActivity)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                .rationale("这个应用程序需要请求录音权限")
                .addRequestCode(code)
                .request();
    }

    /**
     * Runtime permissions begin at API 23 (M); below it they are granted at install, so callers
     * use this to decide whether to check at all.
     */
    public static boolean isOverMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Needs API 23 because of Activity.checkSelfPermission, so call it only after
     * isOverMarshmallow() is true. It returns the ungranted subset in argument order: (CAMERA,
     * READ_SMS) with only CAMERA granted yields [READ_SMS], and no arguments yields an empty list.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static List<String> findDeniedPermissions(Activity activity, String... permission) {
        List<String> denyPermissions = new ArrayList<>();
        for (String value : permission) {
            if (activity.checkSelfPermission(value) != PackageManager.PERMISSION_GRANTED) {
                denyPermissions.add(value);
            }
        }
        return denyPermissions;
    }

    /**
     * Dispatches on runtime type: an Activity goes through ActivityCompat, and a support or
     * framework Fragment uses its own method. Any other object, null included, gives false.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean shouldShowRequestPermissionRationale(Object object, String perm) {
        if (object instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity) object, perm);
        } else if (object instanceof Fragment) {
            return ((Fragment) object).shouldShowRequestPermissionRationale(perm);
        } else if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).shouldShowRequestPermissionRationale(perm);
        } else {
            return false;
        }
    }

    /**
     * Same type dispatch, returning the host Activity. A Fragment's getActivity can be null when
     * it is detached, and unknown types return null.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Activity getActivity(Object object) {
        if (object instanceof Activity) {
            return ((Activity) object);
        } else if (object instanceof Fragment) {
            return ((Fragment) object).getActivity();
        } else if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).getActivity();
        } else {
            return null;
        }
    }

    /**
     * Treats null and an empty list alike.
     */
    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }


}
