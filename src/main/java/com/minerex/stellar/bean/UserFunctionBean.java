package com.minerex.stellar.bean;

import android.app.Activity;
import android.content.Intent;

/**
 * One entry of the "my" menu: name, icon, short text on the right and the screen it opens.
 */
public class UserFunctionBean {
    private String name;
    private int image;
    private String introduce;
    private Class<?> intentClass;

    public UserFunctionBean(String name, int image, String introduce, Class<?> intentClass) {
        this.name = name;
        this.image = image;
        this.introduce = introduce;
        this.intentClass = intentClass;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }

    public String getIntroduce() {
        return introduce;
    }

    public Class<?> getIntentClass() {
        return intentClass;
    }

    /**
     * Opens intentClass with value as the int extra "extra_key", like
     * BaseActivity.startActivity(Class, int).
     */
    public void startActivity(Activity activity, int value) {
        Intent intent = new Intent(activity, intentClass);
        intent.putExtra("extra_key", value);
        activity.startActivity(intent);
    }
}
