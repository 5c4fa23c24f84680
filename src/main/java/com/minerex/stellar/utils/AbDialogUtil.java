/*
 * Shows dialogs in several ways and tracks whether one is visible. showAlertDialog and showDialog
 * add a fragment dialog to the host activity's platform FragmentManager under the tag held in
 * mDialogTag. removeDialog later finds and removes that fragment by the same tag, then tells the
 * registered OnDialogChangedListeners that no dialog is shown. The listener list lives on the
 * single instance returned by getInstance, which is why the static removeDialog reaches it through
 * that instance. showmAlertDialog, addBillDetail and showmCommentDialog instead build plain
 * AlertDialogs with custom layouts, and two of them keep the dialog in the static dlg so callers
 * can close it from their callbacks.
 */
package com.minerex.stellar.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.minerex.stellar.R;
import com.minerex.stellar.utils.view.AbAlertDialogFragment;
import com.minerex.stellar.utils.view.AbSampleDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 对话框工具
 */
public class AbDialogUtil
{
    static AbDialogOnClickListener onClickListener;
    private List<OnDialogChangedListener> onDialogChangedListenerList = new ArrayList<OnDialogChangedListener>();
    /**
     * Set by showmAlertDialog and showmCommentDialog, so it refers only to the latest of those
     * dialogs; their buttons do not dismiss, so a listener closes the dialog through this field.
     */
    public static AlertDialog dlg;
    /**
     * Tag under which fragment dialogs are added; removeDialog looks the fragment up by this same
     * value.
     */
    private static String mDialogTag = "dialog";
    private static final AbDialogUtil instance = new AbDialogUtil();
    /**
     * Comment input of the latest showmCommentDialog, kept here so an onSubmit handler can read
     * the typed text; it is replaced on each call.
     */
    public static EditText edt_comment;

    public static AbDialogUtil getInstance()
    {
        return instance;
    }

    /**
     * 显示基本的弹出对话框
     * @param context
     * @param view 自定义对话框的视图
     * @param title 对话框的标题
     * @return
     */
    public static AbAlertDialogFragment showAlertDialog(Context context, View view, int icon, String title, String message, AbAlertDialogFragment.AbDialogOnClickListener listener)
    {
        // The context must be a FragmentActivity or the cast throws ClassCastException; only its
        // platform getFragmentManager is used, not the support one.
        FragmentActivity activity = (FragmentActivity) context;
        // 创建对话框对象
        AbAlertDialogFragment newFragment = AbAlertDialogFragment.newInstance(icon, title, message, view, listener);
        // 显示对话框
        FragmentTransaction ftransaction = activity.getFragmentManager().beginTransaction();
        ftransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        newFragment.show(ftransaction, mDialogTag);
        return newFragment;
    }
    public static AbSampleDialogFragment showViewDialog(View view)
    {
        return showDialog(view, Gravity.CENTER);
    }
    /**
     * 显示对话框
     *
     * @param view 自定义对话框的视图
     */
    public static AbSampleDialogFragment showDialog(View view, int location)
    {
        // The host comes from the view's own context, so the view must have been inflated with a
        // FragmentActivity context; location is the Gravity handed to newInstance, for example
        // Gravity.CENTER from showViewDialog.
        FragmentActivity activity = (FragmentActivity) view.getContext();
        // 创建对话框对象
        AbSampleDialogFragment dialogFragment = AbSampleDialogFragment.newInstance(AbSampleDialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Dialog, location);
        dialogFragment.setContentView(view);
        // 显示对话框
        FragmentTransaction ftransaction = activity.getFragmentManager().beginTransaction();
        ftransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        dialogFragment.show(ftransaction, mDialogTag);
        return dialogFragment;
    }

