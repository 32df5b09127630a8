/*
 * Builds a fixed three-row vertical list in which each row holds a pull-to-refresh horizontal list
 * of stories: row 0 the new stories, row 1 the boutique stories, row 2 the hot stories. Each row
 * wraps its own ArrayList in an HDHorListAdapter that keeps that same list object, so requestData
 * can clear or extend the list and then notify the inner adapter. Pulling a row calls requestData
 * with the row position, which picks the matching HDSceneNewApis call and pages ten stories at a
 * time. Tapping a story opens its details by scene id and version.
 */
package com.branelia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.branelia.R;
import com.branelia.hd.HDStoryDetailsActivity;
import com.branelia.network.api.HDSceneNewApis;
import com.branelia.network.model.HDStoryModel;
import com.branelia.network.response.HDSearchStoryResponse;
import com.branelia.utility.ListViewUtils;
import com.branelia.widget.HDPullHorizontalListView;
import com.branelia.widget.HorizontalListView;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

public class HDListWithinHorAdapter extends BaseAdapter {
	private ArrayList<HDStoryModel> newStories = new ArrayList<HDStoryModel>();
	private ArrayList<HDStoryModel> boutiqueStories = new ArrayList<HDStoryModel>();
	private ArrayList<HDStoryModel> hotStories = new ArrayList<HDStoryModel>();
	private BaseFragmentActivity mContext;
	
	public HDListWithinHorAdapter(BaseFragmentActivity context, ArrayList<HDStoryModel> newStories, ArrayList<HDStoryModel> boutiqueStories, ArrayList<HDStoryModel> hotStories){
		mContext = context;
		this.newStories = newStories;
		this.boutiqueStories = boutiqueStories;
		this.hotStories = hotStories;
	}
	@Override
	public int getCount() {
		// Always three rows; getView treats every position other than 0 and 1 as the hot row.
		return 3;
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call and convertView is ignored, so each bind builds a
		// new inner adapter and new listeners.
		View view = LayoutInflaterUtils.inflate(mContext, R.layout.hd_item_listadapter, null);
		final HDPullHorizontalListView hlv = (HDPullHorizontalListView)view.findViewById(R.id.hlv);
		ImageView mTitleBg = (ImageView)view.findViewById(R.id.title_bg);
		// Final so the click and refresh listeners below can capture the list chosen for this row.
		final ArrayList<HDStoryModel> list;	
		if(position == 0){
			HDHorListAdapter adapter = new HDHorListAdapter(mContext, newStories);
			hlv.getRefreshableView().setAdapter(adapter);
			adapter.setAttactView((AdapterView<? extends Adapter>)hlv.getRefreshableView());
			mTitleBg.setImageResource(R.drawable.search_latest);
			list = newStories;
		}else if(position == 1){
			HDHorListAdapter adapter = new HDHorListAdapter(mContext, boutiqueStories);
			hlv.getRefreshableView().setAdapter(adapter);
			adapter.setAttactView((AdapterView<? extends Adapter>)hlv.getRefreshableView());
			mTitleBg.setImageResource(R.drawable.search_choiceness);
			list = boutiqueStories;
		}else{
			HDHorListAdapter adapter = new HDHorListAdapter(mContext, hotStories);
			hlv.getRefreshableView().setAdapter(adapter);
			adapter.setAttactView((AdapterView<? extends Adapter>)hlv.getRefreshableView());
			list = hotStories;
		}
		hlv.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int cPosition, long id) {
				// Taps whose position is not inside the list are ignored.
				if(list != null && cPosition<list.size()){
					HDStoryDetailsActivity.launchActivity(mContext, list.get(cPosition).sceneId, list.get(cPosition).version);
				}
			}

		});
		hlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HorizontalListView>() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<HorizontalListView> refreshView) {
				requestData(refreshView, position, true, list);
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<HorizontalListView> refreshView) {
				requestData(refreshView, position, false, list);
			}
		});
		ListViewUtils.meassureListViewHeigth(hlv.getRefreshableView());
		return view;
	}
	private void requestData(final PullToRefreshBase<HorizontalListView> refreshView, int position, final boolean refresh, final ArrayList<HDStoryModel> list){
		// Page through the list shown in this row
		ArrayList<HDStoryModel> pageList = list != null ? list : newStories;
		// A count that is not a multiple of 10 means the last page came back short, so there is
		// nothing more to load: 23 stories stop here, while 20 go on to request page 3. The check
		// runs before the refresh case, so a pull-down on a row with a partial page also just ends
		// the refresh.
		if(pageList.size()%10 > 0){
			refreshView.onRefreshComplete();
			return;
		}
		int pageIndex = pageList.size()/10+1;
		if(refresh){
			// A pull-down reloads from page 1 and shows the loading indicator; a pull-up keeps the
			// next page index computed above.
			pageIndex = 1;
			mContext.showLoading(true);
		}
		HttpCallback<HDSearchStoryResponse> httpCallback = new HttpCallback<HDSearchStoryResponse>(){
			@Override
			public void onSuccess(HDSearchStoryResponse baseData) {
				// The loading indicator and pull state are reset on every reply, whether or not
				// the server reports success.
				mContext.showLoading(false);
				refreshView.onRefreshComplete();
				if(baseData.isSuccess()){
					if(refresh){
						// Old stories are dropped only after a successful reply, so a failed
						// refresh keeps the current list on screen.
						list.clear();
					}
					if(baseData.hdSearchStoryModels != null && baseData.hdSearchStoryModels.size() > 0){
						list.addAll(baseData.hdSearchStoryModels);
					}
					// The inner adapter shares this list object, so notifying it is enough to show
					// the new stories.
					HDHorListAdapter adapter = ((HDHorListAdapter)refreshView.getRefreshableView().getAdapter());
					if(adapter != null){
						adapter.notifyDataSetChanged();
					}
				}			
			}
			
			@Override
			public void onFailed(HDSearchStoryResponse failData, Throwable error) {
				mContext.showLoading(false);
				refreshView.onRefreshComplete();
			}
		}; 
		// The row position selects the endpoint; each request asks for 10 stories, matching the
		// page size used above.
		if(position == 0){
			HDSceneNewApis.getLastSceneList(pageIndex, 10, httpCallback);
		}else if(position == 1){
			HDSceneNewApis.getRecommendSceneList(pageIndex, 10, httpCallback);
		}else if(position == 2){
			HDSceneNewApis.getHotSceneList(pageIndex, 10, httpCallback);
		}
	}
	
}
