/*
 * Settings screen for push notifications, password change, the about page, app update and
 * sign-out. onCreate injects the views with xUtils, runs the base initialize and sets a title
 * whose back arrow finishes the activity. All taps then arrive in eventClick, which dispatches on
 * the view id. The update path may detour through a runtime permission request whose result comes
 * back in onPermissionGranted or onPermissionDenied. onResume shows the sign-out button only while
 * a cached user exists.
 */
package com.minerex.stellar.main.mystellar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.minerex.stellar.R;
import com.minerex.stellar.app.MainApplication;
import com.minerex.stellar.bean.UserFunctionBean;
import com.minerex.stellar.bean.UserInfoBean;
import com.minerex.stellar.utils.AbDialogUtil;
import com.minerex.stellar.utils.baseui.BaseActivity;
import com.minerex.stellar.utils.db.DbUtils;
import com.minerex.stellar.utils.permission.EasyPermission;
import com.minerex.stellar.utils.permission.PermissionUtils;
import com.minerex.stellar.utils.update.UpdateManager;
import com.minerex.stellar.utils.view.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的系统设置界面
 */

public class MySystemSettingActivity extends BaseActivity implements EasyPermission.PermissionCallback {
    List<UserFunctionBean> mDatas = new ArrayList<>();
    @ViewInject(R.id.news_warn)
    private Switch aSwitch;
    @ViewInject(R.id.lin_update)
    private TextView linupdate;
    @ViewInject(R.id.bt_Signout)
    private TextView btsignout;
    @ViewInject(R.id.password)
    private TextView password;
    @ViewInject(R.id.lin_aboutus)
    private TextView linaboutus;
    /**
     * Cached user read in onResume; it only drives the visibility of the sign-out button.
     */
    private UserInfoBean user;
    private UserInfoBean userInfoBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_system_settings);
        // Injection runs right after setContentView, since it looks the annotated views up in that
        // layout.
        x.view().inject(this);
        super.initialize();

        initTitle();

    }

    private void initTitle() {
        new TitleBuilder(this)
                .setTitleText(getString(R.string.my_star_xtsz))
                .setLeftImage()
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }


    @Event({R.id.tv_news_warn, R.id.password, R.id.lin_aboutus, R.id.lin_update, R.id.bt_Signout})
    private void eventClick(View view) {
        switch (view.getId()) {
            case R.id.tv_news_warn:
                // The switch's current state picks the dialog. When it is on, confirming stops
                // JPush and turns it off; when it is off, confirming resumes JPush and turns it
                // on. Cancel only closes the dialog, so the switch keeps its state.
                boolean isChecked = aSwitch.isChecked();
                if (isChecked) {
                    AbDialogUtil.showmAlertDialog(MySystemSettingActivity.this, R.layout.call_up_dialog_layout, "您确定要关闭推送消息提示？", null, R.mipmap.icon_phone, new AbDialogUtil.AbDialogOnClickListener() {

                        @Override
                        public void onSubmit() {
                            JPushInterface.stopPush(MySystemSettingActivity.this);
                            aSwitch.setChecked(false);
                            // The dialog is reached through the static AbDialogUtil.dlg field and
                            // dismissed by hand in both buttons.
                            AbDialogUtil.dlg.dismiss();
                        }

                        @Override
                        public void onCancel() {
                            AbDialogUtil.dlg.dismiss();
                        }
                    });
                } else {
                    AbDialogUtil.showmAlertDialog(MySystemSettingActivity.this, R.layout.call_up_dialog_layout, "您确定要开启推送消息提示？", null, R.mipmap.icon_phone, new AbDialogUtil.AbDialogOnClickListener() {

                        @Override
                        public void onSubmit() {
                            JPushInterface.resumePush(MySystemSettingActivity.this);
                            aSwitch.setChecked(true);
                            AbDialogUtil.dlg.dismiss();
                        }

                        @Override
                        public void onCancel() {
                            AbDialogUtil.dlg.dismiss();
                        }
                    });
                }

                break;
            case R.id.password:
                mDatas.clear();
                // Only a cached user with a non-empty id may change the password. With no cached
                // user a toast asks to log in, and a cached user with an empty id gets neither.
                if (getCacheUser() != null && !TextUtils.isEmpty(getCacheUser().getId()))
                    startActivity(MyModifyPasswordActivity.class);
                else if (getCacheUser() == null)
                    showToast("请先登录");

                break;
            case R.id.lin_aboutus:
                startActivity(MyAboutActivity.class);
                break;
            case R.id.lin_update:
                if (isNetwork()) {
                    // Before Android 6.0, storage access needs no runtime grant, so the check
                    // starts at once. Otherwise read/write permission is requested with code 1,
                    // and the check continues in onPermissionGranted.
                    if (!PermissionUtils.isOverMarshmallow()) {
                        updateApk();
                    } else
                        PermissionUtils.readAndWrite(this, 1);
                } else {
                    // Without a network only the loading indicator is hidden, and no update check
                    // runs.
                    hideLoadingUtil();
                }
                break;
            case R.id.bt_Signout:
                remindLoginout();
                break;
        }
    }

    /**
     * 检查更新
     */
    public void updateApk() {
        UpdateManager manager = new UpdateManager(this, true, true);
        manager.checkUpdate();
    }

    @Override
    protected void onResume() {
        user = getCacheUser();
        // Set on each resume before super.onResume, so signing in or out elsewhere updates the
        // button on return.
        if (user == null)
            btsignout.setVisibility(View.GONE);
        else
            btsignout.setVisibility(View.VISIBLE);

        super.onResume();
    }

    private void remindLoginout() {
        new AlertDialog.Builder(this).setTitle("是否注销?")//设置对话框标题
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) { //确定按钮的响应事件
                        // The JPush alias is reset only on confirm, so 取消 keeps the pushes.
                        MainApplication.setJPush("",MySystemSettingActivity.this);
                        // Local database data is wiped before the sign-in screen opens, and
                        // finish() removes the settings screen from the back stack.
                        DbUtils.getInstance().deleteDbData();
                        startActivity(MySignInRegisterActivity.class);
                        finish();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加取消
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();//在按键响应事件中显示此对话框
    }

    @Override
    public void getDataFromWeb(int what) {

    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {  //权限管理
        // Request code 1 matches the read/write request from the update tap, so only that grant
        // starts the update check.
        if (requestCode == 1)
            updateApk();
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        // The denied permissions are handed to EasyPermission's never-ask-again check, together
        // with a rationale text and settings/cancel button labels.
        EasyPermission.checkDeniedPermissionsNeverAskAgain(this,
                getString(R.string.rationale_ask_again),
                R.string.settings, R.string.cancel, null, perms);
    }
}
