/*
 * Shared base for the app's fragments: it keeps the host activity from onAttach, owns one progress
 * dialog reference, hides the soft keyboard on pause, hide and view creation, and brackets each
 * visible period with MobclickAgent page-start and page-end calls. Subclasses inflate their own
 * layout into the protected view field, which onStart then makes swallow stray touches. Error
 * display, login and message calls are forwarded to the host, so the host must be an
 * AbstractBaseActivity and must be attached before any of these helpers run.
 */
package com.dramerio.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.dramerio.activity.AbstractBaseActivity;
import com.dramerio.cache.CacheManager;
import com.dramerio.common.IOnKeyDown;
import com.dramerio.entity.StatusBean;
import com.dramerio.xview.xdialog.DialogProgress;
import com.umeng.analytics.MobclickAgent;

import dramerio.lg.R;

public class BaseFragment extends FixedOnActivityResultBugFragment implements IOnKeyDown {

    /**
     * Assigned by subclasses in their onCreateView; onStart only configures it when it is
     * non-null.
     */
    protected View view;
    public CacheManager bcacheManager;
    protected DialogProgress dialogProgress;
    protected boolean showSlidingMenu = false;
    protected LayoutInflater mInflater;
    public void setShowSlidingMenu(boolean showSlidingMenu) {
        this.showSlidingMenu = showSlidingMenu;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        hideSoftInput();
        bcacheManager = new CacheManager(getActivity());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is this base class's simple name for every subclass, so all fragments
        // report under the same page.
        MobclickAgent.onPageStart(BaseFragment.class.getSimpleName());
    }

    /**
     * Safe to call when no dialog was ever created or it is already closed; onDestroy relies on
     * that.
     */
    public void cancelDialog() {
        if (dialogProgress != null && dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }
    }

    /**
     * Builds a new dialog on each call and overwrites dialogProgress, so cancelDialog and
     * onDestroy act on whichever dialog was created last; isOnTouch decides whether a tap outside
     * closes it.
     */
    public void showDialog(boolean isOnTouch) {
        dialogProgress = new DialogProgress(activity);
        dialogProgress.setMsg(getResources().getString(R.string.loading));
        setDialogIsOnTouch(isOnTouch);
        if (!dialogProgress.isShowing()) {
            dialogProgress.show();
        }

    }

    public void showDialog(boolean isOnTouch, String msg) {
        dialogProgress = new DialogProgress(activity);
        dialogProgress.setMsg(msg);
        setDialogIsOnTouch(isOnTouch);
        if (!dialogProgress.isShowing()) {
            dialogProgress.show();
        }

    }

    private void setDialogIsOnTouch(boolean isOnTouch) {
        if (dialogProgress != null) {
            dialogProgress.setCanceledOnTouchOutside(isOnTouch);
        }
    }

    /**
     * The cast requires the host activity to be an AbstractBaseActivity; the status is handed to
     * its login.
     */
    public void onEventMainThread(StatusBean statusBean) {
        ((AbstractBaseActivity)activity).login(statusBean);
    }

    public void showErrorDetail() {
        ((AbstractBaseActivity)activity).showErrorDetail();
    }

    public void showMessage(String errString) {
        ((AbstractBaseActivity)activity).showMessage(errString);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(BaseFragment.class.getSimpleName());
        hideSoftInput();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            hideSoftInput();
        }
    }

    /**
     * Needs activity, which is only set in onAttach; a fragment not yet attached would fail here.
     */
    protected void hideSoftInput(){
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        if (imm.isActive()) {
            View focused = activity.getCurrentFocus();
            if (focused != null) {
                if (imm != null) {
                    imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        // The root view consumes every touch that its children leave unhandled, so taps on empty
        // areas do not fall through to views drawn underneath this fragment.
        if (view != null) {
            view.setDrawingCacheEnabled(false);
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
        }
        super.onStart();
    }

    /**
     * Back pops this fragment manager's back stack; the method always returns false, also after
     * popping.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getFragmentManager().popBackStack();
        }
        return false;    }

    /**
     * Set in onAttach and used by the dialogs, keyboard hiding and forwarded calls; the cast there
     * throws ClassCastException for any other host type.
     */
    protected Activity activity;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (AbstractBaseActivity) activity;
    }

    /**
     * Ignores backView and closes the whole host activity, not just this fragment.
     */
    public void onSelfBack(View backView) {
        getActivity().finish();
    }
}
