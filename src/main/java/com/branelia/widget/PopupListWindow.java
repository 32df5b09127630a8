/*
 * A small drop-down list popup with a fixed 100dp width. setData copies the item names and
 * optional per-item data into the window's own lists, records the highlighted index and resizes
 * the window to fit the rows. The inner adapter renders those shared lists, giving the row at
 * index a different color. A row click reports the position, name and matching data (or null) to
 * the listener, then dismisses.
 */
package com.branelia.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branelia.R;
import com.cyrerex.lib.utils.DisplayUtil;
import com.cyrerex.lib.utils.LayoutInflaterUtils;

import java.util.ArrayList;

public class PopupListWindow extends PopupWindow{
	private Context context;
	/**
	 * Owned copies; setData replaces their contents in place, so the adapter built in init keeps
	 * reading the same list objects.
	 */
	private ArrayList<String> itemNames=new ArrayList<String>();
	private ArrayList<Object> itemDatas=new ArrayList<Object>();
	
	private OnItemSelectListener onItemSelectListener;
	/**
	 * Row drawn in the highlight color; -1 matches no row.
	 */
	private int index=-1;
	
	public PopupListWindow(Context context){
		this.context=context;
		init();
	}

	private void init() {
		View view=LayoutInflaterUtils.inflate(context, R.layout.widget_popup_list_window, null);
		setContentView(view);
		setWidth(DisplayUtil.dip2px(context, 100));
		setHeight(DisplayUtil.dip2px(context, 40));
		ListView listView=(ListView) view.findViewById(R.id.listview);
		MyAdapter adapter=new MyAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (onItemSelectListener!=null){
					Object itemData=null;
					// The data list may be shorter than the names; rows without a matching entry
					// report null data.
					if (itemDatas!=null && itemDatas.size()>position)
						itemData=itemDatas.get(position);
					onItemSelectListener.onItemSelected(position, itemNames.get(position),itemData);
				}
				// Dismisses on every click, whether or not a listener is set.
				dismiss();
			}
			
		});
	}
	
	public void setData(ArrayList<String> itemNames,ArrayList<Object> itemDatas,int index){
		this.itemNames.clear();
		this.itemNames.addAll(itemNames);
		this.itemDatas.clear();
		if (itemDatas!=null)
			this.itemDatas.addAll(itemDatas);
		this.index=index;
		adapterHeight();
	}
	
	public void setData(String[] itemNames,ArrayList<Object> itemDatas,int index){
		this.itemNames.clear();
		if (itemNames!=null){
			for (String c:itemNames)
				this.itemNames.add(c);
		}
		this.itemDatas.clear();
		if (itemDatas!=null)
			this.itemDatas.addAll(itemDatas);
		this.index=index;
		adapterHeight();
	}
	
	private void adapterHeight() {
		// Each row gets 40dp plus one pixel, e.g. 3 items give the pixel value of 120dp plus 3px.
		setHeight(DisplayUtil.dip2px(context, 40*itemNames.size())+itemNames.size());//预留分隔线输
	}
	
	public void setOnItemSelectListener(OnItemSelectListener listener){
		this.onItemSelectListener=listener;
	}

	class MyAdapter extends BaseAdapter{
		public int getCount() {
			return itemNames.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView==null)
				convertView=LayoutInflaterUtils.inflate(context, R.layout.widget_popup_list_window_item, null);
			TextView nameTv=(TextView) convertView.findViewById(R.id.popup_list_item_text);
			// Color is set on every bind because convertView may be a recycled row that had the
			// other color.
			nameTv.setTextColor(position==index?context.getResources().getColor(R.color.blue07):context.getResources().getColor(R.color.c_5e));
			nameTv.setText(itemNames.get(position));
			return convertView;
		}
	}
	
	public interface OnItemSelectListener{
		public void onItemSelected(int position,String itemName,Object itemData);
	}
}
