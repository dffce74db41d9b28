/*
 * PopupWindow subclass that adds no behavior of its own.
 */
package com.sylera.ishow.view;

import android.widget.PopupWindow;

public class GiftView extends PopupWindow {

}
