/*
 * A full-width popup listing strings in a ListView. setItems wraps each string in a map under the
 * "value" key for a SimpleAdapter bound to the row text view, sizes the window at 45dp per item,
 * and installs a click handler that reports the position and original string and then dismisses.
 */
package com.branelia.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.branelia.R;
import com.cyrerex.lib.utils.DisplayUtil;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;
import java.util.HashMap;

public class SceneFilterPopupWindow extends PopupWindow{
	private OnFilterItemClickListener onFilterItemClickListener;
	/**
	 * Filled by Injector.inject in init; setItems relies on it, so it works only after
	 * construction.
	 */
	@ResId(R.id.listview)
	private ListView listView;
	private Context context;
	private ArrayList<HashMap<String, String>> items=new ArrayList<HashMap<String,String>>();
	
	public SceneFilterPopupWindow(Context context){
		this.context=context;
		init();
	}
	
	public void setItems(String[] items){
		this.items.clear();
		if (items!=null){
			for (String str:items){
				HashMap<String, String> dataPair=new HashMap<String, String>();
				dataPair.put("value", str);
				this.items.add(dataPair);
			}
		}
		// Null input is treated as empty, which gives a height of 0.
		this.setHeight(DisplayUtil.dip2px(context, 45)*this.items.size());
		SimpleAdapter adapter=new SimpleAdapter(context,this.items, R.layout.widget_scene_filter_popupwindow_item, new String[]{"value"},new int[]{R.id.filter_item_name});
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				if (onFilterItemClickListener!=null){
					// items here is the method's String array parameter, not the map list field,
					// so the callback receives the plain string.
					onFilterItemClickListener.onFilterItemClick(position, items[position]);
				}
				dismiss();
			}
			
		});
	}
	
	private void init() {
		View view=LayoutInflaterUtils.inflate(context, R.layout.widget_scene_filter_popupwindow, null);
		setContentView(view);
		// -1 is MATCH_PARENT, so the popup spans the full width.
		setWidth(-1);
		setHeight(DisplayUtil.dip2px(context, 45));
		Injector.inject(this, view);
	}
	
	public void setOnFilterItemClickListener(OnFilterItemClickListener listener){
		onFilterItemClickListener=listener;
	}
	
	public interface OnFilterItemClickListener{
		public void onFilterItemClick(int position,String itemValue);
	}
}
