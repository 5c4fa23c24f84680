/*
 * Fragment tabs for a TabHost: setup must run before addTab, and each addTab records a TabInfo
 * holding the fragment class, arguments and tag. onAttachedToWindow reconnects fragments the
 * FragmentManager restored, by tag, and shows the current one. Each later tab change builds a
 * single transaction in doTabChanged that hides mLastTab's fragment and shows or adds the new one.
 * mAttached gates every transaction, and mLastTab is the state shared between these methods.
 */
package com.minerex.stellar.utils.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;

/**
 * TabHost whose tabs are fragments, like android.support.v4.app.FragmentTabHost, except that a tab
 * change hides the old fragment and shows the new one instead of detaching and attaching them. A
 * fragment's view is therefore created once and kept (the tab fragments append to their lists in
 * onCreateView). The container (containerId) is looked up inside this tab host.
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    /**
     * Kept in addTab order, and searched by tag in getTabInfoForTag.
     */
    private final ArrayList<TabInfo> mTabs = new ArrayList<>();
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private TabHost.OnTabChangeListener mOnTabChangeListener;
    /**
     * The tab whose fragment is currently shown. doTabChanged hides it on the next switch.
     */
    private TabInfo mLastTab;
    /**
     * True only between onAttachedToWindow and onDetachedFromWindow. Tab changes outside that
     * window run no fragment transactions.
     */
    private boolean mAttached;

    static final class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        /**
         * Null until the tab is first shown or its fragment is found by tag in the
         * FragmentManager.
         */
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    /**
     * 每个tab的内容是一个空View，真正的内容是容器里的Fragment
     */
    static class DummyTabFactory implements TabHost.TabContentFactory {
        private final Context mContext;

        DummyTabFactory(Context context) {
            mContext = context;
        }

        @Override
        public View createTabContent(String tag) {
            View v = new View(mContext);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

    /**
     * Saves the selected tab's tag so that restoring reselects the same tab.
     */
    static class SavedState extends BaseSavedState {
        String curTab;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            curTab = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(curTab);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers through super because the override only stores an outside listener. Storing
        // this would make onTabChanged call itself endlessly.
        super.setOnTabChangedListener(this);
    }

    /**
     * The layout must hold android:id/tabs, android:id/tabcontent and the container containerId
     * inside this tab host.
     */
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup();
        mContext = context;
        mFragmentManager = manager;
        mContainerId = containerId;
        // Fails early if the container is missing, because fragments are added to containerId.
        if (findViewById(containerId) == null) {
            throw new IllegalStateException("No tab content FrameLayout found for id " + containerId);
        }
        // Views without an id do not save state, so a default id keeps onSaveInstanceState
        // working.
        if (getId() == View.NO_ID) {
            setId(android.R.id.tabhost);
        }
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        mOnTabChangeListener = l;
    }

    public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
        tabSpec.setContent(new DummyTabFactory(mContext));
        String tag = tabSpec.getTag();
        TabInfo info = new TabInfo(tag, clss, args);
        if (mAttached) {
            // 已经显示时，若该tab的Fragment已存在（恢复时），先隐藏
            info.fragment = mFragmentManager.findFragmentByTag(tag);
            if (info.fragment != null && !info.fragment.isHidden()) {
                mFragmentManager.beginTransaction().hide(info.fragment).commit();
            }
        }
        // Added to mTabs before TabHost.addTab, because the first addTab selects that tab and
        // calls onTabChanged, which looks the tag up in mTabs.
        mTabs.add(info);
        addTab(tabSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        String currentTag = getCurrentTabTag();
        // Fragments restored by the FragmentManager: keep the current one, hide the others.
        FragmentTransaction ft = null;
        for (TabInfo tab : mTabs) {
            // Fragments that survived recreation are found by tag. Tabs whose fragment is missing
            // are created later in doTabChanged.
            tab.fragment = mFragmentManager.findFragmentByTag(tab.tag);
            if (tab.fragment != null) {
                if (tab.tag.equals(currentTag)) {
                    mLastTab = tab;
                } else if (!tab.fragment.isHidden()) {
                    if (ft == null) {
                        ft = mFragmentManager.beginTransaction();
                    }
                    ft.hide(tab.fragment);
                }
            }
        }
        mAttached = true;
        // The hides above and the show or add for the current tab go into one transaction.
        ft = doTabChanged(currentTag, ft);
        if (ft != null) {
            ft.commit();
            // Executed at once so the current fragment exists as soon as the view is attached.
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAttached = false;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState ss = new SavedState(super.onSaveInstanceState());
        ss.curTab = getCurrentTabTag();
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Selecting by tag fires onTabChanged, which shows the right fragment if the view is
        // already attached.
        setCurrentTabByTag(ss.curTab);
    }

    @Override
    public void onTabChanged(String tabId) {
        // Before attach only the outside listener is told; onAttachedToWindow shows the current
        // fragment later.
        if (mAttached) {
            FragmentTransaction ft = doTabChanged(tabId, null);
            if (ft != null) {
                ft.commit();
            }
        }
        if (mOnTabChangeListener != null) {
            mOnTabChangeListener.onTabChanged(tabId);
        }
    }

    private FragmentTransaction doTabChanged(String tag, FragmentTransaction ft) {
        TabInfo newTab = getTabInfoForTag(tag);
        // Example: from A to a not-yet-created B hides A and adds B under tag "B". Going back to A
        // hides B and shows A. A tag not in mTabs only hides the last tab.
        if (mLastTab != newTab) {
            if (ft == null) {
                ft = mFragmentManager.beginTransaction();
            }
            if (mLastTab != null && mLastTab.fragment != null) {
                ft.hide(mLastTab.fragment);
            }
            if (newTab != null) {
                if (newTab.fragment == null) {
                    // Fragment.instantiate creates the fragment by class name, so the class needs
                    // a public no-argument constructor. args become its arguments.
                    newTab.fragment = Fragment.instantiate(mContext, newTab.clss.getName(), newTab.args);
                    ft.add(mContainerId, newTab.fragment, newTab.tag);
                } else {
                    ft.show(newTab.fragment);
                }
            }
            mLastTab = newTab;
        } else if (newTab != null && newTab.fragment != null && newTab.fragment.isHidden()) {
            // 恢复时当前tab的Fragment可能是隐藏的
            if (ft == null) {
                ft = mFragmentManager.beginTransaction();
            }
            ft.show(newTab.fragment);
        }
        return ft;
    }

    /**
     * A linear search that returns null for an unknown tag. doTabChanged then hides the last
     * fragment and sets mLastTab to null.
     */
    private TabInfo getTabInfoForTag(String tabId) {
        for (TabInfo tab : mTabs) {
            if (tab.tag.equals(tabId)) {
                return tab;
            }
        }
        return null;
    }
}
