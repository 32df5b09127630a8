/*
 * Shows the user's book delivery addresses in a two-column pull-to-refresh grid and lets them be
 * picked, added or edited. initViews connects the back button, the add button and item clicks to
 * separate listener classes, attaches an AddressAdapter and requests the list at once through
 * PeBookApi. Editing goes through AddressEditDialog. Its AddressManagerListener gets this
 * activity, and saveAddress splits the stored address string into parts and sends it with
 * editBookAddress.
 */
package com.branelia.hd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.branelia.R;
import com.branelia.network.api.PeBookApi;
import com.branelia.network.model.HDUserAddressModel;
import com.branelia.network.response.HDAddressDataResponse;
import com.branelia.util.ScrollDirection;
import com.branelia.util.ViewEffectUtils;
import com.branelia.widget.AddressEditDialog;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

/**
 * 地址本（选择、编辑）
 */
public class HDAddressManagerActivity extends BaseFragmentActivity {
	
	@ResId(R.id.back_btn)
	private ImageView backButton;
	
	@ResId(R.id.addaddress)
	private ImageView addAddressButton;
	
	@ResId(R.id.pgv)
	PullToRefreshGridView gridView;
	
	AddressAdapter adapter;
	
	HDAddressDataResponse addressData;
	
	/**
	 * Passed to the selector dialog in showAddressSelector; it starts true and no shown code
	 * changes it.
	 */
	private boolean selectMode = true;
	
	private void initViews(){
		backButton.setOnClickListener(new AddressBackClickListener(this));
		
		addAddressButton.setOnClickListener(new AddressManagerClickListener(this));
		
		adapter = new AddressAdapter(this);
		gridView.getRefreshableView().setAdapter(adapter);		
		gridView.getRefreshableView().setNumColumns(2);
		gridView.getRefreshableView().setOnItemClickListener(new AddressItemClickListener(this));
		
		loadAddresses();
	}
	
	/**
	 * Opens the screen with a horizontal slide animation and passes bookName under the key
	 * "extra0".
	 */
	public static void start(Context context,String bookName){
		Intent intentAddress = new Intent(context, HDAddressManagerActivity.class);
		intentAddress.putExtra("extra0", bookName);
		ViewEffectUtils.startActivityWithAnim(context, intentAddress, ScrollDirection.HORIZONTAL);
	}

	final void showAddressDialog(HDUserAddressModel address){
		// Both dialogs are anchored, centred, to the container view, so R.id.container must exist
		// in activity_addressmanager.
		final View rootView = this.findViewById(R.id.container);
		new AddressEditDialog(this, address, new AddressManagerListener(this)).showAtLocation(rootView, Gravity.CENTER,0,0);
	}

	final void saveAddress(final HDUserAddressModel address,int position){
		
		// bookUserAddress must have at least four comma-separated parts, e.g. "a,b,c,d"; with
		// fewer, s[3] throws ArrayIndexOutOfBoundsException. Commas after the third stay in the detail.
		String[] s = address.bookUserAddress.split(",", 4);
		
		// The loading indicator goes up before the request, and AddressSaveCallback receives this
		// activity as its way back to the screen.
		showLoading(true);
		PeBookApi.editBookAddress(address.id,address.name, address.remarks,s[0],s[1],s[2],s[3],address.bookUserPhone,1,new AddressSaveCallback(this));
	}

	final void showAddressSelector(){
		final View rootView = this.findViewById(R.id.container);
		new AddressEditDialog(this, selectMode, new AddressDialogCallback(this)).showAtLocation(rootView, Gravity.CENTER,0,0);
	}

	/**
	 * Called at the end of initViews, after the adapter is attached, so the grid is ready whenever
	 * the list response arrives.
	 */
	final void loadAddresses(){
		showLoading(true);
		PeBookApi.getBookAddressList(new AddressListCallback(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addressmanager);
		
		// Injection fills the @ResId fields, so it must run after setContentView and before
		// initViews, which calls methods on those views.
		Injector.inject(this);
		
		initViews();
	}

}
