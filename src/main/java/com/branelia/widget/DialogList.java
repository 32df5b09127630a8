/*
 * Shows a list of strings in a dialog. Each string is wrapped in a one-entry map so SimpleAdapter
 * can bind it to the row text view. The list area is sized to show at most five rows. Tapping a
 * row passes the tap to the caller's listener and then dismisses. The close button only dismisses.
 */
package com.branelia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.branelia.R;
import com.cyrerex.lib.utils.DisplayUtil;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;
import java.util.HashMap;

public class DialogList extends Dialog {

	@ResId(R.id.dialog_close_btn)
	private ImageView closeBtn;

	@ResId(R.id.listview)
	private ListView listView;

	private AdapterView.OnItemClickListener itemClickListener;

	/**
	 * Holds one map per value, each storing the string under TAG_TEXT, in the same order as the
	 * caller's list.
	 */
	private ArrayList<HashMap<String, String>> itemValues = new ArrayList<HashMap<String, String>>();

	public DialogList(Context context, ArrayList<String> values, AdapterView.OnItemClickListener listener) {
		super(context, R.style.Transparent_Dialog);
		
		// The maps must be built before init, because init sizes the list area from
		// itemValues.size().
		for (String value : values) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(TAG_TEXT, value);
			itemValues.add(map);
		}
		
		itemClickListener = listener;

		init();
	}

	protected void init() {
		View view = LayoutInflaterUtils.inflate(getContext(), R.layout.dialog_list, null);

		View listViewLayout = view.findViewById(R.id.listview_layout);
		ViewGroup.LayoutParams params = listViewLayout.getLayoutParams();
		if (params != null) {
			// The height shows at most five 55 dp rows. With 3 values it is 3 × 55 dp. With 8
			// values it is capped at 5 × 55 dp and the list scrolls. With no values the height is
			// 0.
			int maxShowItemCount = 5;
			int itemHei = DisplayUtil.dip2px(getContext(), 55);
			params.height = (itemValues.size() > maxShowItemCount ? maxShowItemCount : itemValues
					.size()) * itemHei;
		}
		listViewLayout.setLayoutParams(params);

		setContentView(view);

		// Fills the @ResId fields from the inflated view. This must run before initView, which
		// uses closeBtn and listView.
		Injector.inject(this, view);

		initView();
	}

	private void initView() {

		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		SimpleAdapter adapter = new SimpleAdapter(getContext(), itemValues,
				R.layout.dialog_list_item, new String[] { TAG_TEXT },
				new int[] { R.id.dialog_list_item_name });

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A null listener is allowed. The dialog still dismisses after any row tap.
				if (itemClickListener != null) {
					itemClickListener.onItemClick(parent, view, position, id);
				}

				dismiss();
			}
		});
	}

	/**
	 * This key links each map entry to the adapter's from-array, so both must use the same string.
	 */
	private static final String TAG_TEXT = "item_name";

}
