package com.sylera.ishow.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.sylera.ishow.util.ToastUtils;

/**
 * 发表心情文字输入框监听
 */
class MoodTextWatcher implements TextWatcher
{
    final SendMoodActivity activity;
    
    private boolean overLimit;
    
    /*package*/ MoodTextWatcher(SendMoodActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after)
    {
        
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Text longer than 140 characters sets sending; the field stays editable so it can be shortened.
        if (s.length() > 140) {
            ToastUtils.showToast(activity, "超出140个字符");
            overLimit = true;
            activity.sending = true;
        } else {
            // Back within the limit: clear the flag set above and keep the field enabled.
            if (overLimit) {
                overLimit = false;
                activity.sending = false;
            }
            activity.moodEt.setEnabled(true);
        }
    }
    
    @Override
    public void afterTextChanged(Editable s)
    {
    
    }
}
