/*
 * Movement method that makes tappable spans in a TextView respond, handed out as one shared
 * instance. On each down or up event it maps the touch point to a character offset and checks
 * three span kinds in a fixed priority: ClickableSpan, then ClickableImageSpan, then
 * ClickableDrawable. The first kind found wins: down highlights its range as a selection and up
 * fires its onClick. With no span at that offset the selection is cleared and the event is left
 * unhandled.
 */
package com.sylera.ishow.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import chat.ClickableDrawable;

public class ClickableMovementMethod extends LinkMovementMethod {

    /**
     * Created lazily on the first request and reused afterwards.
     */
    private static ClickableMovementMethod sInstance;
    
    public static MovementMethod getInstance() {
        return getSharedInstance();
    }
    
    public static ClickableMovementMethod getSharedInstance() {
        if (sInstance == null) {
        	sInstance = new ClickableMovementMethod();
        }
        return sInstance;
    }
    
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        // Move and cancel events skip all of this and return false.
        if (action == MotionEvent.ACTION_UP ||
            action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to layout coordinates by removing padding and adding
            // scroll. Example: y = 100 with top padding 10 and scrollY 40 becomes layout y 130.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();
            
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            
            // A zero-width range returns the spans covering that offset; only the first of each
            // kind is used.
            ClickableSpan[] links = buffer.getSpans(off, off,
                    ClickableSpan.class);

            ClickableImageSpan[] links2 = buffer.getSpans(off, off,
                    ClickableImageSpan.class);
            
            ClickableDrawable[] links3 = buffer.getSpans(off, off,
                    ClickableDrawable.class);
            // This branch order sets the priority when spans of several kinds cover the same
            // offset.
            if (links.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                	links[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                                           buffer.getSpanStart(links[0]),
                                           buffer.getSpanEnd(links[0]));
                }
                // Returning true consumes the event so the TextView does not treat it as a plain
                // text touch as well.
                return true;
            } else if (links2.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                	links2[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                    		buffer.getSpanStart(links2[0]),
                    		buffer.getSpanEnd(links2[0]));
                }
                return true;
                
            } else if (links3.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                	links3[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                    		buffer.getSpanStart(links3[0]),
                    		buffer.getSpanEnd(links3[0]));
                }
                return true;
            } else {
                // Clears any highlight left by an earlier down event on a span.
                Selection.removeSelection(buffer);
            }
        }

        return false;
    }
}
