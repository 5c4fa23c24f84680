/*
 * Shows the app's label and its version name under a title bar whose left button closes the
 * screen.
 */
package com.minerex.stellar.main.mystellar;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.minerex.stellar.R;
import com.minerex.stellar.utils.baseui.BaseActivity;
import com.minerex.stellar.utils.view.TitleBuilder;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 关于我们：应用名称和版本号
 */
public class MyAboutActivity extends BaseActivity {

    @ViewInject(R.id.tv_app_name)
    private TextView tvAppName;
    @ViewInject(R.id.tv_version)
    private TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_about);
        // Injection has to follow setContentView so the annotated TextViews can be found, and both
        // are used a few lines below.
        x.view().inject(this);
        super.initialize();
        initTitle();
        // The label comes from the installed package's application info, not from a string set in
        // this class.
        tvAppName.setText(getApplicationInfo().loadLabel(getPackageManager()));
        tvVersion.setText("版本号：" + getVersionName());
    }

    private void initTitle() {
        new TitleBuilder(this).setTitleText("关于我们").setLeftImage().setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the package lookup fails, the version line reads just "版本号：" with nothing after
            // it.
            return "";
        }
    }

    /**
     * Nothing is loaded from the network; both texts are filled in onCreate.
     */
    @Override
    public void getDataFromWeb(int flag) {
    }
}
