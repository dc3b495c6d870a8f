/*
 * Keeps a search history list per caller key in SPManager storage, newest first and held to fewer
 * than 100 entries; a repeated search moves to the front instead of being stored twice. getHistory
 * appends a clear-history entry to the list it returns.
 */
package com.syralio.appcq.util;

import android.text.TextUtils;

import com.syralio.appcq.SyraLioApplication;
import com.syralio.appcq.R;
import com.syralio.appcq.data.SearchHistory;
import com.syralio.appcq.db.SPManager;

import java.util.ArrayList;
import java.util.List;

public class SearchHelper {
	private static final String TAG = "search";

	public static List<SearchHistory> getHistory( String key) {
		// The storage key is the caller key with "search" appended, so key "drug" is stored under
		// "drugsearch".
		String flag = key + TAG;
		List<SearchHistory> result;
		if (SPManager.getInitialize().readObject(flag) == null) {
			// With nothing stored, null is returned and no clear-history entry is added.
			result = null;
		} else {
			result = (List<SearchHistory>) SPManager.getInitialize().readObject(flag);

			// The clear-history entry, created with type 1, is added to the list returned; this
			// method does not save it.
			result.add(new SearchHistory(SyraLioApplication.getContext().getString(R.string.history_clear), 1));
		}
		return result;
	}

	public static void addHistory(String key, String searchcontent) {
		String flag = key + TAG;
		// Empty or null search text is not stored.
		if (TextUtils.isEmpty(searchcontent)) {
			// 搜索内容为空则不做存储
			return;
		}

		List<SearchHistory> historylist;
		if (SPManager.getInitialize().readObject(flag) == null) {
			historylist = new ArrayList<SearchHistory>();
			historylist.add(new SearchHistory(searchcontent));
		} else {
			historylist = (List<SearchHistory>) SPManager.getInitialize().readObject(flag);
			SearchHistory same = exist(searchcontent, historylist);
			// 去除重复内容
			if (same != null) {
				// A duplicate is taken out of its old position and a fresh entry goes to index 0.
				historylist.remove(same);
				historylist.add(0, new SearchHistory(searchcontent));
			} else {
				historylist.add(0, new SearchHistory(searchcontent));
			}
			// Checked after the insert, so the list never stays at 100: 99 stored entries plus a
			// new one make 100, index 99 is removed, and 99 remain. A duplicate leaves the size
			// unchanged.
			if (historylist.size() >= 100) {
				historylist.remove(99);
			}

		}
		SPManager.getInitialize().saveObject(flag, historylist);
	}

	public static void clearHistory(String key) {
		String flag = key + TAG;
		if (!TextUtils.isEmpty(flag)) {
			SPManager.getInitialize().remove(flag);
		}
	}

	/**
	 * Linear scan by content equality; returns the first match, or null when there is no match or
	 * the list is null.
	 */
	public static SearchHistory exist(String searchContent, List<SearchHistory> historylist) {

		if (historylist != null) {
			for (int i = 0; i < historylist.size(); i++) {
				SearchHistory history = historylist.get(i);
				if (history.content.equals(searchContent)) {
					return history;
				}
			}
			return null;
		} else {
			return null;
		}
	}
}