    /**
     * 在消息队列删除对话框
     *
     * @param context the context
     */
    public static void removeDialog(final Context context)
    {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, normally the main thread; posting defers the removal until messages
        // already queued on that Looper have run.
        Handler mHandler = new Handler();
        mHandler.post(new Runnable()
        {
            public void run()
            {
                // Any failure, such as a context that is not a FragmentActivity, is caught and
                // only printed, and listeners are then not notified.
                try
                {
                    FragmentActivity activity = (FragmentActivity) context;
                    // 删除展示的对话框
                    FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                    Fragment prev = activity.getFragmentManager().findFragmentByTag(mDialogTag);
                    if (prev != null)
                    {
                        fragmentTransaction.remove(prev);
                    }
                    // The transaction is committed even when no fragment carries the tag, so
                    // listeners are told false in that case too.
                    fragmentTransaction.commit();
                    getInstance().setListener(false);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * 对话框显示状态监听
     */
    public interface OnDialogChangedListener
    {
        void isShow(boolean isShow);
    }

    /**
     * 通知
     * @param isShow 是否显示对话框
     */
    public void setListener(boolean isShow)
    {
        // Iterates the live list, so a listener that adds or removes a listener from inside isShow
        // can cause a ConcurrentModificationException.
        for (OnDialogChangedListener onDialogChangedListener : onDialogChangedListenerList)
        {
            onDialogChangedListener.isShow(isShow);
        }

    }

    /**
     * 移除
     *
     */
    public void removeListener(OnDialogChangedListener listener)
    {
        // Lookup uses equals; the singleton holds a reference to each registered listener until it
        // is removed here.
        if (onDialogChangedListenerList.contains(listener))
            onDialogChangedListenerList.remove(listener);
    }

    /**
     * 添加对话框显示状态监听
     */
    public void setOnDialogChangedListener(OnDialogChangedListener listener)
    {
        // The contains check keeps each listener in the list at most once, so it is notified once
        // per change.
        if (!onDialogChangedListenerList.contains(listener))
            onDialogChangedListenerList.add(listener);
    }

    public static void showmAlertDialog(final Activity activity,
                                        int dialog_layout, String first_line,String second_line,int dialog_image,
                                        final AbDialogOnClickListener onClickListener)
    {
        // show() runs before setContentView so the AlertDialog has built its own content first;
        // the custom layout then replaces it.
        dlg = new AlertDialog.Builder(activity).create();
        dlg.show();
        WindowManager.LayoutParams params = dlg.getWindow().getAttributes();
        // Width is 88% of the display width, truncated: a 1080 px display gives 950 px.
        params.width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth()*0.88);
        dlg.getWindow().setAttributes(params);
        Window window = dlg.getWindow();
        window.setContentView(dialog_layout);
        window.setGravity(Gravity.CENTER);//设置对话框位置
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when it holds no text input of its own; clearing
        // it lets fields in the custom layout bring up the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//设置对话框弹出软键盘的模式

        // The layout must contain views with ids dialog_img, dialog_title, dialog_phone, sure and
        // cancle, otherwise a lookup returns null and the calls below throw.
        ImageView dialog_img = (ImageView) window.findViewById(R.id.dialog_img);
        TextView dialog_title = (TextView) window.findViewById(R.id.dialog_title);
        // When first_line is null or empty the title keeps the visibility set in the layout.
        if(!TextUtils.isEmpty(first_line)) {
            dialog_title.setText(first_line);
            dialog_title.setVisibility(View.VISIBLE);
        }

        // 0 is never a valid resource id, so it means keep the image from the layout.
        if(dialog_image!=0) {
            dialog_img.setImageResource(dialog_image);
        }
        TextView dialog_phone = (TextView) window.findViewById(R.id.dialog_phone);
        dialog_phone.setText(second_line);

        TextView sure = (TextView) window.findViewById(R.id.sure);
        TextView cancle = (TextView) window.findViewById(R.id.cancle);
        // Neither button dismisses the dialog; the listener must close it, for example through
        // dlg.
        sure .setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onClickListener.onSubmit();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onClickListener.onCancel();
            }
        });
    }



    public static void addBillDetail(final Context context, final DialogDataChange dialogDataChange)
    {
        // This dialog is local and shadows the static dlg, so only its own buttons or the system
        // close it.
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.call_name_dialog_layout);
        window.setGravity(Gravity.CENTER);//设置对话框位置
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//设置对话框弹出软键盘的模式

        final EditText name = (EditText) window.findViewById(R.id.name);

        TextView sure = (TextView) window.findViewById(R.id.sure);
        TextView cancle = (TextView) window.findViewById(R.id.cancle);
        cancle .setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dlg.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // isEmpty does not trim, so input of only spaces passes and is handed on.
                if(name.getText().toString().isEmpty())
                {
                    Toast.makeText(context, context.getString(R.string.user_name_my), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The name is reported before dismiss, so an exception thrown in onChange leaves
                // the dialog open.
                dialogDataChange.onChange(name.getText().toString());
                dlg.dismiss();
            }
        });
    }


    public interface DialogDataChange
    {
        void onChange(String data);
    }


    public static void showmCommentDialog(final Activity activity,
                                        int dialog_layout,
                                        final AbDialogOnClickListener onClickListener)
    {
        // Same setup as showmAlertDialog with 88% width; this layout must contain sure, cancle and
        // edt_comment.
        dlg= new AlertDialog.Builder(activity).create();
        dlg.show();
        WindowManager.LayoutParams params = dlg.getWindow().getAttributes();
        params.width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth()*0.88);
        dlg.getWindow().setAttributes(params);
        Window window = dlg.getWindow();
        window.setContentView(dialog_layout);
        window.setGravity(Gravity.CENTER);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//设置对话框弹出软键盘的模式

        TextView sure = (TextView) window.findViewById(R.id.sure);
        TextView cancle = (TextView) window.findViewById(R.id.cancle);
        // Stored in the static field so onSubmit can read the comment; the buttons again leave
        // dismissal to the listener.
        edt_comment = (EditText) window.findViewById(R.id.edt_comment);
        sure .setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onClickListener.onSubmit();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onClickListener.onCancel();
            }
        });

    }



    public interface AbDialogOnClickListener
    {
        public void onSubmit();
        public void onCancel();
    }


}
