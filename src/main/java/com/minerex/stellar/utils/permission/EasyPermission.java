/*
 * The builder fields gathered by with, addRequestCode, permissions and rationale are read by
 * request. request either answers at once, shows the rationale dialog first, or hands off to
 * executeRequest. executeRequest attaches a headless PermissionFragment to the host's fragment
 * manager. That fragment splits the system result and reports through the static granted and
 * denied helpers. Those helpers do nothing when the host does not implement PermissionCallback.
 * checkDeniedPermissionsNeverAskAgain stands apart from the builder and works on a denied list
 * passed to it.
 */
package com.minerex.stellar.utils.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限请求：EasyPermission.with(activity或fragment).addRequestCode(..).permissions(..).rationale(..).request()。
 * 结果交给发起者（须实现 PermissionCallback）：全部允许走 onPermissionGranted，否则 onPermissionDenied。
 * 系统的请求结果由一个无界面的 PermissionFragment 接收，页面不必转发 onRequestPermissionsResult。
 */
public class EasyPermission {

    /**
     * Fragment tag used to find an already attached PermissionFragment, so repeated requests on
     * one page reuse a single instance.
     */
    private static final String TAG = "EasyPermissionFragment";

    /**
     * The Activity or support Fragment given to with. It is both the permission host and the
     * callback target.
     */
    private Object object;
    private String[] permissions;
    /**
     * Stays 0 if addRequestCode is never called, and is passed back unchanged in every callback.
     */
    private int requestCode;
    /**
     * When null, no explanation dialog is shown even if the system suggests one.
     */
    private String rationale;

    public interface PermissionCallback {
        void onPermissionGranted(int requestCode, List<String> perms);

        void onPermissionDenied(int requestCode, List<String> perms);
    }

    private EasyPermission(Object object) {
        this.object = object;
    }

    public static EasyPermission with(Activity activity) {
        return new EasyPermission(activity);
    }

    public static EasyPermission with(Fragment fragment) {
        return new EasyPermission(fragment);
    }

    public EasyPermission addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public EasyPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public EasyPermission rationale(String rationale) {
        this.rationale = rationale;
        return this;
    }

    /**
     * 6.0 以下或已全部允许时立即回调 onPermissionGranted；否则（需要时先说明理由）向系统请求。
     */
    public void request() {
        // Below 6.0, permissions are granted at install, so every requested permission is reported
        // as granted without asking.
        if (!PermissionUtils.isOverMarshmallow()) {
            granted(object, requestCode, Arrays.asList(permissions));
            return;
        }
        Activity activity = PermissionUtils.getActivity(object);
        // An empty list means nothing is missing, and the full requested list is reported as
        // granted.
        List<String> denied = PermissionUtils.findDeniedPermissions(activity, permissions);
        if (denied.isEmpty()) {
            granted(object, requestCode, Arrays.asList(permissions));
            return;
        }
        // One denied permission that wants a rationale is enough. For example, with CAMERA and
        // RECORD_AUDIO denied and only RECORD_AUDIO flagged, the dialog is still shown.
        boolean showRationale = false;
        for (String perm : denied) {
            showRationale = showRationale || PermissionUtils.shouldShowRequestPermissionRationale(object, perm);
        }
        if (showRationale && rationale != null) {
            final List<String> deniedPerms = denied;
            // Not cancelable, so exactly one button decides. The positive button asks the system,
            // and the negative one reports only the permissions that were denied.
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            executeRequest();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            denied(object, requestCode, deniedPerms);
                        }
                    })
                    .show();
        } else {
            // Without a rationale to show, the system dialog is requested directly.
            executeRequest();
        }
    }

    private void executeRequest() {
        FragmentManager fm = null;
        // Fragment is checked first. Its child fragment manager makes the requesting fragment the
        // PermissionFragment's parent, which is how onRequestPermissionsResult finds its way back
        // to it.
        if (object instanceof Fragment) {
            fm = ((Fragment) object).getChildFragmentManager();
        } else if (object instanceof FragmentActivity) {
            fm = ((FragmentActivity) object).getSupportFragmentManager();
        }
        // A null fm means the host is a plain Activity rather than a FragmentActivity.
        if (fm == null) {
            // 不是 support 的页面：无法接收结果，只发起请求
            ActivityCompat.requestPermissions((Activity) object, permissions, requestCode);
            return;
        }
        PermissionFragment fragment = (PermissionFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            // Committed synchronously so the fragment is attached before requestPermissions below,
            // which needs an attached fragment.
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        // All requested permissions are asked for again, not only the denied ones, so the result
        // covers the full set.
        fragment.requestPermissions(permissions, requestCode);
    }

    /**
     * 被拒绝的权限里若有"不再询问"的，提示去应用设置页打开并返回 true；否则返回 false。
     */
    public static boolean checkDeniedPermissionsNeverAskAgain(Object object, String rationale, int positiveButton,
                                                              int negativeButton,
                                                              DialogInterface.OnClickListener negativeButtonOnClickListener,
                                                              List<String> deniedPerms) {
        // After a denial, a false rationale flag for a denied permission means the system will not
        // show its dialog again. The first such permission triggers one dialog and true is
        // returned; later ones are not examined.
        for (String perm : deniedPerms) {
            if (!PermissionUtils.shouldShowRequestPermissionRationale(object, perm)) {
                final Activity activity = PermissionUtils.getActivity(object);
                if (activity == null) {
                    return false;
                }
                // positiveButton and negativeButton are string resource ids, since they go to the
                // int overloads of the button setters.
                new AlertDialog.Builder(activity)
                        .setMessage(rationale)
                        .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens this app's details page in system settings, where the user
                                // can turn the permission on by hand.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", activity.getPackageName(), null));
                                activity.startActivity(intent);
                            }
                        })
                        .setNegativeButton(negativeButton, negativeButtonOnClickListener)
                        .show();
                return true;
            }
        }
        return false;
    }

    /**
     * If the host does not implement PermissionCallback, the result is dropped.
     */
    private static void granted(Object object, int requestCode, List<String> perms) {
        if (object instanceof PermissionCallback) {
            ((PermissionCallback) object).onPermissionGranted(requestCode, perms);
        }
    }

    private static void denied(Object object, int requestCode, List<String> perms) {
        if (object instanceof PermissionCallback) {
            ((PermissionCallback) object).onPermissionDenied(requestCode, perms);
        }
    }

    /**
     * 无界面的 Fragment，接收系统的权限结果后交给宿主（父 Fragment 或 Activity）。
     */
    public static class PermissionFragment extends Fragment {

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            // grantResults is read index by index alongside permissions, so both arrays are
            // assumed to have the same length.
            List<String> grantedPerms = new ArrayList<>();
            List<String> deniedPerms = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedPerms.add(permissions[i]);
                } else {
                    deniedPerms.add(permissions[i]);
                }
            }
            // Resolves the same host that executeRequest used: the parent fragment when attached
            // through a child manager, otherwise the activity.
            Object host = getParentFragment() != null ? getParentFragment() : getActivity();
            // 系统取消请求时结果为空，按拒绝处理
            if (deniedPerms.isEmpty() && !grantedPerms.isEmpty()) {
                granted(host, requestCode, grantedPerms);
            } else {
                // A mixed result reports only the refused ones. For example, CAMERA granted and
                // RECORD_AUDIO refused gives onPermissionDenied with [RECORD_AUDIO]; the granted
                // list is not passed on.
                denied(host, requestCode, deniedPerms);
            }
        }
    }
}
