/*
 * Builds and launches explicit Intents in one chain: the Builder creates an Intent subclass that
 * remembers the launching Activity, adds extras to it, and starts it from that Activity.
 */
package com.minerex.stellar.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * <p>
 * 启动Activity工具
 */
public class IntentUtils extends Intent {
    /**
     * Set only by the Builder; both start methods launch through it.
     */
    private Activity activity;
    public IntentUtils(Context packageContext, Class<?> cls) {
        super(packageContext, cls);
    }

    public static class Builder {
        private IntentUtils intent;
        public Builder(Activity act, Class<?> cls) {
            intent = new IntentUtils(act, cls);
            intent.activity = act;
        }
        //int
        public Builder codeInt(String k , int v) {
            // putExtra replaces by key, so a later value for the same key overwrites an earlier
            // one.
            intent.putExtra(k, v);
            return this;
        }
        //String
        public Builder codeStr(String k , String v) {
            intent.putExtra(k, v);
            return this;
        }
        //Boolean
        public Builder codeBoolean(String k , boolean v) {
            intent.putExtra(k, v);
            return this;
        }
        //bundle
        public Builder codeBundle(String k , Bundle b) {
            intent.putExtra(k, b);
            return this;
        }

        //启动Activity
        public void startAty() {
            intent.activity.startActivity(intent);
        }

        //启动Activity forResult
        public void startAtyFRt(int requestCode) {
            // The result arrives in onActivityResult of the Activity given to the Builder,
            // carrying this requestCode, such as Constants.CODE_PHOTO.
            intent.activity.startActivityForResult(intent, requestCode);
        }

    }
}
