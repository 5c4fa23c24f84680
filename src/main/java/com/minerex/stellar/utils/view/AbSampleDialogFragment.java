/*
 * style, theme and gravity travel in the arguments Bundle and are applied in onCreate and
 * onCreateView. The content view is a plain field that must be set with setContentView before the
 * fragment is shown.
 */
package com.minerex.stellar.utils.view;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Dialog fragment (platform DialogFragment, as AbDialogUtil shows it) that shows a given view with
 * the given style, theme and window gravity.
 */
public class AbSampleDialogFragment extends DialogFragment {

    private View mContentView;

    public static AbSampleDialogFragment newInstance(int style, int theme, int gravity) {
        AbSampleDialogFragment f = new AbSampleDialogFragment();
        Bundle args = new Bundle();
        args.putInt("style", style);
        args.putInt("theme", theme);
        args.putInt("gravity", gravity);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, so it runs in onCreate.
        setStyle(getArguments().getInt("style"), getArguments().getInt("theme"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog is non-null only when the fragment is shown as a dialog, so embedding it as a
        // normal fragment would fail here.
        getDialog().getWindow().setGravity(getArguments().getInt("gravity"));
        // Detaches the view from an earlier dialog, since a view with a parent cannot be added
        // again.
        if (mContentView != null && mContentView.getParent() != null) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        return mContentView;
    }

    public void setContentView(View view) {
        mContentView = view;
    }
}
