/*
 * Edits an existing shipping address or creates a new one in a full-screen popup. When an address
 * model is given, the form is prefilled from it. The region picker opens with location data that
 * is read from cache or fetched once. The chosen region comes back through a NotifyAddressChange
 * observer, which sets province, city and area. Saving checks the fields in order, sends them with
 * the optional address id and the default flag, then calls OnResult and closes; the observer added
 * in init is removed in dismiss.
 */
package com.branelia.widget;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.hd.HDSelectAddressAcitvity;
import com.branelia.network.api.HDBuybookApis;
import com.branelia.network.model.HDUserAddressModel;
import com.branelia.network.response.GyBaseResponse;
import com.branelia.network.response.HDLocationResponse;
import com.branelia.notify.NotifyAddressChange;
import com.branelia.notify.NotifyBase;
import com.branelia.utility.CheckPhoneUtils;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.AppEnvironmentUtils;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

public class HDModifyAddressDialog extends PopupWindow {

	@ResId(R.id.username)
	private EditText mUserName;
	@ResId(R.id.userphone)
	private EditText mUserPhone;
	@ResId(R.id.userarea)
	private TextView mUserArea;
	@ResId(R.id.userdetailaddress)
	private EditText mUserDetailAddress;
	@ResId(R.id.close_btn)
	private ImageView mCloseBtn;
	@ResId(R.id.selectarealayout)
	private RelativeLayout mSelectAreaLayout;
	@ResId(R.id.saveaddress)
	private ImageView mSaveAddress;

	/**
	 * Sent as isDefault 1 or 0 when saving; after a successful save with this flag set, an address
	 * change is broadcast.
	 */
	private boolean addDefault = false;
	private HDLocationResponse hdLocationResponse;
	private View mView;
	private BaseFragmentActivity mContext;
	private OnResult onResult;
	private HDUserAddressModel hdUserAddressModel;
	/**
	 * The region parts sent on save come from the stored address in the edit constructor;
	 * otherwise they stay null until the region observer fills them.
	 */
	private String province;
	private String city;
	private String area;

	public HDModifyAddressDialog(BaseFragmentActivity context,
			HDUserAddressModel hdUserAddressModel, OnResult onResult) {
		mContext = context;
		this.hdUserAddressModel = hdUserAddressModel;
		this.onResult = onResult;
		// Precondition: bookUserAddress has at least three comma-separated parts (province, city,
		// area), and initView also reads a fourth, so fewer parts throw
		// ArrayIndexOutOfBoundsException.
		String[] address = hdUserAddressModel.bookUserAddress.split(",");
		province = address[0];
		city = address[1];
		area = address[2];
		// Only the exact string "1" marks the address as default; any other value clears the flag.
		if (hdUserAddressModel.isDefault.equals("1")) {
			addDefault = true;
		} else {
			addDefault = false;
		}
		init();
	}

	/**
	 * Used for a new address: with no model, initView leaves the form empty and saving sends a
	 * null id.
	 */
	public HDModifyAddressDialog(BaseFragmentActivity context,
			boolean addDefault, OnResult onResult) {
		mContext = context;
		this.addDefault = addDefault;
		this.onResult = onResult;
		init();
	}

