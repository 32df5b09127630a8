/*
 * Base fragment for screens hosted by a BaseFragmentActivity. It logs lifecycle steps, reports
 * page start, page end and view events to GyAnalyseProxy, scales its view tree once created, and
 * offers guarded helpers for toasts, loading and pull-to-refresh. When the fragment is destroyed,
 * its shared Handler is cleared and an optional listener gets a bundle that subclasses can fill. A
 * list can get an empty view that shows either a message or a network error with a retry button.
 */
package com.cyrerex.lib.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.util.ScreenScaleUtils;
import com.cyrerex.lib.utils.GyAnalyseProxy;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class BaseFragment extends Fragment {
	private onDestroyListener onDestroyListener;
	private View listEmptyView;
	private Handler handler = new Handler();
	private Bundle destroyBundle = new Bundle();

	public interface onDestroyListener {
		public void onDestroy(Bundle bundle);
	}

	/**
	 * One empty view per fragment view. It is inflated on first use and reused by both empty-view
	 * helpers.
	 */
	private View getListEmptyViewiew() {
		if (listEmptyView == null) {
			// Inflated with a null parent, so its layout params come from addView in the helpers
			// below.
			listEmptyView = LayoutInflater.from(getParentActivity())
					.inflate(R.layout.view_network_error, null);
		}
		return listEmptyView;
	}

	public void closeSelf(int animResId) {
		if (getParentActivity() != null) {
			getParentActivity().removeFragment(this, animResId);
		}
	}

	/**
	 * 空列表显示
	 * 
	 * @param absListView
	 * @param errorInfo
	 */
	public void constructEmptyView(AbsListView absListView, final String errorInfo) {
		if (absListView == null || getParentActivity() == null)
			return;

		// The view is added to the list's parent and registered only while the list has no empty
		// view; later calls just rewrite the cached view. Use one list per fragment view, since
		// the view can have only one parent.
		View emptyView = getListEmptyViewiew();
		if (absListView.getEmptyView() == null) {
			// Starts hidden; AbsListView.setEmptyView then shows it only while the adapter is
			// empty.
			emptyView.setVisibility(View.GONE);
			if (absListView.getParent() != null && absListView.getParent() instanceof ViewGroup) {
				ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				((ViewGroup) absListView.getParent()).addView(emptyView, lp);
			}

			absListView.setEmptyView(emptyView);
		}
		TextView errorInfoTxt = (TextView) emptyView.findViewById(R.id.network_error_notify);
		errorInfoTxt.setText(errorInfo);
		TextView networkErrorRetryBtn = (TextView) emptyView
				.findViewById(R.id.network_error_retry_btn);
		// Clears a retry listener left by createNetworkErrorNotifyView, so one view can switch
		// between the two modes.
		networkErrorRetryBtn.setOnClickListener(null);
		networkErrorRetryBtn.setVisibility(View.GONE);
	}

	/**
	 * Same attach steps as constructEmptyView, but shows the fixed network error text and a retry
	 * button wired to onClickListener.
	 */
	public void createNetworkErrorNotifyView(AbsListView absListView,
			final View.OnClickListener onClickListener) {
		if (absListView == null || getParentActivity() == null)
			return;

		View emptyView = getListEmptyViewiew();
		if (absListView.getEmptyView() == null) {
			emptyView.setVisibility(View.GONE);
			if (absListView.getParent() != null && absListView.getParent() instanceof ViewGroup) {
				ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				((ViewGroup) absListView.getParent()).addView(emptyView, lp);
			}

			absListView.setEmptyView(emptyView);
		}
		TextView networkErrorNotify = (TextView) emptyView
				.findViewById(R.id.network_error_notify);
		networkErrorNotify.setText(R.string.network_error_notify);
		TextView networkErrorRetryBtn = (TextView) emptyView
				.findViewById(R.id.network_error_retry_btn);
		networkErrorRetryBtn.setOnClickListener(onClickListener);
		networkErrorRetryBtn.setVisibility(View.VISIBLE);
	}

	public void doJhAnalyse() {
	}

	/**
	 * Null before the view is created and after it is destroyed.
	 */
	public View findViewById(int id) {
		if (getView() != null) {
			return getView().findViewById(id);
		}
		return null;
	}

	public Bundle getDestroyBundle() {
		return destroyBundle;
	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * Throws ClassCastException if the host is not a BaseFragmentActivity; null when detached.
	 */
	public BaseFragmentActivity getParentActivity() {
		return (BaseFragmentActivity) getActivity();
	}

	public boolean isFragmentActive() {
		return getActivity() != null && getView() != null;
	}

	public boolean isFragmentDisable() {
		return getActivity() == null || getView() == null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		GyLog.d(this.getClass().getSimpleName() + " onActivityResult");
	}

	/**
	 * Returns true only when a child fragment entry was popped, leaving the press to the caller
	 * otherwise.
	 */
	public boolean onBackPressed() {
		return getChildFragmentManager().popBackStackImmediate();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GyLog.d(this.getClass().getSimpleName() + " onCreate");
	}

	@Override
	public void onDestroy() {
		GyLog.d(this.getClass().getSimpleName() + " onDestroy");
		// A null token removes every pending runnable and message, so none run after destruction;
		// this happens before the listener sees the bundle.
		handler.removeCallbacksAndMessages(null);
		if (onDestroyListener != null) {
			onDestroyListener.onDestroy(getDestroyBundle());
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The cached view belongs to the old view tree; dropping it makes a recreated view inflate
		// and attach a new one.
		listEmptyView = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		GyLog.d(this.getClass().getSimpleName() + " onPause");
		// Paired with onPageStart in onResume, using the class name as page name.
		GyAnalyseProxy.onPageEnd(getActivity(), this.getClass().getSimpleName());
	}

	protected void onRefreshComplete(PullToRefreshGridView gridView) {
		if (gridView == null || getActivity() == null) {
			return;
		}
		gridView.onRefreshComplete();
	}

	public void onRefreshComplete(PullToRefreshListView listView) {
		if (listView == null || getActivity() == null) {
			return;
		}
		listView.onRefreshComplete();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		GyLog.d(this.getClass().getSimpleName() + " onResume");
		GyAnalyseProxy.onPageStart(getActivity(), this.getClass().getSimpleName());
		GyAnalyseProxy.onEvent(getParentActivity(), "ViewPage", this.getClass().getSimpleName());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ScreenScaleUtils.scaleViewTree(view);
	}

	public void setOnDestroyListener(onDestroyListener destroyListener) {
		this.onDestroyListener = destroyListener;
	}

	public void showLoading(boolean display) {
		if (getActivity() != null && getActivity() instanceof BaseFragmentActivity) {
			((BaseFragmentActivity) getActivity()).showLoading(display);
		}
	}

	public void showToast(int resId) {
		if (getActivity() != null) {
			// getResources needs an attached fragment, hence the activity check.
			ToastUtils.showToast(getActivity(), getResources().getText(resId).toString());
		}
	}

	public void showToast(String errorInfo) {
		if (getActivity() != null)
			ToastUtils.showToast(getActivity(), errorInfo);
	}
}
