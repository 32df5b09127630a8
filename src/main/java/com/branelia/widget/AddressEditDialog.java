/*
 * Full-screen popup for adding or editing an address (name, phone, area and detail) and saving it
 * through PeBookApi.editBookAddress. Construction fills the fields from an existing model or
 * leaves them empty, binds the click listeners and makes sure location data is available for
 * picking an area. The area picker reports its choice through the shared StringListSubject, and
 * AddressSelectListener writes that choice into province, city, district and areaText. submit then
 * validates the inputs in order and sends them, and SaveAddressCallback closes the dialog on
 * success. The observer registered in init is removed again in dismiss.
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
import com.branelia.core.StringListObserver;
import com.branelia.core.StringListSubject;
import com.branelia.network.api.PeBookApi;
import com.branelia.network.model.HDUserAddressModel;
import com.branelia.network.response.HDLocationResponse;
import com.branelia.util.PhoneNumberUtil;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.AppEnvironmentUtils;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class AddressEditDialog extends PopupWindow {

	BaseFragmentActivity activity;

	@ResId(R.id.close_btn)
	private ImageView closeButton;

	@ResId(R.id.username)
	private EditText nameInput;

	@ResId(R.id.userphone)
	private EditText phoneInput;

	@ResId(R.id.userarea)
	TextView areaText;

	@ResId(R.id.selectarealayout)
	private RelativeLayout areaLayout;

	@ResId(R.id.userdetailaddress)
	private EditText detailInput;

	@ResId(R.id.saveaddress)
	private ImageView saveButton;

	/**
	 * Location data handed to the area picker; null until it is read from the cache or fetched,
	 * and SelectAreaClickListener does nothing while it is null.
	 */
	HDLocationResponse locationResponse;

	/**
	 * Area parts sent on save; in add mode they stay null until the picker reports a selection.
	 */
	String province;
	String city;
	String district;

	boolean isDefault = false;

	private View contentView;

	private StringListObserver addressChangeListener = new AddressSelectListener(
			this);

	/**
	 * Address being edited; null in add mode, which makes submit send a null id.
	 */
	private HDUserAddressModel address;

	/**
	 * Called by SaveAddressCallback after a successful save, with no null check.
	 */
	AddressSavedListener callback;

	// add a new address
	public AddressEditDialog(BaseFragmentActivity activity, boolean isDefault,
			AddressSavedListener callback) {
		this.activity = activity;
		this.isDefault = isDefault;
		this.callback = callback;

		init();
	}

	public AddressEditDialog(BaseFragmentActivity activity,
			HDUserAddressModel address, AddressSavedListener callback) {
		this.activity = activity;
		this.address = address;
		this.callback = callback;

		// Expects at least three comma-separated parts, e.g. "P,C,D,Room 5" gives province P, city
		// C and district D; fewer parts throw ArrayIndexOutOfBoundsException.
		String[] areadetails = address.bookUserAddress.split(",");
		this.province = areadetails[0];
		this.city = areadetails[1];
		this.district = areadetails[2];

		// Only the string "1" marks the address as default; any other value clears the flag.
		if (address.isDefault.equals("1")) {
			isDefault = true;
		} else {
			isDefault = false;
		}

		init();
	}

	private void init() {
		contentView = LayoutInflaterUtils.inflate(activity,
				R.layout.dialog_modify_address, null);
		setContentView(contentView);
		setWidth(AppEnvironmentUtils.getScreenWidth(activity));
		setHeight(AppEnvironmentUtils.getScreenHeight(activity));
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(activity.getResources()
				.getColor(R.color.translucent_dialog)));
		setOutsideTouchable(false);
		// Views must be bound before fillFields reads them.
		Injector.inject(this, contentView);

		// Registered here and removed in dismiss, so the singleton subject stops reaching this
		// dialog once it is closed.
		StringListSubject.getInstance().addObserver(addressChangeListener);
		fillFields();
	}

	/**
	 * Returns the entered name, or shows a toast and returns null when it is blank; submit treats
	 * null as a stop.
	 */
	private String getNameInput() {
		String name = nameInput.getText().toString();

		if (TextUtils.isEmpty(name)) {
			activity.showToast(R.string.name_cannot_be_empty);
			return null;
		}

		return name;
	}

	private String getPhoneInput() {
		String phone = phoneInput.getText().toString();

		if (TextUtils.isEmpty(phone)) {
			activity.showToast(R.string.phone_cannot_be_empty);
			return null;
		} else if (phone.length() >= 11 && PhoneNumberUtil.isPhoneNumber(phone)) {
			return phone;
		} else {
			activity.showToast(R.string.phone_error);
			return null;
		}
	}

	private String getDetailInput() {
		String detail = detailInput.getText().toString();

		if (TextUtils.isEmpty(detail)) {
			activity.showToast(R.string.detailarea_cannot_be_empty);
			return null;
		}

		return detail;
	}

	private void fillFields() {
		if (address != null) {
			nameInput.setText(address.name);
			phoneInput.setText(address.bookUserPhone);
			// The limit of 4 keeps commas inside the detail part: "P,C,D,Room 5, Bldg 2" gives the
			// detail "Room 5, Bldg 2" and the area text "PCD", joined with no separator. A stored
			// value with fewer than four parts throws here.
			String[] addresses = address.bookUserAddress.split(",", 4);
			areaText.setText(addresses[0] + addresses[1] + addresses[2]);
			detailInput.setText(addresses[3]);
		}

		closeButton.setOnClickListener(new CloseAddressClickListener(this));

		areaLayout.setOnClickListener(new SelectAreaClickListener(this));

		saveButton.setOnClickListener(new SaveAddressClickListener(this));

		loadLocation();
	}

	private void loadLocation() {
		// Looks for a cached response under the key "location" and only uses the network when none
		// is found; LocationCallback hides the loading indicator again.
		locationResponse = PeBookApi.parseCachedJson("location",
				HDLocationResponse.class);

		if (locationResponse == null) {
			activity.showLoading(true);
			PeBookApi.getLocationList(new LocationCallback(this));
		}
	}

	/**
	 * Checks name, phone, selected area and detail in that order, stopping after the toast for the
	 * first missing or invalid one. Only when all of them pass does it show loading and send the
	 * request, with isDefault sent as 1 or 0.
	 */
	final void submit() {
		String addressId = null;
		if (address != null) {
			addressId = address.id;
		}

		String name = getNameInput();
		if (!TextUtils.isEmpty(name)) {
			String phone = getPhoneInput();

			if (!TextUtils.isEmpty(phone)) {
				// The area text stays empty until an area is picked or filled from the edited
				// address, so it stands for the selection.
				String detailAddress = areaText.getText().toString();
				if (TextUtils.isEmpty(detailAddress)) {
					activity.showToast(R.string.buybook_select_address);
				} else {
					String detail = getDetailInput();

					if (!TextUtils.isEmpty(detail)) {
						int setDefault = isDefault ? 1 : 0;

						activity.showLoading(true);
						PeBookApi.editBookAddress(addressId, name, null,
								province, city, district, detail, phone,
								setDefault, new SaveAddressCallback(this));
					}
				}
			}
		}
	}

	@Override
	public void dismiss() {
		// Unregisters before closing so later notifications from the shared subject no longer
		// reach this dialog.
		StringListSubject.getInstance().removeObserver(addressChangeListener);
		super.dismiss();
	}
}
