/*
 * Keeps a list of anchors and shows their nicknames in a popup list. Tapping a row dismisses the
 * popup and reports that anchor, with the type given at construction, to a listener. The listener
 * is the context itself, cast at construction. Every change to the list or the width rebuilds the
 * popup from scratch, so callers must fetch it again through getPopupWindow after a change.
 */
package com.sylera.ishow.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sylera.ishow.R;
import com.sylera.ishow.bean.Anchor;

import java.util.ArrayList;

public class UserSelect {
    /**
     * Passed back unchanged with every selection; values below 2 also make the second constructor
     * put the everyone entry first.
     */
    int                          type;
    ArrayList<Anchor>            anchors = new ArrayList<Anchor>();
    private ArrayList<String>    userList;
    private Context              mContext;
    public UserSelectListener    mSelectListener;
    Anchor                       mAnchor;
    private int                  width   = 150;
    PopupWindow                  mPopupWindow;
    private Anchor               mAnchorAll;

    public UserSelect(ArrayList<Anchor> anchors, Context context, int type) {
        this.anchors = anchors;
        this.mContext = context;
        // The context must implement UserSelectListener, or this cast throws ClassCastException.
        this.mSelectListener = (UserSelectListener) mContext;
        this.type = type;
    }

    public UserSelect(Context context, int type) {
        this.mContext = context;
        this.mSelectListener = (UserSelectListener) mContext;
        this.type = type;
        // types below 2 offer an entry addressing everyone
        if (this.type < 2) {
            mAnchorAll = new Anchor();
            mAnchorAll.setNickname("所有人");
            mAnchorAll.setUser_id("");
            anchors.add(mAnchorAll);
        }
    }

    /**
     * Adds the anchor only if no entry already has an equal user id. The everyone entry's empty id
     * therefore also matches an anchor whose id is empty. The popup is rebuilt only when something
     * was actually added.
     */
    public void addAnchor(Anchor anchor) {
        boolean b = false;
        if (anchors == null) {
            anchors = new ArrayList<Anchor>();
            if (mAnchorAll != null)
                anchors.add(mAnchorAll);
        }
        if (anchors.size() > 0) {
            for (int i = 0; i < anchors.size(); i++) {
                if (anchors.get(i) != null && anchors.get(i).getUser_id() != null
                        && anchors.get(i).getUser_id().equals(anchor.getUser_id())) {
                    b = true;
                    break;
                }
            }
            if (!b) {
                anchors.add(anchor);
                changePopupWindows();
            }

        } else {
            anchors.add(anchor);
            changePopupWindows();
        }
    }

    public void changePopupWindows() {
        if (userList == null) {
            userList = new ArrayList<String>();
        } else {
            userList.clear();
        }
        if (anchors != null) {
            for (Anchor a : anchors) {
                if (a != null)
                    userList.add(a.getNickname());
            }
        }
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vPopuWindow = inflater.inflate(R.layout.layout_room_gift_list, null);
        ListView lv = (ListView) (vPopuWindow.findViewById(R.id.lv_gift_list));
        // Rows are plain nickname strings; a tapped position is looked up in anchors by the same
        // index.
        String[] result = new String[userList.size()];
        userList.toArray(result);
        lv.setAdapter(new ArrayAdapter(mContext, R.layout.item_room_gift_list, result));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPopupWindow.dismiss();
                mAnchor = anchors.get(position);
                mSelectListener.choiceUser(mAnchor, type);
            }
        });
        // Height is 120 per row below six rows and capped at 500 otherwise, so three rows give 360
        // and eight give 500.
        int num = 120 * userList.size();
        if (userList.size() < 6) {
            num = 120 * userList.size();
        } else {
            num = 500;
        }
        mPopupWindow = new PopupWindow(vPopuWindow, width, num);
        // 需要设置一下此参数，点击外边可消失
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击窗口外边窗口消失
        mPopupWindow.setOutsideTouchable(true);
        // 设置此参数获得焦点，否则无法点击
        mPopupWindow.setFocusable(true);
    }

    public Anchor getAnchor() {
        return mAnchor;
    }

    public ArrayList<Anchor> getAnchors() {
        return anchors;
    }

    public Anchor getAnchorsItem(int i) {
        return anchors.get(i);
    }

    /**
     * Returns null until the first rebuild by addAnchor, setAnchors or setPopupSize.
     */
    public PopupWindow getPopupWindow() {
        Log.e("UserSelect", "getPopupWindow" + mPopupWindow);
        return mPopupWindow;
    }

    public Anchor getmAnchorAll() {
        return mAnchorAll;
    }

    /**
     * Selects an anchor directly, notifying the listener just as a tap in the popup would.
     */
    public void setAnchor(Anchor anchor) {
        mAnchor = anchor;
        mSelectListener.choiceUser(mAnchor, type);
    }

    /**
     * Clears the selection without notifying the listener.
     */
    public void setAnchorNull() {
        mAnchor = null;
    }

    /**
     * Replaces the contents in place, keeping the everyone entry first when it exists, then
     * rebuilds the popup. Unlike addAnchor, duplicates in the new list are not filtered.
     */
    public void setAnchors(ArrayList<Anchor> anchors) {
        this.anchors.clear();
        if (mAnchorAll != null)
            this.anchors.add(mAnchorAll);
        this.anchors.addAll(anchors);
        changePopupWindows();
    }

    public void setPopupSize(int arg0) {
        this.width = arg0;
        changePopupWindows();
    }

    public void setPopupWindow(PopupWindow mPopupWindow) {
        this.mPopupWindow = mPopupWindow;
    }

    public interface UserSelectListener {

        void choiceUser(Anchor adapter, int type);
    }

}
