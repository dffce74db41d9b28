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
        // count is how many characters this one change inserted. Inserting 140 or more at once
        // disables the field and sets sending.
        if (count >= 140) {
            ToastUtils.showToast(activity, "超出140个字符");
            activity.sending = true;
            activity.moodEt.setEnabled(false);
        } else {
            // Any smaller change re-enables the field.
            activity.moodEt.setEnabled(true);
        }
    }
    
    @Override
    public void afterTextChanged(Editable s)
    {
    
    }
}
