package cn.jpush.android.api;

/** Lets the tests read the push stand-in's state (package-private in JPushInterface). */
public class PushState {

    public static String alias() {
        return JPushInterface.alias;
    }

    public static boolean stopped() {
        return JPushInterface.pushStopped;
    }
}
