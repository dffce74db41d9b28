/*
 * Handles every server reply for the contact list and branches on the task code the fragment sent
 * with each request: 1 is the friend list, 2 is a delete, 3 is a blacklist and 4 is the
 * special-word list. It writes directly into the fragment's contacts, adapter, toastLayout and
 * needsRefresh fields. It also copies the list into DataCache under "contactlist", so the next
 * fragment start can show it at once. A reply whose errorcode is not 1 closes the progress dialog
 * and shows the server's msg instead.
 */
package com.sylera.ishow.ui.fragment.chat;

import android.content.Intent;
import android.view.View;

import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.UserInfo;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.AppPrefs;
import com.sylera.ishow.util.DataCache;
import com.sylera.ishow.util.DialogUtil;
import com.sylera.ishow.util.JsonUtil;
import com.sylera.ishow.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 联系人
 */
class ContactListCallback implements RequestCallback {

    final ContactListFragment fragment;

    ContactListCallback(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int taskCode, Exception e) {
        // This only closes the dialog, so the list and the cached data stay as they were after a
        // failed request.
        DialogUtil.dismissProgressDialog();
    }

    @Override
    public void onPostExecute(int taskCode, JSONObject result) {
        ArrayList<UserInfo> users;
        // This is checked before the switch, so all four cases run only on a successful reply.
        if (result.optInt("errorcode") != 1) {
            DialogUtil.dismissProgressDialog();
            ToastUtils.showToast(fragment.getActivity(), result.optString("msg"));
            return;
        }
        String data = result.optString("data");
        switch (taskCode) {
            case 1:
                String ver = result.optString("ver");
                // Every successful friend-list fetch also compares the special-word version, which
                // may start a task-4 request.
                fragment.loadBlackWords(ver);
                users = (ArrayList<UserInfo>) JsonUtil.parseList(data, UserInfo.class);
                synchronized (this) {
                    // The list is cleared and refilled in place rather than replaced, because the
                    // adapter and the cache were given this same ArrayList.
                    fragment.contacts.clear();
                    if (users != null && !users.isEmpty())
                        fragment.contacts.addAll(users);
                    if (fragment.contacts.isEmpty()) {
                        // contactList 为空
                        fragment.toastLayout.setVisibility(View.VISIBLE);
                        fragment.adapter.setAllUsers(fragment.contacts);
                        fragment.adapter.notifyDataSetChanged();
                    } else {
                        // Headers are assigned before sortContacts because HeaderComparator reads
                        // getHeader() on every user.
                        fragment.toastLayout.setVisibility(View.GONE);
                        // 在显示之前设置每个user的header
                        for (UserInfo user : fragment.contacts) {
                            fragment.setHeaderLetter(user);
                        }
                        // 然后进行根据letter排序
                        fragment.sortContacts();
                        // 加入缓存
                        DataCache.getInstance().put("contactlist", fragment.contacts);
                        // needsRefresh is set on first load and by FriendRequestReceiver, and it
                        // is cleared here. As a result, only the first successful fetch after
                        // either event broadcasts ACTION_REFRESH_CONTACT.
                        if (fragment.needsRefresh && fragment.getActivity() != null) {
                            // 通过广播通知联系人已刷新
                            fragment.getActivity().sendBroadcast(
                                    new Intent("ACTION_REFRESH_CONTACT"));
                            fragment.needsRefresh = false;
                        }
                        //更新UI
                        fragment.adapter.setAllUsers(fragment.contacts);
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 2:
                DialogUtil.dismissProgressDialog();
                // deletingUser is the user recorded when the request was sent. After removing that
                // user, the list is cached again and the removed user's client gets an
                // update_friend_list CMD message.
                fragment.adapter.remove(fragment.deletingUser);
                DataCache.getInstance().put("contactlist", fragment.contacts);
                //告诉对方，你删除了我
                fragment.sendCmdMessage("update_friend_list", fragment.deletingUser.getEm_user());
                break;
            case 3:
                DialogUtil.dismissProgressDialog();
                // blacklistingUser is likewise the user recorded in onContextItemSelected when
                // task 3 was sent.
                fragment.adapter.remove(fragment.blacklistingUser);
                DataCache.getInstance().put("contactlist", fragment.contacts);
                break;
            case 4:
                if (result.optInt("errorcode") != 1) {
                    return;
                }
                String localkeys = result.optString("data");
                String newver = result.optString("ver");
                // The data is one string of entries separated by "||", so "a||b||c" gives three
                // entries. The pipes are escaped because an unescaped | in the regex would split
                // at every position.
                String[] urls = localkeys.split("\\|\\|");
                // The parsed entries go to the application at once. The raw text and its version
                // go to AppPrefs, so loadBlackWords can reuse them when the server reports the
                // same version.
                WoleApplication.getInstance().setPhotoUrls(urls);
                // 本地缓存，版本和数据都缓存
                AppPrefs.get(fragment.getActivity()).putString("blackword",
                        localkeys);
                AppPrefs.get(fragment.getActivity()).putString("blackver", newver);
                break;
        }
    }

    @Override
    public void onPreExecute() {
    }
}
