/*
 * Filters ContactAdapter's rows by nickname. performFiltering builds a result from allUsers, and
 * publishResults copies it into visibleUsers and redraws the list. A null or empty constraint
 * returns all of allUsers. Otherwise a user matches when its nickname equals the keyword, starts
 * with it, or has a space-separated word that starts with it, compared case-sensitively.
 */
package com.sylera.ishow.ui.fragment.chat.adapter;

import android.widget.Filter;

import com.sylera.ishow.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

final class ContactFilter extends Filter {

	final ContactAdapter adapter;

	ContactFilter(ContactAdapter adapter) {
		this.adapter = adapter;
	}

	protected synchronized FilterResults performFiltering(CharSequence cons) {
		FilterResults result = new FilterResults();

		if (cons == null || cons.length() == 0) {
			result.values = adapter.allUsers;
			result.count = adapter.allUsers.size();
		} else {
			String keyWord = cons.toString();

			int count = adapter.allUsers.size();
			final List<UserInfo> newValues = new ArrayList<UserInfo>();

			// Each user is added at most once, because every matching branch ends with continue,
			// break or the end of the loop body.
			for (int i = 0; i < count; i++) {
				final UserInfo user = adapter.allUsers.get(i);
				final String username = user.getNickname();
				// first match against the whole ,non-splitted value
				if (username.equals(keyWord)) {
					newValues.add(user);
					continue;
				} else if (username.startsWith(keyWord)) {
					newValues.add(user);
				} else {
					// Example: keyword "Li" matches "Wang Li" through its second word, even though
					// the whole name does not start with it.
					final String[] words = username.split(" ");
					final int wordCount = words.length;

					// start from index 0
					for (int k = 0; k < wordCount; k++) {
						if (words[k].startsWith(keyWord)) {
							newValues.add(user);
							break;
						}
					}
				}
			}

			result.values = newValues;
			result.count = newValues.size();
		}

		return result;
	}

	protected synchronized void publishResults(CharSequence constraint, FilterResults results) {

		// The list is refilled in place instead of being replaced, because the ArrayAdapter keeps
		// reading this same list object.
		adapter.visibleUsers.clear();
		adapter.visibleUsers.addAll((List) results.values);
		adapter.notifyDataSetChanged();
	}
}
