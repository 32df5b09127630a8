/*
 * Search screen showing up to four recent terms and a paged, pull-to-refresh list of hot words.
 * Recent terms are kept in one comma-separated preference string. onResume redraws them from it,
 * and onPause prepends the current keyword, drops repeats and trims to four before writing back.
 * Hot words load ten per page through the song sheet API, with the callback told whether the load
 * is fresh.
 */
package com.branelia.library;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.api.SongSheetApi;
import com.branelia.network.model.HotWordModel;
import com.branelia.network.model.MooreHotKeyModel;
import com.branelia.util.ScrollDirection;
import com.branelia.util.ViewEffectUtils;
import com.branelia.widget.HDPullHorizontalListView;
import com.branelia.widget.HorizontalListView;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.SharedPreferencesUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

/**
 * 搜索列表页
 */
public class MooreSearchActivity extends BaseFragmentActivity {
	@ResId(R.id.back_layout)
	private RelativeLayout backLayout;
	@ResId(R.id.seatch_edit)
	EditText searchEdit;
	@ResId(R.id.search_btn)
	private ImageView searchButton;
	@ResId(R.id.lishi_layout)
	RelativeLayout historyLayout;
	/**
	 * A second row of history entries, shown only when more than two distinct terms exist.
	 */
	@ResId(R.id.lshi_itemlayout2)
	private LinearLayout historyItemLayout;
	@ResId(R.id.lishi_item1)
	TextView historyItem1;
	@ResId(R.id.lishi_item2)
	TextView historyItem2;
	@ResId(R.id.lishi_item3)
	TextView historyItem3;
	@ResId(R.id.lishi_item4)
	TextView historyItem4;
	@ResId(R.id.clear_lishi)
	private ImageView clearHistoryButton;
	
	HotWordAdapter hotAdapter;
	@ResId(R.id.hot_search_plv)
	HDPullHorizontalListView hotSearchList;

	/**
	 * The number of loaded hot words determines the next page that loadResults asks for.
	 */
	ArrayList<HotWordModel> hotWords = new ArrayList<HotWordModel>();
	ArrayList<MooreHotKeyModel> hotKeys = new ArrayList<MooreHotKeyModel>();
	
	/**
	 * The last searched term. onPause saves it to history and then resets it to "".
	 */
	String keyword = "";
	
	/**
	 * Keeps the first occurrence of each string in the original order, comparing each element
	 * against everything kept so far. An empty array gives an empty list, and ["a","b","a","c"]
	 * gives [a,b,c].
	 */
	private ArrayList<String> dedupe(String[] his) {
		ArrayList<String> result = new ArrayList<String>();
		for (int i=0; i<his.length;i++) {
			if (i == 0) {
				result.add(his[i]);
			} else {
				boolean unique = true;
				for (int j=0;j<result.size();j++) {
					if (his[i].equals(result.get(j))) {
						unique = false;
					}
				}
				if (unique) {
					result.add(his[i]);
				}
			}
		}
		return result;
	}
	
	private void initViews() {
		backLayout.setOnClickListener(new MooreSearchBackClickListener(this));
		searchButton.setOnClickListener(new SearchClickListener(this));
		clearHistoryButton.setOnClickListener(new ClearHistoryClickListener(this));
		
		// Each of the four history slots gets its own listener class bound to this activity.
		historyItem1.setOnClickListener(new SearchTextClickListener(this));
		historyItem2.setOnClickListener(new SearchGroupClickListener(this));
		historyItem3.setOnClickListener(new SearchHotClickListener(this));
		historyItem4.setOnClickListener(new SearchItemClickListener(this));
		
		hotAdapter = new HotWordAdapter(this);
		HorizontalListView hslv = hotSearchList.getRefreshableView();
		hslv.setAdapter(hotAdapter);
		
		hotSearchList.setOnRefreshListener(new PullRefreshListener(this));
		
		// History is drawn first, then page 1 of hot words is requested.
		restoreHistory();
		loadResults(true);
	}
	
