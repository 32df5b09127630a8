/*
 * Account tab for the signed-in tutor, with a paged recharge list under pull to refresh and
 * buttons for a bind-card popup and a deposit dialog. setupViews wires listeners and the adapter
 * and sets an empty-list placeholder. It then requests the first page of charges and the tutor's
 * details. The next page is derived from how many charges are held, at 10 per page.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.network.api.TutorAccountApi;
import com.branelia.network.api.TutorApi;
import com.branelia.network.model.HDTutorChargeModel;
import com.branelia.network.model.HDTutorModel;
import com.branelia.widget.BindCardFirstStepPopup;
import com.branelia.widget.DepositDialog;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class HDTutorTabAccountFragment extends BaseFragment {

	@ResId(R.id.bindcard)
	ImageView bindCardButton;
	@ResId(R.id.deposit)
	ImageView depositButton;
	@ResId(R.id.candepositmoney)
	TextView canDepositText;
	@ResId(R.id.plv)
	PullToRefreshListView listView;
	
	TutorChargeAdapter adapter;
	ArrayList<HDTutorChargeModel> charges = new ArrayList<HDTutorChargeModel>();
	HDTutorModel tutorModel;
	float balance;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// When the fragment is restored from saved state, it hides itself before creation
		// continues. It stays out of view until a later transaction shows it.
		if (savedInstanceState != null) {
			getFragmentManager().beginTransaction().hide(this).commit();
		}
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.hd_fragment_tutor_tab_account, null);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		Injector.inject(this, view);
		setupViews();
	}
	
	private void setupViews() {
		bindCardButton.setOnClickListener(new TutorAccountClickListener(this));
		depositButton.setOnClickListener(new TutorAccountSecondClickListener(this));
		
		adapter = new TutorChargeAdapter(this);
		// The adapter goes on the inner ListView, not on the pull-to-refresh wrapper.
		listView.getRefreshableView().setAdapter(adapter);
		listView.setOnRefreshListener(new TutorAccountRefreshListener(this));
		
		constructEmptyView(listView.getRefreshableView(), getString(R.string.no_record_));
		
		loadCharges(true);
		loadTutorInfo();
	}
	
	final void loadCharges(boolean reset) {
		int page = 1;
		if (!reset) {
			// Pages start at 1, and this 10 must match the page size sent below. With 20 held
			// charges: 20 / 10 + 1 + 0 = 3. With 25: 2 + 1 + 1 = 4.
			page = (charges.size() / 10) + 1 + (charges.size() % 10 > 0 ? 1 : 0);
		}
		
		showLoading(true);
		TutorAccountApi.getTutorRechargeList(
				AppParams.getInstance().getCurrentUser().tutorId,
				2,
				page,
				10,
				new TutorChargeCallback(this, reset));
	}
	
	final void showBindCardDialog() {
		// Both popups are centred on the parent activity's R.id.container view, so that view must
		// exist in its layout. They receive tutorModel, and the deposit dialog also gets balance,
		// as they stand at click time.
		View view = getParentActivity().findViewById(R.id.container);
		BindCardFirstStepPopup popup = new BindCardFirstStepPopup(getParentActivity(), tutorModel);
		popup.setOnResultListener(new BankCardBindListener(this));
		popup.showAtLocation(view, Gravity.CENTER, 0, 0);
	}
	
	final void showDepositDialog() {
		View view = getParentActivity().findViewById(R.id.container);
		DepositDialog depositDialog = new DepositDialog(getParentActivity(), tutorModel, balance);
		depositDialog.setResultListener(new TutorAccountDialogListener(this));
		depositDialog.showAtLocation(view, Gravity.CENTER, 0, 0);
	}
	
	final void loadTutorInfo() {
		AppParams params = AppParams.getInstance();
		// A request is sent only when isTutor() is true. For any other user nothing loads and no
		// loading indicator appears.
		if (params.getCurrentUser().isTutor()) {
			showLoading(true);
			TutorApi.getTutorInfo(
					params.getCurrentUser().tutorId,
					new TutorDetailCallback(this));
		}
	}
}
