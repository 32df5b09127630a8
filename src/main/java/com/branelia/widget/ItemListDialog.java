/*
 * Dialog that lists the given strings in a ListView, with a close button and an item click
 * listener supplied by the caller. The constructor turns each string into a one-entry map under
 * item_name, stores the listener, then runs initView. initView sizes the list container, sets the
 * content view, injects the @ResId fields and calls bindEvents. bindEvents maps item_name onto
 * each row's text view through a SimpleAdapter and installs a DismissClickListener and an
 * ItemClickListener, both built with this dialog.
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

/**
 * 通用的指定内容列表显示 Dialog
 *
 * <br>用法：
 *      new ItemListDialog(getActivity(), mStringList, mItemListener).show();
 *
 */
public class ItemListDialog extends Dialog {
    @ResId(R.id.listview)
    private ListView listView;
    @ResId(R.id.dialog_close_btn)
    private ImageView closeButton;
    /**
     * The key item_name must match the from-array given to SimpleAdapter in bindEvents.
     */
    private ArrayList<HashMap<String, String>> items = new ArrayList<>();
    AdapterView.OnItemClickListener itemClickListener;

    /**
     * stringList must be non-null; an empty list gives a zero-height list area.
     */
    public ItemListDialog(Context context, ArrayList<String> stringList, AdapterView.OnItemClickListener itemClickListener) {
        super(context, R.style.Transparent_Dialog);
        // 填充 Dialog 数据
        for (String item : stringList) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("item_name", item);
            items.add(hashMap);
        }
        // The listener is assigned before initView, which installs the item click wrapper.
        this.itemClickListener = itemClickListener;
        initView();
    }

    /**
     * 绑定事件
     */
    private void bindEvents() {
        closeButton.setOnClickListener(new DismissClickListener(this));
        // 填充到 ListView
        SimpleAdapter simpleAdapter = new SimpleAdapter(getContext(), items, R.layout.dialog_list_item,
                new String[]{"item_name"}, new int[]{R.id.dialog_list_item_name});
        listView.setAdapter(simpleAdapter);
        // 监听 ListView 点击事件
        listView.setOnItemClickListener(new ItemClickListener(this));
    }

    /**
     * 初始化布局
     */
    protected void initView() {
        // Each row counts as 55 dp, and the container shows at most five rows: 3 items give 165
        // dp, while 8 items are capped at 275 dp and the rest scroll.
        int ITEMCOUNTS = 5;// 默认显示 5 条
        View view = LayoutInflaterUtils.inflate(getContext(), R.layout.dialog_list, null);
        // 设置 ListView 高度
        View v_listview = view.findViewById(R.id.listview_layout);
        ViewGroup.LayoutParams param = v_listview.getLayoutParams();
        // The height is set only when the container already has layout params.
        if (param != null) {
            int height = DisplayUtil.dip2px(getContext(), 55.0F);
            if (items.size() <= ITEMCOUNTS)
                param.height = height * items.size();
            else
                param.height = ITEMCOUNTS * height;
        }
        v_listview.setLayoutParams(param);

        setContentView(view);

        // Injection follows setContentView and must precede bindEvents, which uses the injected
        // list and button.
        Injector.inject(this, view);

        bindEvents();
    }

}
