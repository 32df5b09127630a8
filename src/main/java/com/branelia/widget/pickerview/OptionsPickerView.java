package com.branelia.widget.pickerview;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.branelia.R;
import com.branelia.widget.ArrayWheelAdapter;
import com.branelia.widget.OnWheelValueChangedListener;
import com.branelia.widget.WheelView;
import com.branelia.widget.pickerview.listener.OnDismissListener;
import com.branelia.widget.pickerview.utils.PickerViewAnimateUtil;

import java.util.ArrayList;

/**
 * A picker of up to three linked columns (for example province, city, area) that slides up from the
 * bottom of the activity. The second column lists options2Items.get(first) and the third
 * options3Items.get(first).get(second); with linkage, turning a column reloads the ones after it
 * and puts them back on their first item. "OK" reports the three positions, then the picker goes
 * away; "Cancel" or a tap outside only dismisses it. Items are shown by their toString.
 */
public class OptionsPickerView {

	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int option2, int options3);
	}

	private final Context context;
	private final ViewGroup rootView;
	private final View pickerView;
	private final View contentContainer;
	final WheelView wheel1;
	final WheelView wheel2;
	final WheelView wheel3;
	private ArrayList<?> options1Items;
	private ArrayList<? extends ArrayList<?>> options2Items;
	private ArrayList<? extends ArrayList<? extends ArrayList<?>>> options3Items;
	private boolean linkage;
	private boolean dismissing;
	private final Runnable removeRunnable = new PickerRemoveRunnable(this);
	OnOptionsSelectListener selectListener;
	private OnDismissListener dismissListener;

	/** The context must be an Activity: the picker is laid over its content. */
	public OptionsPickerView(Context context) {
		this.context = context;
		rootView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
		pickerView = LayoutInflater.from(context).inflate(R.layout.pickerview_options, rootView, false);
		contentContainer = pickerView.findViewById(R.id.pickerview_content);
		wheel1 = (WheelView) pickerView.findViewById(R.id.options1);
		wheel2 = (WheelView) pickerView.findViewById(R.id.options2);
		wheel3 = (WheelView) pickerView.findViewById(R.id.options3);
		PickerClickListener clickListener = new PickerClickListener(this);
		pickerView.setOnClickListener(clickListener);
		pickerView.findViewById(R.id.btnSubmit).setOnClickListener(clickListener);
		pickerView.findViewById(R.id.btnCancel).setOnClickListener(clickListener);
		wheel1.addChangingListener(new ColumnChangedListener(this));
		wheel2.addChangingListener(new ColumnChangedListener(this));
	}

	/**
	 * Sets the columns. A null list leaves its column out; each list of a later column is indexed
	 * by the positions of the columns before it.
	 */
	public void setPicker(ArrayList<?> options1Items, ArrayList<? extends ArrayList<?>> options2Items,
			ArrayList<? extends ArrayList<? extends ArrayList<?>>> options3Items, boolean linkage) {
		this.options1Items = options1Items;
		this.options2Items = options2Items;
		this.options3Items = options3Items;
		this.linkage = linkage;
		wheel1.setAdapter(new ArrayWheelAdapter<Object>(wheel1, options1Items.toArray()));
		wheel1.setCurrentItem(0);
		wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
		wheel3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
		loadSecondColumn();
		loadThirdColumn();
	}

	public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
		wheel1.setCyclic(cyclic1);
		wheel2.setCyclic(cyclic2);
		wheel3.setCyclic(cyclic3);
	}

	/** Puts each column on its position; a position the column does not have leaves it on its first. */
	public void setSelectOptions(int option1, int option2, int option3) {
		wheel1.setCurrentItem(option1);
		loadSecondColumn();
		wheel2.setCurrentItem(option2);
		loadThirdColumn();
		wheel3.setCurrentItem(option3);
	}

	public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
		selectListener = listener;
	}

	public void setOnDismissListener(OnDismissListener listener) {
		dismissListener = listener;
	}

	/** Loads the second column for the first column's position and puts it on its first item. */
	void loadSecondColumn() {
		if (options2Items == null) {
			return;
		}
		int first = wheel1.getCurrentItem();
		Object[] items = first < options2Items.size() ? options2Items.get(first).toArray() : new Object[0];
		wheel2.setAdapter(new ArrayWheelAdapter<Object>(wheel2, items));
		wheel2.setCurrentItem(0);
	}

	/** Loads the third column for the first two positions and puts it on its first item. */
	void loadThirdColumn() {
		if (options3Items == null) {
			return;
		}
		int first = wheel1.getCurrentItem();
		int second = wheel2.getCurrentItem();
		Object[] items = new Object[0];
		if (first < options3Items.size() && second < options3Items.get(first).size()) {
			items = options3Items.get(first).get(second).toArray();
		}
		wheel3.setAdapter(new ArrayWheelAdapter<Object>(wheel3, items));
		wheel3.setCurrentItem(0);
	}

	/** A turned column reloads the columns after it when the picker is linked. */
	void onColumnChanged(WheelView wheel) {
		if (!linkage) {
			return;
		}
		if (wheel == wheel1) {
			loadSecondColumn();
		}
		loadThirdColumn();
	}

	public void show() {
		if (isShowing()) {
			return;
		}
		if (dismissing) {
			rootView.removeCallbacks(removeRunnable);
			rootView.removeView(pickerView);
			dismissing = false;
		}
		rootView.addView(pickerView);
		int animation = PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true);
		contentContainer.startAnimation(AnimationUtils.loadAnimation(context, animation));
	}

	public boolean isShowing() {
		return pickerView.getParent() != null && !dismissing;
	}

	/** Slides the picker out, removes it and then tells the dismiss listener. */
	public void dismiss() {
		if (!isShowing()) {
			return;
		}
		dismissing = true;
		int animationId = PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, false);
		Animation animation = AnimationUtils.loadAnimation(context, animationId);
		contentContainer.startAnimation(animation);
		rootView.postDelayed(removeRunnable, animation.getDuration());
	}

	void removeFromRoot() {
		contentContainer.clearAnimation();
		rootView.removeView(pickerView);
		dismissing = false;
		if (dismissListener != null) {
			dismissListener.onDismiss(this);
		}
	}

	/** Submit reports the positions, then every click here dismisses the picker. */
	static class PickerClickListener implements View.OnClickListener {
		final OptionsPickerView picker;

		PickerClickListener(OptionsPickerView picker) {
			this.picker = picker;
		}

		@Override
		public void onClick(View view) {
			if (view.getId() == R.id.btnSubmit && picker.selectListener != null) {
				picker.selectListener.onOptionsSelect(picker.wheel1.getCurrentItem(),
						picker.wheel2.getCurrentItem(), picker.wheel3.getCurrentItem());
			}
			picker.dismiss();
		}
	}

	static class ColumnChangedListener implements OnWheelValueChangedListener {
		final OptionsPickerView picker;

		ColumnChangedListener(OptionsPickerView picker) {
			this.picker = picker;
		}

		@Override
		public void onValueChanged(WheelView wheel, int oldValue, int newValue) {
			picker.onColumnChanged(wheel);
		}
	}

	static class PickerRemoveRunnable implements Runnable {
		final OptionsPickerView picker;

		PickerRemoveRunnable(OptionsPickerView picker) {
			this.picker = picker;
		}

		@Override
		public void run() {
			picker.removeFromRoot();
		}
	}
}
