/*
 * Orders contacts by header string using String.compareTo, so "#" sorts ahead of "A" through "Z".
 * Every header must be non-null, which setHeaderLetter ensures before sortContacts runs.
 */
package com.sylera.ishow.ui.fragment.chat;

import com.sylera.ishow.bean.UserInfo;

import java.util.Comparator;

/**
 * @Description: 根据联系人header排序
 */
class HeaderComparator implements Comparator<UserInfo> {

    final ContactListFragment fragment;
    HeaderComparator(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(UserInfo lhs, UserInfo rhs) {
        // Maps compareTo to exactly 1, 0 or -1. For example, comparing "B" with "A" returns 1.
        if (lhs.getHeader().compareTo(rhs.getHeader()) > 0) {
            return 1;
        } else if (lhs.getHeader().equals(rhs.getHeader())) {
            return 0;
        } else {
            return -1;
        }
    }
}