	private void init() {

		mView = LayoutInflaterUtils.inflate(mContext,
				R.layout.dialog_modify_address, null);
		setContentView(mView);
		// The popup is sized to the whole screen so the translucent background covers the
		// activity, and focusable lets the EditTexts take keyboard input.
		setWidth(AppEnvironmentUtils.getScreenWidth(mContext));
		setHeight(AppEnvironmentUtils.getScreenHeight(mContext));
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.translucent_dialog)));
		setOutsideTouchable(false);
		// Injection must come before initView, which uses the annotated view fields.
		Injector.inject(this, mView);
		NotifyAddressChange.getInstance().addObserver(observer);
		initView();

	}

	private String getUserName() {
		String userName = mUserName.getText().toString();
		if (TextUtils.isEmpty(userName)) {
			mContext.showToast(R.string.name_cannot_be_empty);
			return null;
		}
		return userName;
	}

	private String getUserPhone() {
		String userPhone = mUserPhone.getText().toString();
		if (TextUtils.isEmpty(userPhone)) {
			mContext.showToast(R.string.phone_cannot_be_empty);
			return null;
		} else if (userPhone.length() < 11
				|| !CheckPhoneUtils.isMobileNO(userPhone)) {

			mContext.showToast(R.string.phone_error);
			return null;
		}
		return userPhone;
	}

	private String getUserArea() {
		String userArea = mUserArea.getText().toString();
		if (TextUtils.isEmpty(userArea)) {
			mContext.showToast(R.string.area_cannot_be_empty);
			return null;
		}
		return userArea;
	}

	private String getUserDetailAddress() {
		String userDeatilAddress = mUserDetailAddress.getText().toString();
		if (TextUtils.isEmpty(userDeatilAddress)) {
			mContext.showToast(R.string.detailarea_cannot_be_empty);
			return null;
		}
		return userDeatilAddress;
	}

	@Override
	public void dismiss() {
		// Removes the observer added in init, so region selections made after closing no longer
		// touch this dialog's views.
		NotifyAddressChange.getInstance().removeObserver(observer);
		super.dismiss();
	}

	private void initView() {

		if (hdUserAddressModel != null) {
			mUserName.setText(hdUserAddressModel.name);
			mUserPhone.setText(hdUserAddressModel.bookUserPhone);
			// Limit 4 keeps any commas inside the detail part: "P,C,A,Room 1, Bldg 2" shows area
			// "PCA" and detail "Room 1, Bldg 2".
			String[] address = hdUserAddressModel.bookUserAddress.split(",", 4);

			mUserArea.setText(address[0] + address[1] + address[2]);
			mUserDetailAddress.setText(address[3]);
		}
		mCloseBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mSelectAreaLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// While the location data is still loading, or after its request failed, tapping
				// the region row does nothing.
				if (hdLocationResponse != null) {
					HDSelectAddressAcitvity.start(mContext,
							hdLocationResponse);
				}

			}
		});
		mSaveAddress.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveUserAddress();
			}
		});
		requestAddress();
	}

	private void requestAddress() {
		// A cached response under "location" skips the network call; otherwise the field is set
		// only from a successful response, so a failure leaves it null and the picker inactive.
		hdLocationResponse = HDBuybookApis.getCache("location",
				HDLocationResponse.class);
		if (hdLocationResponse == null) {
			mContext.showLoading(true);
			HDBuybookApis
					.getBuybookAddressList(new HttpCallback<HDLocationResponse>() {

						@Override
						public void onSuccess(HDLocationResponse baseData) {
							mContext.showLoading(false);
							if (baseData.isSuccess()) {
								hdLocationResponse = baseData;
							}
						}

						@Override
						public void onFailed(HDLocationResponse failData,
								Throwable error) {
							mContext.showLoading(false);
						}
					});
		}
	}

	private void saveUserAddress() {
		String id = null;
		if (hdUserAddressModel != null) {
			id = hdUserAddressModel.id;
		}
		// Each check returns on the first empty or invalid field, and the getters have already
		// shown the matching toast.
		String name = getUserName();
		if (TextUtils.isEmpty(name)) {
			return;
		}
		String phone = getUserPhone();
		if (TextUtils.isEmpty(phone)) {
			return;
		}
		// An empty region shows the select-address toast rather than the area-empty one used by
		// getUserArea.
		String area = mUserArea.getText().toString();
		if (TextUtils.isEmpty(area)) {
			mContext.showToast(R.string.buybook_select_address);
			return;
		}
		String address = getUserDetailAddress();
		if (TextUtils.isEmpty(address)) {
			return;
		}
		int isDefault = 0;
		if (addDefault) {
			isDefault = 1;
		}
		mContext.showLoading(true);
		// this.area is needed because the local area holds the display text, while the field holds
		// the area part taken from the stored address or the observer.
		HDBuybookApis.modifyBookAdress(id, name, null, province, city, this.area, address, phone, isDefault, new HttpCallback<GyBaseResponse>() {
					@Override
					public void onSuccess(GyBaseResponse baseData) {
						mContext.showLoading(false);
						if (baseData.isSuccess()) {
							// dismiss removes this dialog's observer before the broadcast below,
							// so the dialog does not handle its own default-address notification.
							onResult.onResult();
							dismiss();
							if (addDefault) {
								NotifyAddressChange.getInstance().notify(null);
							}

						}
					}

					@Override
					public void onFailed(GyBaseResponse failData,
							Throwable error) {
						// On failure the form stays open with its input, so the user can try
						// again.
						mContext.showLoading(false);
					}
				});
	}
	
	/**
	 * Expects four entries: index 0 is the display text, then province, city and area. For
	 * example, ["PCA","P","C","A"] stores P, C and A and shows "PCA". The parts are stored even
	 * when the display text is empty.
	 */
	private NotifyAddressChange.Observer observer = new NotifyAddressChange.Observer() {

		@Override
		public void notify(NotifyBase.NotifyType type, ArrayList<String> data) {
			String area = data.get(0);
			HDModifyAddressDialog.this.province = data.get(1);
			HDModifyAddressDialog.this.city = data.get(2);
			HDModifyAddressDialog.this.area = data.get(3);
			if (!TextUtils.isEmpty(area)) {
				mUserArea.setText(area);
			}
		}
	};

	/**
	 * Called once after a successful save, before the dialog closes.
	 */
	public interface OnResult {
		void onResult();
	}
}
