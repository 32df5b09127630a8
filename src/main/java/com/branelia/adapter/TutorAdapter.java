/*
 * List adapter for tutors: getView inflates or recycles a row, keeping its views in a
 * TutorViewHolder tag, and bindView fills it from the HDTutorModel at that position. Each bind
 * attaches fresh click listeners. The row opens tutor details, the avatar and the introduce button
 * play the introduction video, and the state icon starts a video call when the tutor is online.
 * Callers fill the list through getTutors.
 */
package com.branelia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.model.HDTutorModel;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.LayoutInflaterUtils;

import java.util.ArrayList;

public class TutorAdapter extends BaseAdapter {
	private float scale;
	private ArrayList<HDTutorModel> tutors = new ArrayList<HDTutorModel>();
	/**
	 * Package-visible so the click listeners built here can start activities and show toasts with
	 * it.
	 */
	Context context;

	public TutorAdapter(Context context) {
		super();
		this.context = context;
	}

	private void bindView(int position, TutorViewHolder holder) {
		// A null or empty list leaves the row unbound.
		if (tutors == null || tutors.size() == 0) {
			return;
		}
		HDTutorModel item = tutors.get(position);
		ImageProxy.displayAvatar(holder.avatar, item.photo);
		holder.name.setText(item.name);
		// welfare 0 hides the pay badge and 1 shows it; any other value leaves whatever visibility
		// the recycled row had.
		if (item.welfare == 0) {
			holder.needPay.setVisibility(View.GONE);
		} else if (item.welfare == 1) {
			holder.needPay.setVisibility(View.VISIBLE);
		}
		// Listeners are replaced on every bind, so a recycled row acts on the tutor it now shows.
		holder.toTeacherSpace
				.setOnClickListener(new TutorDetailClickListener(this, item));
		holder.avatar.setOnClickListener(new IntroVideoClickListener(this, item));
		holder.introduce.setOnClickListener(new IntroVideoButtonListener(this, item));
		// 0 :not Online or offline
		// 1 :Online
		// 2 :busy
		if (item.isOnline == 1) {
			holder.teacherState.setImageResource(R.drawable.teach_info_wired);
			holder.teacherState.setEnabled(true);
			holder.teacherState.setOnClickListener(new TutorVideoClickListener(this, item));
		} else if (item.isOnline == 0) {
			holder.teacherState
					.setImageResource(R.drawable.teacher_info_offline);
			holder.teacherState.setEnabled(false);
		} else if (item.isOnline == 2) {
			holder.teacherState.setImageResource(R.drawable.line_busy);
			holder.teacherState.setEnabled(false);
		}
		// The state icon's visibility follows the introduction video, not the online state: with
		// no video it is hidden whatever isOnline is.
		if (TextUtils.isEmpty(item.introductionVideo)) {
			holder.teacherState.setVisibility(View.GONE);
		} else {
			holder.teacherState.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Returns the live list; change it, then call notifyDataSetChanged.
	 */
	public ArrayList<HDTutorModel> getTutors() {
		return tutors;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	@Override
	public int getCount() {
		return tutors == null ? 0 : tutors.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TutorViewHolder holder = null;
		// Views are looked up once per inflated row; the holder in the tag serves later binds.
		if (convertView == null) {
			holder = new TutorViewHolder();
			convertView = LayoutInflaterUtils.inflate(context,R.layout.teacher_info_item);
			holder.needPay = (ImageView) convertView.findViewById(R.id.needpay);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.introduce = (ImageView) convertView.findViewById(R.id.introduce);
			holder.toTeacherSpace = (RelativeLayout) convertView.findViewById(R.id.toteacherspace);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.wired = (LinearLayout) convertView.findViewById(R.id.wired);
			holder.teacherState = (ImageView) convertView.findViewById(R.id.teacherstate);
			convertView.setTag(holder);
		} else {
			holder = (TutorViewHolder) convertView.getTag();
		}
		bindView(position, holder);
		return convertView;
	}

}
