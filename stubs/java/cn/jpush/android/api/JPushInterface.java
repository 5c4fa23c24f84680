/*
 * Stand-in for the JPush SDK (cn.jpush.android.api), written for this project. There is no push
 * service: nothing goes over the network and the state below lives only in memory.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /**
     * Last alias set; package-private so only test code in this package reads it.
     */
    static String alias;
    static boolean pushStopped;

    public static void setDebugMode(boolean debugMode) {
        // No log output to switch in this stand-in.
    }

    public static void init(Context context) {
        // Nothing to start: there is no push service.
    }

    /**
     * Keeps the alias and answers success at once.
     */
    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        alias = newAlias;
        if (callback != null) {
            callback.gotResult(0, newAlias, null);
        }
    }

    public static void stopPush(Context context) {
        pushStopped = true;
    }

    public static void resumePush(Context context) {
        pushStopped = false;
    }
}
