package com.branelia.widget.face;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.branelia.R;

/**
 * A panel of faces for a text field: tapping a face puts its code (shown as the face) at the cursor
 * of the bound field, unless that would make the text longer than the field's limit; the delete key
 * removes the face or character before the cursor. bindInput is another name for bindEditText.
 */
public class FaceKeyboardView extends LinearLayout {
	EditText input;
	private int maxLength;

	public FaceKeyboardView(Context context) {
		this(context, null);
	}

	public FaceKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setBackgroundColor(getResources().getColor(R.color.face_keyboard_bg));
		LayoutInflater.from(context).inflate(R.layout.view_face_keyboard, this, true);
		GridView grid = (GridView) findViewById(R.id.face_grid);
		grid.setAdapter(new FaceGridAdapter());
		grid.setOnItemClickListener(new FaceClickListener(this));
		findViewById(R.id.face_delete).setOnClickListener(new DeleteClickListener(this));
	}

	/**
	 * Faces go into this field, which may then hold at most maxLength characters (0 or less: no
	 * limit). A face code counts with all its characters.
	 */
	public void bindEditText(EditText editText, int maxLength) {
		this.input = editText;
		this.maxLength = maxLength;
	}

	public void bindInput(EditText editText, int maxLength) {
		bindEditText(editText, maxLength);
	}

	/** Puts the face over the selection (or at the cursor); refused when it would pass the limit. */
	void insertFace(int index) {
		if (input == null) {
			return;
		}
		Editable text = input.getText();
		int start = Math.max(0, Math.min(input.getSelectionStart(), input.getSelectionEnd()));
		int end = Math.max(0, Math.max(input.getSelectionStart(), input.getSelectionEnd()));
		String code = FaceManager.getInstance().getFaceCode(index);
		if (maxLength > 0 && text.length() - (end - start) + code.length() > maxLength) {
			return;
		}
		text.replace(start, end, FaceManager.getInstance().parseFaces(code));
	}

	/** Removes the selection, else the face code or the one character before the cursor. */
	void deleteBackward() {
		if (input == null) {
			return;
		}
		Editable text = input.getText();
		int start = Math.max(0, Math.min(input.getSelectionStart(), input.getSelectionEnd()));
		int end = Math.max(0, Math.max(input.getSelectionStart(), input.getSelectionEnd()));
		if (start != end) {
			text.delete(start, end);
			return;
		}
		if (end == 0) {
			return;
		}
		int from = end - 1;
		if (text.charAt(from) == ']') {
			int open = text.toString().lastIndexOf('[', from);
			if (open >= 0 && FaceManager.getInstance().indexOfCode(text.subSequence(open, end)) >= 0) {
				from = open;
			}
		}
		text.delete(from, end);
	}

	/** One cell per face, showing its picture. */
	static class FaceGridAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return FaceManager.getInstance().getFaceCount();
		}

		@Override
		public Object getItem(int position) {
			return FaceManager.getInstance().getFaceCode(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
			int size = parent.getResources().getDimensionPixelSize(R.dimen.face_keyboard_item_size);
			view.setLayoutParams(new AdapterView.LayoutParams(LayoutParams.MATCH_PARENT, size));
			view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			view.setImageDrawable(FaceManager.getInstance().getFaceDrawable(position, size * 3 / 4));
			view.setContentDescription(FaceManager.getInstance().getFaceName(position));
			return view;
		}
	}

	static class FaceClickListener implements AdapterView.OnItemClickListener {
		final FaceKeyboardView keyboard;

		FaceClickListener(FaceKeyboardView keyboard) {
			this.keyboard = keyboard;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			keyboard.insertFace(position);
		}
	}

	static class DeleteClickListener implements View.OnClickListener {
		final FaceKeyboardView keyboard;

		DeleteClickListener(FaceKeyboardView keyboard) {
			this.keyboard = keyboard;
		}

		@Override
		public void onClick(View view) {
			keyboard.deleteBackward();
		}
	}
}
