/*
 * Caches one tutor row's views; TutorAdapter.getView looks them up once and keeps the holder as
 * the row's tag.
 */
package com.branelia.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TutorViewHolder {
	ImageView needPay;
	ImageView avatar;
	ImageView introduce;
	RelativeLayout toTeacherSpace;
	TextView name;
	LinearLayout wired;
	ImageView teacherState;
}
