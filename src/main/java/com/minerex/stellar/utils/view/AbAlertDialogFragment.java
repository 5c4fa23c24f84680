/*
 * newInstance copies its arguments into plain fields, and onCreateDialog turns whichever of them
 * are set into AlertDialog.Builder calls. A null title, message or view, or an icon of 0, simply
 * leaves that part out.
 */
package com.minerex.stellar.utils.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * Alert dialog fragment (platform DialogFragment, as AbDialogUtil shows it) with an optional icon,
 * title, message, custom view and 确认/取消 buttons reported to AbDialogOnClickListener.
 */
public class AbAlertDialogFragment extends DialogFragment {

    private int icon;
    private String title;
    private String message;
    private View contentView;
    private AbDialogOnClickListener onClickListener;

    public static AbAlertDialogFragment newInstance(int icon, String title, String message, View view,
                                                    AbDialogOnClickListener onClickListener) {
        AbAlertDialogFragment f = new AbAlertDialogFragment();
        f.icon = icon;
        f.title = title;
        f.message = message;
        f.contentView = view;
        f.onClickListener = onClickListener;
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // icon is a drawable resource id, and 0 or less means no icon.
        if (icon > 0) {
            builder.setIcon(icon);
        }
        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        if (contentView != null) {
            // A view can have only one parent, and adding one still attached to an earlier dialog
            // throws IllegalStateException. So the view is detached before it is reused.
            if (contentView.getParent() != null) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            builder.setView(contentView);
        }
        // Both buttons are added together and only when a listener exists. Each click calls one
        // listener method, and the dialog then closes as AlertDialog buttons do.
        if (onClickListener != null) {
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onClickListener.onPositiveClick();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onClickListener.onNegativeClick();
                }
            });
        }
        return builder.create();
    }

    /**
     * 对话框按钮点击事件
     */
    public interface AbDialogOnClickListener {
        void onPositiveClick();

        void onNegativeClick();
    }
}
