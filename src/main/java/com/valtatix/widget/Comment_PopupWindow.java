/*
 * Builds a full-width bottom popup for typing a comment. The constructor inflates the
 * comment_popup layout, routes the send button's clicks to the caller's listener and makes that
 * layout the window content. Callers read the typed text through the exposed EditText and handle
 * sending in their own listener.
 */
package com.valtatix.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.valtatix.R;

public class Comment_PopupWindow extends PopupWindow {

    private  Context mcontext;
    private View mMenuView;
    private Button bn_send;
    private EditText et_comment;
    RelativeLayout rel;
    public Comment_PopupWindow(Context context, View.OnClickListener itemsOnClick) {
        super(context);
        mcontext = context;
        LayoutInflater inflater = (LayoutInflater) mcontext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.comment_popup, null);
        rel = (RelativeLayout) mMenuView.findViewById(R.id.rl_main);
        bn_send = (Button) mMenuView.findViewById(R.id.bn_send);
        et_comment = (EditText) mMenuView.findViewById(R.id.et_comment);

        // The send button gets no handler of its own, so sending relies wholly on the listener
        // passed in; a null listener leaves the button inert.
        bn_send.setOnClickListener(itemsOnClick);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // This call replaces the mode set just above, so only ADJUST_RESIZE takes effect and the
        // window resizes when the keyboard appears.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // A non-null background lets PopupWindow dismiss on outside touches and back presses,
        // working with the focusable and outside-touchable flags.
        this.setBackgroundDrawable(new BitmapDrawable());

    }

    /**
     * Posts to the given handler a toggle of the soft keyboard that runs after delayMills
     * milliseconds, showing it if hidden or hiding it if shown.
     */
    private void openKeyboard(final Handler mHandler, final int delayMills){
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mcontext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, delayMills);

    }

    public EditText getEt_comment() {
        return et_comment;
    }

    /**
     * Only swaps the stored reference; the EditText already shown in the popup stays on screen.
     */
    public void setEt_comment(EditText et_comment) {
        this.et_comment = et_comment;
    }
}
