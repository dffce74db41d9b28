/*
 * Hides the soft keyboard when a registered view is touched. Subclasses pass views to
 * registerHideKeyboard, which makes this fragment their touch listener; onActivityCreated must run
 * first because it fetches the InputMethodManager that onTouch uses.
 */
package com.sylera.ishow.ui.fragment.chat;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHidingFragment extends Fragment implements View.OnTouchListener {
    /**
     * Null until onActivityCreated; touches that reach onTouch before then have no manager to
     * call.
     */
    protected InputMethodManager inputMethod;

    protected void registerHideKeyboard(View view) {
        // A null view is ignored, so callers may pass an unresolved lookup.
        if(view != null) {
            view.setOnTouchListener(this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        inputMethod = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only when the window is not already set to keep the keyboard hidden and some view
        // holds focus, since hiding needs that view's window token.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
          if (getActivity().getCurrentFocus() != null)
              inputMethod.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Returning false leaves the touch unconsumed, so the list still scrolls and handles item
        // clicks.
        return false;
    }
}
