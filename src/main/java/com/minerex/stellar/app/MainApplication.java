/*
 * Application entry that stores itself in static fields for global access, starts the xUtils
 * framework and the JPush client, and installs multidex support before onCreate runs. setJPush
 * registers a push alias from an Activity and only logs the reply.
 */
package com.minerex.stellar.app;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.minerex.stellar.utils.MyLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.xutils.x;

public class MainApplication extends MultiDexApplication {

    private static MainApplication sInstance;
    public static int selectPhotoNum = 0;
    public static int currentSelectPhotoNum = 0;
    /**
     * These photo counters are statics, so they persist across screens until the process ends;
     * this class only sets their starting values.
     */
    public static int maxSelectPhotoNum = 9;
    public static Context context;
    /**
     * Rebuilt as an empty map on each onCreate, so it holds only entries added later in the
     * process.
     */
    public static Map<String, Activity> activityMap;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        context = this;
        x.Ext.init(this);
        //Activity管理
        activityMap = new HashMap<>();

        //极光推送
        JPushInterface.setDebugMode(false); 	// 关闭日志
        JPushInterface.init(this);     		// 初始化 JPush
    }

    /**
     * 通过别名设置极光推送
     */
    public static void setJPush(String name, final Activity context) {
        // Only the alias is logged; the result code is not acted on here.
        JPushInterface.setAlias(context, name, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                MyLog.e("Result", "" + alias);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
