/*
 * Handles the result of the school list request: success rebuilds the activity's school list and
 * refreshes it, and failure offers a retry view.
 */
package com.branelia.activity;

import android.view.View;

import com.branelia.R;
import com.branelia.network.model.HDSchoolModel;
import com.branelia.network.response.HDSchoolsResponse;
import com.cyrerex.lib.http.HttpCallback;

class SchoolListHttpCallback extends HttpCallback<HDSchoolsResponse> {

	final SchoolListAcitity activity;
	
	SchoolListHttpCallback(SchoolListAcitity activity) {
		this.activity = activity;
	}
	
	public void onSchoolsLoaded(HDSchoolsResponse resp) {
		activity.showLoading(false);
		
		// The list is rebuilt from scratch with the default school first, so an unsuccessful or
		// empty response still leaves exactly one entry.
		activity.schoolList.clear();
		activity.schoolList.add(activity.defaultSchool);
		if (resp.isSuccessWithoutToast()) {
			if(resp.schools.size() > 0) {
				for(HDSchoolModel item : resp.schools) {
					// Returned schools whose name equals the guagua_school string resource are
					// left out.
					if(!item.name.equals(activity.getResources().getString(R.string.guagua_school))) {
						activity.schoolList.add(item);
					}
				}
			}
		}
		
		activity.refreshList();
		activity.constructEmptyView(activity.listView,activity.getResources().getString(R.string.notify_no_relative_city));
	}

	public void onSchoolsFailed(HDSchoolsResponse resp, Throwable e) {
		activity.showLoading(false);
		// The retry view appears only when nothing is displayed; if rows are already shown, a
		// failure only hides the loading indicator.
		if(activity.displayList.size() == 0) {
			if(activity.listView != null) {
				View.OnClickListener reloadListener = new SchoolListRetryListener(this);
				activity.createNetworkErrorNotifyView(activity.listView,reloadListener);
				activity.adapter.notifyDataSetChanged();
			}
		}
	}
	@Override
	public void onFailed(HDSchoolsResponse resp, Throwable error) {
		onSchoolsFailed(resp,error);
	}
	@Override
	public void onSuccess(HDSchoolsResponse t) {
		onSchoolsLoaded(t);
	}
	
	
}
