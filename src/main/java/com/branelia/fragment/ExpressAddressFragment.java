/*
 * Collects a delivery address (name, phone, street, postcode, province and city) for an order and
 * returns it to the caller inside the order's HDGoodModel. onCreate takes the province, the city
 * and a comma-joined district string from the current user, and takes the model from the arguments
 * under "extra0". initViews splits the district string to prefill the inputs. The city row leads
 * to loadLocation, which builds a province/city picker from city.txt in assets, or starts a server
 * request when that file gives nothing. submit validates the inputs, writes province, city and the
 * joined address into the model, stores it in the destroy bundle and closes with RESULT_OK.
 */
package com.branelia.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.network.api.PeBookApi;
import com.branelia.network.model.HDApcModel;
import com.branelia.network.model.HDGoodModel;
import com.branelia.network.model.HDUserModel;
import com.branelia.network.response.GyBaseResponse;
import com.branelia.network.response.HDLocationResponse;
import com.branelia.util.KeyboardUtils;
import com.branelia.util.PhoneNumberUtil;
import com.branelia.widget.pickerview.OptionsPickerView;
import com.branelia.widget.pickerview.bean.ProvinceBean;
import com.cyrerex.lib.http.GsonHelper;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ExpressAddressFragment extends BaseFragment {

	@ResId(R.id.btn_back)
	private ImageView backBtn;
	@ResId(R.id.inputname)
	private EditText nameInput;
	@ResId(R.id.inputphone)
	private EditText phoneInput;
	@ResId(R.id.inputaddress)
	EditText addressInput;
	@ResId(R.id.inputmail)
	private EditText mailInput;
	@ResId(R.id.commit)
	private View commitBtn;
	@ResId(R.id.selectcitylayout)
	private View selectCityLayout;
	@ResId(R.id.city)
	EditText cityInput;

	private HDGoodModel goodModel;
	private String savedAddress;
	String province = "";
	String city = "";

	ArrayList<ProvinceBean> provinces = new ArrayList<ProvinceBean>();
	ArrayList<ArrayList<String>> cityLists = new ArrayList<ArrayList<String>>();

	private OptionsPickerView pickerView;
	HDLocationResponse locationResponse;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HDUserModel userModel = AppParams.getInstance().getCurrentUser();
		// Holds up to four comma-separated parts in the order name, phone, street, postcode, which
		// is the same layout that submit builds.
		savedAddress = userModel.district;
		province = userModel.province;
		city = userModel.city;
		// The caller must pass an HDGoodModel under "extra0". submit writes into this same object
		// and returns it under the same key.
		goodModel = (HDGoodModel) getArguments().getSerializable("extra0");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_express_address, null);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The picker is a separate window, so it is dismissed here if it is still up when the
		// layout goes away.
		if (pickerView != null && pickerView.isShowing()) {
			pickerView.dismiss();
		}
	}

	private void initViews() {
		backBtn.setOnClickListener(new ExpressAddressCloseListener(this));
		// Both parts are joined with no separator, and only when both are non-empty. For example,
		// "A" and "B" show as "AB".
		if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(province)) {
			cityInput.setText(province + city);
		}
		selectCityLayout.setOnClickListener(new ExpressAddressClickListener(this));
		commitBtn.setOnClickListener(new ExpressAddressSubmitListener(this));
		// district
		String[] saved = savedAddress.split(",");
		if (saved.length > 0)
			nameInput.setText(saved[0]);
		if (saved.length > 1)
			phoneInput.setText(saved[1]);
		if (saved.length > 2)
			addressInput.setText(saved[2]);
		if (saved.length > 3)
			mailInput.setText(saved[3]);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Injector.inject(this, view);
		initViews();
	}

	private String getPhone() {
		String phone = phoneInput.getText().toString();
		// An empty field becomes null, so submit treats a missing number the same way in both of
		// its checks.
		return TextUtils.isEmpty(phone) ? null : phone;
	}

	/**
	 * Checks run in field order and stop at the first failure, showing a toast and focusing that
	 * field. The postcode is optional. Province and city are checked last, and no field is focused
	 * for that check. For example, "Li", "13800000000", "Main St" and an empty postcode build
	 * "Li,13800000000,Main St,".
	 */
	final void submit() {
		StringBuilder addr = new StringBuilder();
		String name = nameInput.getText().toString();
		if (TextUtils.isEmpty(name)) {
			showToast(R.string.name_empty);
			nameInput.requestFocus();
			return;
		}
		addr.append(name).append(",");
		String phone = getPhone();
		if (TextUtils.isEmpty(phone)) {
			showToast(R.string.phone_empty);
			phoneInput.requestFocus();
			return;
		} else if (getPhone().length() != 11
				|| !PhoneNumberUtil.isPhoneNumber(getPhone())) {
			showToast(R.string.phone_error);
			phoneInput.requestFocus();
			return;
		}
		addr.append(phone).append(",");
		String street = addressInput.getText().toString();

		if (TextUtils.isEmpty(street)) {
			showToast(R.string.district_empty);
			addressInput.requestFocus();
			return;
		}
		addr.append(street).append(",");
		String code = mailInput.getText().toString();
		// An empty postcode appends nothing, so the string then ends with the comma after the
		// street.
		addr.append(TextUtils.isEmpty(code) ? "" : code);
		if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
			showToast(R.string.city_empty);
			return;
		}
		// The model is only changed once every check has passed, so a failed submit leaves it
		// untouched.
		KeyboardUtils.hideKeyboard(getActivity());
		goodModel.paramProvice = province;
		goodModel.paramCity = city;
		goodModel.paramDistrict = addr.toString();
		// The updated model goes into the destroy bundle under "extra0" before closeSelf, so it
		// travels back with RESULT_OK.
		getDestroyBundle().putSerializable("extra0", goodModel);
		closeSelf(Activity.RESULT_OK);
	}

	private <T extends GyBaseResponse> T parseLocationData(Class<T> clazz) {
		// The whole asset text is logged at error level, or a marker when it is null. A null or
		// empty text makes this method return null, which loadLocation uses to fall back to the
		// network.
		String content = readAssetText("city.txt");
		GyLog.e(content == null ? "content == null" : content);
		if (!TextUtils.isEmpty(content)) {
			Gson gson = GsonHelper.getGson();
			return gson.fromJson(content, clazz);
		}
		return null;
	}

	private String readAssetText(String fileName) {
		String text = null;
		try {
			// Sizes the buffer from available() and reads in a single call. The bytes are decoded
			// with the platform default charset. An IOException is printed, and null is returned.
			InputStream is = getActivity().getAssets().open(fileName);

			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);

			is.close();

			text = new String(buffer);

		} catch (IOException e) {
			e.printStackTrace();
		}
		return text;
	}

	final void loadLocation() {
		// Local asset data comes first. Only when it parses to null does this show loading and ask
		// PeBookApi for the list, with ExpressAddressLocationCallback holding this fragment.
		locationResponse = parseLocationData(HDLocationResponse.class);
		if (locationResponse == null) {
			showLoading(true);
			PeBookApi.getLocationList(new ExpressAddressLocationCallback(this));
		} else {
			showCityPicker();
		}
	}

	/**
	 * Requires locationResponse to be set. Both lists are cleared and rebuilt on every call.
	 * Provinces keep server order, and each id equals its index. cityLists.get(i) holds the names
	 * of cities whose peLocationProvince name matches provinces.get(i), so the two lists line up
	 * by index.
	 */
	final void showCityPicker() {
		pickerView = new OptionsPickerView(getActivity());
		provinces.clear();
		cityLists.clear();
		for (int i = 0; i < locationResponse.hdLocationModel.provinces.size(); i++) {
			provinces.add(new ProvinceBean(i,
					locationResponse.hdLocationModel.provinces.get(i).name, "",
					""));
		}
		for (ProvinceBean p : provinces) {
			ArrayList<String> strings = new ArrayList<String>();
			for (int j = 0; j < locationResponse.hdLocationModel.citys.size(); j++) {
				HDApcModel model = locationResponse.hdLocationModel.citys.get(j);
				if (p.getName().equals(model.peLocationProvince.name)) {
					strings.add(model.name);
				}
			}

			// When a province's first two city names are equal, its list is reduced to that one
			// name. For example, ["X","X","Y"] becomes ["X"].
			if (strings.size() > 1
					&& strings.get(0).equals(strings.get(1))) {
				String temp = strings.get(0);
				strings.clear();
				strings.add(temp);
			}
			cityLists.add(strings);
		}
		pickerView.setPicker(provinces, cityLists, null, true);
		pickerView.setCyclic(false, false, false);
		pickerView.setSelectOptions(0, 1, 0);
		// Handling of a selection and of the picker closing belongs to the listeners, which are
		// given this fragment.
		pickerView.setOnoptionsSelectListener(new AddressPickerListener(this));
		pickerView.setOnDismissListener(new ExpressAddressDismissListener(this));
		pickerView.show();

	}
}
