/*
 * Shows one tutor's profile from the HDTutorModel passed in the arguments. After injection,
 * bindData writes each labelled field into its text view and posts a TutorInfoRunnable on the app
 * handler with a 100 ms delay. addCertificates lays out certificate names in rows that wrap when
 * the next item would pass the usable width.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.BraneliaApp;
import com.branelia.R;
import com.branelia.network.model.HDTutorCertificateModel;
import com.branelia.network.model.HDTutorModel;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class HDTutorInfoFragment extends BaseFragment {

	@ResId(R.id.tutor_degree)
	private TextView degreeText;
	@ResId(R.id.tutor_age)
	private TextView ageText;
	@ResId(R.id.tutor_gender)
	private TextView genderText;
	@ResId(R.id.tutor_country)
	private TextView countryText;
	@ResId(R.id.tutor_work)
	private TextView jobText;
	@ResId(R.id.tutor_des)
	private TextView introText;
	@ResId(R.id.tutor_certificates)
	private LinearLayout certificatesLayout;
	
	private HDTutorModel tutorModel;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Precondition: the fragment must be created with arguments holding a serializable
		// HDTutorModel under "extra0". Every binding below reads this model.
		tutorModel = (HDTutorModel) getArguments().getSerializable("extra0");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.hd_fragment_tutor_info, null);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// This fills the @ResId fields from the inflated view. bindData dereferences them, so it
		// must run after this call.
		Injector.inject(this, view);
		
		bindData();
	}
	
	private void bindData() {
		// Each line joins a localized label with the model value. A null field shows as the text
		// "null".
		degreeText.setText(getString(R.string.education) + tutorModel.degree);
		ageText.setText(getString(R.string.age) + tutorModel.age);
		genderText.setText(getString(R.string.sex) + tutorModel.gender);
		countryText.setText(getString(R.string.country_) + tutorModel.country);
		jobText.setText(getString(R.string.job) + tutorModel.job);
		introText.setText(tutorModel.introduction);
		
		// WARNING: 界面渲染需要一点时间, 强制延迟计算
		BraneliaApp.getHandler().postDelayed(new TutorInfoRunnable(this), 100);
	}
	
	final void addCertificates() {
		// Clearing first lets repeated calls avoid duplicate rows. A null list leaves the area
		// empty.
		certificatesLayout.removeAllViews();
		if (tutorModel.certificateList == null) {
			return;
		}
		
		int width = 0;
		// getWidth() stays 0 until the fragment's view has been laid out, so this must be called
		// after layout.
		int maxWidth = getView().getWidth() - (int)getResources().getDimension(R.dimen.px_20);
		LinearLayout layout = new LinearLayout(getActivity());
		certificatesLayout.addView(layout);
		for (int i = 0; i < tutorModel.certificateList.size(); i++) {
			HDTutorCertificateModel certificateModel = tutorModel.certificateList.get(i);
			View v = LayoutInflaterUtils.inflate(getParentActivity(), R.layout.hd_fragment_tutor_info_certificate_item);
			TextView nameText = (TextView) v.findViewById(R.id.certificate_name);
			nameText.setText(certificateModel.name);
			
			// measure(0, 0) uses UNSPECIFIED specs, so the item reports its natural width. Example
			// with maxWidth 600 and items 250, 250 and 200: the first two sum to 500. Then 500 +
			// 200 > 600 starts a new row, and width restarts from 0.
			v.measure(0, 0);
			int itemWidth = v.getMeasuredWidth();
			if (width + itemWidth > maxWidth) {
				width = 0;
				layout = new LinearLayout(getActivity());
				certificatesLayout.addView(layout);
			}
			
			// Zero width with weight 1 makes the items in one row split that row's width equally.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
	                LinearLayout.LayoutParams.WRAP_CONTENT);
	        lp.weight = 1.0f;
			layout.addView(v, lp);
			width += itemWidth;
		}
	}
}
