/*
 * Stand-in for the JPush SDK (cn.jpush.android.api), written for this project.
 */
package cn.jpush.android.api;

import java.util.Set;

/**
 * Result of JPushInterface.setAlias; code 0 means success.
 */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