	public static void start(Context context) {
		Intent intent = new Intent(context, MooreSearchActivity.class);
		ViewEffectUtils.startActivityWithAnim(context, intent, ScrollDirection.HORIZONTAL);
	}
	
	/**
	 * A fresh load asks for page 1. Otherwise the page is size/10 + 1, plus one more when a
	 * remainder exists: 20 loaded words give page 3, and 25 give page 4.
	 */
	void loadResults(boolean forNew) {
		int page = 1;
		if (!forNew) {
			int size = hotWords.size();
			page = (size / 10) + 1;
			if (size % 10 > 0) {
				page++;
			}
		} 
		showLoading(true);
		SongSheetApi.getHotwords(page, 10, new HotWordsCallback(this, forNew));
	}
	
	private void restoreHistory() {
		// An empty stored string hides the whole history block.
		String key = SharedPreferencesUtils.getString("moore_lishi_key", "");
		if (!TextUtils.isEmpty(key)) {
			historyLayout.setVisibility(View.VISIBLE);
			// split drops trailing empty strings, so the trailing comma that onPause writes does
			// not produce a blank term.
			String his[] = key.split(",");
			ArrayList<String> list = new ArrayList<String>();
			list.addAll(dedupe(his));
			if (list.size() <= 2) {
				historyItemLayout.setVisibility(View.GONE);
			} else {
				historyItemLayout.setVisibility(View.VISIBLE);
			}
			// All slots are reset to INVISIBLE, which keeps their layout space, before only the
			// slots with a term are shown again.
			historyItem1.setVisibility(View.INVISIBLE);
			historyItem2.setVisibility(View.INVISIBLE);
			historyItem3.setVisibility(View.INVISIBLE);
			historyItem4.setVisibility(View.INVISIBLE);
			// Only indices 0 to 3 have a case, so any terms past the fourth are not displayed.
			for (int i=0;i<list.size();i++) {
				switch(i) {
				case 0:
					historyItem1.setVisibility(View.VISIBLE);
					historyItem1.setText(list.get(i));
					break;
				case 1:
					historyItem2.setVisibility(View.VISIBLE);
					historyItem2.setText(list.get(i));
					break;
				case 2:
					historyItem3.setVisibility(View.VISIBLE);
					historyItem3.setText(list.get(i));
					break;
				case 3:
					historyItem4.setVisibility(View.VISIBLE);
					historyItem4.setText(list.get(i));
					break;
				}
			}
		} else {
			historyLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mooresearch);
		Injector.inject(this);
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Nothing is written when no search happened since the last pause.
		if (!TextUtils.isEmpty(keyword)) {
			String key = SharedPreferencesUtils.getString("moore_lishi_key", "");
			if (!TextUtils.isEmpty(key)) {
				// The new term goes first, so the order is newest first. For example, stored
				// "a,b," with keyword "c" gives "c,a,b,".
				String newKey = keyword + "," + key;
				String his[] = newKey.split(",");
				
				if (null != his) {
					ArrayList<String> list = new ArrayList<String>();
					list.addAll(dedupe(his));
					
					// 最多保留4条搜索历史
					if (list.size() > 4) {
						// Writes the first four deduplicated terms, each followed by a comma. For
						// example, "e,a,b,c,d," splits into five terms and is stored as
						// "e,a,b,c,".
						String newValue = "";
						for (int i=0;i<list.size();i++) {
							if (i < 4) {
								newValue +=(list.get(i) + ",");
							}
						}
						SharedPreferencesUtils.putString("moore_lishi_key", newValue);	
					} else {
						// With four or fewer distinct terms, the prepended string is written as
						// built.
						SharedPreferencesUtils.putString("moore_lishi_key", newKey);
					}
				}
				
			} else {
				// The first term ever stored, written with a trailing comma like the other stored
				// forms.
				SharedPreferencesUtils.putString("moore_lishi_key", keyword + ",");
			}
			// Clearing the keyword and the input keeps the next pause from saving the same term
			// again.
			keyword = "";
			searchEdit.setText("");
		} 
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redrawn on every resume, so it reflects whatever onPause stored.
		restoreHistory();
	}
}
