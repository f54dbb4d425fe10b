/*
 * Shows two kinds of confirm prompt: an AlertDialog with a message and one or two buttons, and a
 * centered PopupWindow with title, detail and two buttons that dims its host window while open.
 * The ShowDialogWithFinishAndAction overloads fill in defaults and all end in the nine-argument
 * one, which builds nothing and returns null when the Activity is finishing. showPopUpWindow
 * stores the host Window in the static mwindow, and alphaBackground dims or restores that window,
 * so the popup and its dismiss listener share that one field.
 */
package com.dramerio.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import dramerio.lg.R;

public class CommonFunction {

	/*package*/ static Window mwindow;

    /**
     * Cancelable, default theme, no title.
     */
    public static Dialog ShowDialogWithFinishAndAction(Context context, CharSequence Message,
                                                       CharSequence btnTextLeft, final View.OnClickListener onclickLeft,
                                                       CharSequence btnTextRight,  final View.OnClickListener onclickRight){
        return ShowDialogWithFinishAndAction(context,Message,btnTextLeft,onclickLeft,btnTextRight,onclickRight,true);
    }
    /**
     * Default theme and no title.
     */
    public static Dialog ShowDialogWithFinishAndAction(Context context, CharSequence Message,
                                                       CharSequence btnTextLeft, View.OnClickListener onclickLeft,
                                                       CharSequence btnTextRight, View.OnClickListener onclickRight, boolean isCancelable){
        return ShowDialogWithFinishAndAction(context,Message,btnTextLeft,onclickLeft,btnTextRight,onclickRight,isCancelable,false,null);
    }
    public static Dialog ShowDialogWithFinishAndAction(Context context, CharSequence Message,
                                                       CharSequence btnTextLeft, View.OnClickListener onclickLeft,
                                                       CharSequence btnTextRight, View.OnClickListener onclickRight, boolean isCancelable, CharSequence Title){
        return ShowDialogWithFinishAndAction(context,Message,btnTextLeft,onclickLeft,btnTextRight,onclickRight,isCancelable,false,Title);
    }
    /**
     * Left text and listener go on the positive button and right on the negative one; returns the
     * shown dialog, or null when the context is a finishing Activity.
     */
    public static Dialog ShowDialogWithFinishAndAction(Context context, CharSequence Message,
                                                       CharSequence btnTextLeft, View.OnClickListener onclickLeft,
                                                       CharSequence btnTextRight, View.OnClickListener onclickRight
                                                       , boolean isCancelable,
                                                       boolean ISAPP11, CharSequence Title){
        Dialog mAlertDialog = null;

        if (!checkActIsFinishing(context)) {

            AlertDialog.Builder dialoBbuild;
            // ISAPP11 selects the Holo light theme; otherwise the context's own dialog theme
            // applies.
            if(ISAPP11)
                dialoBbuild = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
            else {
                dialoBbuild = new AlertDialog.Builder(
                        context
                );
            }

            if (Title != null) {
                dialoBbuild.setTitle(Title);
            }

            dialoBbuild.setMessage(Message);

            dialoBbuild.setCancelable(isCancelable);


            // With no left listener the button only dismisses; a given listener is called with a
            // null View, so it must not rely on its argument.
            dialoBbuild.setPositiveButton(btnTextLeft, onclickLeft == null ? new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            } : new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    onclickLeft.onClick(null);
                }
            });

            // The negative button is added only for non-empty text; with a null right listener a
            // click does nothing beyond the dialog's own dismissal.
            if (!TextUtils.isEmpty(btnTextRight)) {
                dialoBbuild.setNegativeButton(btnTextRight, onclickRight == null ? null : new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        onclickRight.onClick(null);
                    }
                });
            }

            mAlertDialog = dialoBbuild.create();

            // The buttons exist only once the dialog is shown, so the negative button's color is
            // set after show().
            mAlertDialog.show();
            ((AlertDialog) mAlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.title));
        }
        return mAlertDialog;
    }

    
    /**
     * Only an Activity can be finishing; any other Context counts as live.
     */
    private static boolean checkActIsFinishing(Context context) {
        if ((context instanceof Activity)) {
            return ((Activity)context).isFinishing();
        }
        return false;
    }

    /**
     * Requires non-null listeners, since each button calls its listener with a null View and then
     * dismisses the popup; window should be the one to dim behind it.
     */
    public static void showPopUpWindow(Context mcontext,
                                       Window window,
                                       String title,
                                       String detail,
                                       String left,
                                       final View.OnClickListener onclickLeft,
                                       String right,
                                       final View.OnClickListener onclickRight){

        // Set before the null check below, so even a call that returns early replaces the window a
        // still-open popup will restore on dismiss.
        mwindow = window;
        View  view = LayoutInflater.from(mcontext).inflate(R.layout.fragment_tfcard_popwindow, null);
        TextView poptitle = (TextView) view.findViewById(R.id.popwindow_title);
        TextView popdetail = (TextView) view.findViewById(R.id.popwindow_detail);
        Button  btn_left = (Button) view.findViewById(R.id.pop_btn_left);
        Button  btn_right = (Button) view.findViewById(R.id.pop_btn_right);


        // A null title, detail or button text returns before the popup is built, so no dimming
        // happens.
        if(mcontext==null || title == null || detail ==null || left == null || right == null){
            return;
        }

        poptitle.setText(title);
        popdetail.setText(detail);

        btn_left.setText(left);
        btn_right.setText(right);


        // Full width, content height, focusable.
        final PopupWindow popupwindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popupwindow.setOutsideTouchable(true);
        // The background drawable lets outside touches reach the popup; the interceptor below
        // dismisses on ACTION_OUTSIDE and consumes it, passing every other event on.
        popupwindow.setBackgroundDrawable(new BitmapDrawable());
        popupwindow.setFocusable(true);
        popupwindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        popupwindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupwindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        // Every dismissal, by button or outside touch, restores full opacity here.
        popupwindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                alphaBackground(1);
            }
        });

        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onclickLeft.onClick(null);
                popupwindow.dismiss();
            }

        });

        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onclickRight.onClick(null);
                popupwindow.dismiss();
            }

        });

        // Dims to half opacity only after the popup is on screen.
        alphaBackground(0.5);
    }



    /**
     * 窗口背景色改变
     *
     * @param alpha
     */
    private static void alphaBackground(double alpha) {
        // Changes the alpha of the whole stored window, e.g. 0.5 while a popup is open and 1
        // after; with popups on two windows, dismissing either acts on whichever window was stored
        // last.
        WindowManager.LayoutParams lp = mwindow.getAttributes();
        lp.alpha = (float) alpha;
        mwindow.setAttributes(lp);
    }

}
