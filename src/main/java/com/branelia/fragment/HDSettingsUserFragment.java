/*
 * Edits the current student's profile: it shows the cached user data, lets the user pick region,
 * school, class, sex and birthday, and saves the edits through UserApi. When logged in, setupViews
 * copies the cached user from AppParams into the selection fields through loadSelectedModels,
 * fills the views and then asks the server for fresh data. Region and school are picked in
 * separate activities whose results come back through onActivityResult. A new region clears school
 * and class, and a different school clears class. A class is chosen either by its number or from a
 * two-wheel picker grouped by level, and the listener and callback classes reach the shared state
 * through the fragment reference they receive.
 */
package com.branelia.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.activity.CityListAcitity;
import com.branelia.activity.SchoolListAcitity;
import com.branelia.network.api.ClassApi;
import com.branelia.network.api.UserApi;
import com.branelia.network.model.HDClassModel;
import com.branelia.network.model.HDSchoolModel;
import com.branelia.network.model.HDUserModel;
import com.branelia.util.DateUtils;
import com.branelia.util.ResourceUtil;
import com.branelia.widget.ArrayWheelAdapter;
import com.branelia.widget.WheelView;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.SharedPreferencesUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HDSettingsUserFragment extends BaseFragment {

  @ResId(R.id.avatarlayout)
  private LinearLayout avatarLayout;
  @ResId(R.id.avatar)
  ImageView avatar;
  @ResId(R.id.name)
  private EditText nameInput;
  @ResId(R.id.address)
  TextView addressView;
  @ResId(R.id.school)
  TextView schoolView;
  @ResId(R.id.classname)
  TextView classNameView;
  @ResId(R.id.classnum)
  EditText classNumInput;
  @ResId(R.id.sex)
  TextView sexView;
  @ResId(R.id.birthday)
  TextView birthdayView;
  @ResId(R.id.email)
  private EditText emailInput;
  @ResId(R.id.sign)
  private EditText signInput;
  @ResId(R.id.qq)
  private EditText qqInput;
  @ResId(R.id.phone)
  private TextView phoneView;
  @ResId(R.id.showlogin)
  private RelativeLayout loginLayout;
  @ResId(R.id.submit)
  private ImageView submitButton;
  @ResId(R.id.address_layout)
  private LinearLayout addressLayout;
  @ResId(R.id.school_layout)
  private LinearLayout schoolLayout;
  @ResId(R.id.class_layout)
  private LinearLayout classLayout;
  @ResId(R.id.sex_layout)
  private LinearLayout sexLayout;
  @ResId(R.id.birthday_layout)
  private LinearLayout birthdayLayout;
  @ResId(R.id.confirmclassid)
  private ImageView confirmClassButton;
  /**
   * Null until setupViews runs while logged in; onResume treats null as a sign that logged-in
   * setup has not happened yet.
   */
  HDUserModel userModel;
  /**
   * Only read here, in saveUserInfo, where it is passed unchanged to setStuInfo.
   */
  String avatarPath;
  String province;
  String city;
  String district;
  /**
   * Set to null after a region change, and loadClasses refuses to run until a school is picked
   * again.
   */
  HDSchoolModel selectedSchool;
  HDClassModel selectedClass;
  /**
   * The latest class picker; each showClassPicker call replaces it.
   */
  Dialog classDialog;

  /**
   * Builds new school and class objects from the user model's fields, so both selections are
   * non-null after this call even when those fields are empty; fillUserInfo reads them without
   * null checks.
   */
  final void loadSelectedModels() {
    this.province = userModel.province;
    this.city = userModel.city;
    this.district = userModel.district;

    selectedSchool = new HDSchoolModel();
    selectedSchool.id = userModel.schoolId;
    selectedSchool.name = userModel.schoolName;

    selectedClass = new HDClassModel();
    selectedClass.classNo = userModel.classNo;
    selectedClass.classId = userModel.classId;
    selectedClass.className = userModel.className;
  }

  void queryClassByNo(String classNo) {
    // Numbers shorter than 11 characters are rejected before the empty check; for example "12345"
    // shows input_classno_error and "" shows classno_cannot_be_empty, while 11 or more characters
    // are sent.
    if (!TextUtils.isEmpty(classNo) && classNo.length() < 11) {
      showToast(getString(R.string.input_classno_error));
      return;
    }
    if (TextUtils.isEmpty(classNo)) {
      showToast(getString(R.string.classno_cannot_be_empty));
      return;
    }
    showLoading(true);
    // StuInfoCallback gets this fragment to handle the changeClass reply.
    ClassApi.changeClass(classNo, new StuInfoCallback(this));
  }

  void showClassPicker(final ArrayList<HDClassModel> models) {
    final ArrayList<String> levels = new ArrayList<String>();
    // Copies the first twelve level names from the classSpinner array, so the array needs at least
    // twelve entries or the copy throws ArrayIndexOutOfBoundsException.
    String[] levelsArray = getResources().getStringArray(R.array.classSpinner);
    levels.add(levelsArray[0]);
    levels.add(levelsArray[1]);
    levels.add(levelsArray[2]);
    levels.add(levelsArray[3]);
    levels.add(levelsArray[4]);
    levels.add(levelsArray[5]);
    levels.add(levelsArray[6]);
    levels.add(levelsArray[7]);
    levels.add(levelsArray[8]);
    levels.add(levelsArray[9]);
    levels.add(levelsArray[10]);
    levels.add(levelsArray[11]);

    ArrayList<ArrayList<HDClassModel>> groups = new ArrayList<ArrayList<HDClassModel>>();
    int count = levels.size();
    for (int i = 0; i < count; ++i) {
      groups.add(new ArrayList<HDClassModel>());
    }


    // Each model goes into the group whose level name equals getClassLevel(); a level that matches
    // none falls into group 0.
    for (int i = models.size() - 1; i >= 0; --i) {
      HDClassModel model = models.get(i);
      int groupIndex = 0;
      for (int ii = 0; ii < levels.size(); ++ii) {
        String level = levels.get(ii);
        if (level.equals(model.getClassLevel())) {
          groupIndex = ii;
          break;
        }
      }
      // Because models are walked from the end, appended classes end up in reverse input order,
      // while try_use classes placed at the front keep input order; for example [T1, A, T2, B] on
      // one level becomes [T1, T2, B, A].
      if (getString(R.string.try_use).equals(model.getClassName())) {
        groups.get(groupIndex).add(0, model);
      } else {
        groups.get(groupIndex).add(model);
      }
    }
    // Removes empty levels from the end so the earlier indices stay valid, and keeps levels and
    // groups aligned, so position i on the first wheel matches names and data at index i.
    for (int i = levels.size() - 1; i >= 0; --i) {
      if (groups.get(i).size() == 0) {
        levels.remove(i);
        groups.remove(i);
      }
    }
    String[] labels = new String[levels.size()];
    levels.toArray(labels);

    ArrayList<HDClassModel[]> data = new ArrayList<HDClassModel[]>();
    ArrayList<String[]> names = new ArrayList<String[]>();
    for (ArrayList<HDClassModel> group : groups) {
      HDClassModel[] classModels = new HDClassModel[group.size()];
      String[] classNames = new String[group.size()];
      for (int i = 0; i < group.size(); ++i) {
        classModels[i] = group.get(i);
        // Each label is the class name followed by the class_ string.
        classNames[i] = group.get(i).getClassName() + getString(R.string.class_);
      }
      data.add(classModels);
      names.add(classNames);
    }
    classDialog = new Dialog(getActivity());
    classDialog.setTitle(R.string.select_class_);
    LayoutInflater inflater =
        (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View wheelView = inflater.inflate(R.layout.view_wheelviews_dialog_layout, null);
    final WheelView wheelView1 = (WheelView) wheelView.findViewById(R.id.wheelview1);
    wheelView1.setAdapter(new ArrayWheelAdapter<String>(wheelView1, labels));
    wheelView1.setCyclic(false);
    wheelView1.setLabel("");
    wheelView1.setCurrentItem(0);
    final WheelView wheelView2 = (WheelView) wheelView.findViewById(R.id.wheelview2);
    // If models is empty, every group was removed above and names.get(0) throws
    // IndexOutOfBoundsException.
    String[] initialClassNames = names.get(0);
    wheelView2.setAdapter(new ArrayWheelAdapter<String>(wheelView2, initialClassNames));
    wheelView2.setCyclic(false);
    wheelView2.setLabel("");
    wheelView2.setCurrentItem(0);
    // The listener gets names, whose index matches the level wheel's position, together with the
    // class wheel.
    wheelView1
        .addChangingListener(new WheelClassChangedListener(this, wheelView2, names));
    // Converts 16 dp to pixels; for example a density of 2.0 gives 32 px.
    final float scale = getResources().getDisplayMetrics().density;
    int padding = (int) (16 * scale);
    wheelView1.padding = padding;
    wheelView2.padding = padding;
    final Button okButton= (Button) wheelView.findViewById(R.id.wheelview_ok);
    final Button cancelButton= (Button) wheelView.findViewById(R.id.wheelview_cancel);
    // The confirm listener gets the parallel lists built above (labels, names, data) and both
    // wheels, so it can turn the two wheel positions into a class model.
    okButton.setOnClickListener(new ClassPickConfirmListener(this, labels,
        wheelView1, names, wheelView2, data));
    cancelButton.setOnClickListener(new ClassPickCancelListener(this));
        classDialog.setContentView(wheelView);
        classDialog.show();
  }


  private void setupViews() {
    if (AppParams.getInstance().isLoggedIn()) {
      this.loginLayout.setVisibility(View.GONE);
      this.userModel = AppParams.getInstance().getCurrentUser();
      loadSelectedModels();
      fillUserInfo();
      fetchUserInfo();
    } else {
      clearUserInfo();
      this.loginLayout.setVisibility(View.VISIBLE);
      loginLayout.setOnClickListener(new UserLoginClickListener(this));
    }
    // Visitors see the name field but cannot edit it.
    nameInput.setEnabled(!AppParams.getInstance().isVisitor());
    nameInput.setClickable(!AppParams.getInstance().isVisitor());
    // Listeners are bound again on every setupViews call, which onResume repeats while logged out.
    avatarLayout.setOnClickListener(new AvatarClickListener(this));
    addressLayout.setOnClickListener(new SelectCityClickListener(this));
    schoolLayout.setOnClickListener(new SelectSchoolClickListener(this));
    classLayout.setOnClickListener(new LoadClassesClickListener(this));
    sexLayout.setOnClickListener(new SelectSexClickListener(this));
    birthdayLayout.setOnClickListener(new SelectBirthdayClickListener(this));
    confirmClassButton.setOnClickListener(new ClassNoQueryClickListener(this));
    submitButton.setOnClickListener(new SubmitClickListener(this));
  }

  private static boolean isValidEmail(String email) {
    String check =
        "^([-_]?[a-zA-Z0-9]++)*@([-_]?[a-zA-Z0-9]++)+[\\.][A-Za-z]{2,3}([\\.][A-Za-z]{2})?$";
    // The pattern is compiled again on each call.
    Pattern regex = Pattern.compile(check);
    Matcher matcher = regex.matcher(email);
    return matcher.matches();
  }

  private void fetchUserInfo() {
    showLoading(true);
    // The reply goes to SettingsUserInfoCallback, which gets this fragment.
    UserApi.getStuUserInfo(0L, new SettingsUserInfoCallback(this));
  }

  final void saveUserInfo() {
    // Sex and birthday come from userModel, which the pickers update; name, email, sign and QQ
    // come from the input views.
    String sex = this.userModel.sex;
    long birthday = 0;
    try {
      // The birthday is stored in compact form, so "20080315" is sent as 20080315; a value that
      // does not parse sends 0.
      birthday = Long.parseLong(this.userModel.birthday);
    } catch (Exception e) {
      e.printStackTrace();
    }
    String email = this.emailInput.getText().toString();
    // Email is optional; only a non-empty value has to match isValidEmail.
    if (!TextUtils.isEmpty(email) && !isValidEmail(email)) {
      showToast(ResourceUtil.getString(R.string.app_str1001));
      return;
    }
    String username = this.nameInput.getText().toString();
    String sign = this.signInput.getText().toString();
    String qq = this.qqInput.getText().toString()
        ;
    showLoading(true);
    // A user without a class (empty classId) sends 0, which leaves the class unchanged.
    UserApi.setStuInfo(username, sex, null, null, birthday + "", email, sign, avatarPath, 
        userModel.schoolId, TextUtils.isEmpty(userModel.classId) ? 0 : Long.parseLong(userModel.classId),
        qq, new ModifyNameCallback(this));
  }

  final void selectCity() {
    Intent intent = new Intent(getActivity(), CityListAcitity.class);
    // Request code 10008 marks a region result in onActivityResult.
    startActivityForResult(intent, 10008);
  }

  final void selectSchool() {
    // A school can only be picked after a region, so the address text must not be empty.
    if (TextUtils.isEmpty(this.addressView.getText().toString())) {
      showToast(R.string.select_district_hint);
      return;
    }
    Intent intent = new Intent(getActivity(), SchoolListAcitity.class);
    // Passes the current region as extra0 to extra2; the result comes back under request code
    // 10010.
    intent.putExtra("extra0", province);
    intent.putExtra("extra1", city);
    intent.putExtra("extra2", district);
    startActivityForResult(intent, 10010);
  }

  final void loadClasses() {
    if (selectedSchool == null) {
      showToast(R.string.notify_select_school);
      return;
    }
    showLoading(true);
    // Asks for page 1 with a page size of 1000 to get the school's classes in one request;
    // ClassListCallback handles the list.
    ClassApi.getClassList(selectedSchool.id, 1, 1000, new ClassListCallback(this));
  }

  final void selectSex() {
    final String[] sex_temp = {getString(R.string.boy), getString(R.string.girl)};
    final String[] sex_options = {getString(R.string.boy), getString(R.string.girl)};
    new AlertDialog.Builder(getActivity())
        .setTitle(R.string.select_sex_)
        .setItems(sex_temp, new SexPickDialogListener(this, sex_options))
        .setNegativeButton(getString(R.string.cancel), new NoOpDialogListener(this)).create()
        .show();
  }

  final void selectBirthday() {
    int year = 2000;
    int month = 1;
    int day = 1;
    // Only an 8-character compact birthday is parsed; otherwise the picker opens at year 2000,
    // month index 1, day 1.
    if (!TextUtils.isEmpty(userModel.birthday) && userModel.birthday.length() == 8) {
      year = Integer.parseInt(userModel.birthday.substring(0, 4));
      // DatePicker months start at 0, so for "20080315" this gives 2008, 2, 15.
      month = Integer.parseInt(userModel.birthday.substring(4, 6)) - 1;
      day = Integer.parseInt(userModel.birthday.substring(6, 8));
      GyLog.d("year:"+year+", month:"+month+", day:"+day);
    }
    DatePickerDialog dialog =
        new BirthdayPickerDialog(this,
            getActivity(), new BirthdaySetListener(this), year, month, day);
    // Caps the picker at the current time, so future dates cannot be chosen.
    dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    dialog.show();
  }

  final void fillUserInfo() {
    ImageProxy.displayAvatar(avatar, userModel.photo);
    nameInput.setText(this.userModel.name);
    // The address shows city and district joined with no separator; province is not shown.
    addressView.setText(this.city + this.district);
    // Needs selectedSchool and selectedClass to be non-null, as loadSelectedModels leaves them.
    schoolView.setText(selectedSchool.name);
    classNameView.setText(selectedClass.className);
    classNumInput.setText(selectedClass.classNo);
    sexView.setText(userModel.sex);
    birthdayView.setText(DateUtils.compactToDate(userModel.birthday));
    emailInput.setText(userModel.email);
    qqInput.setText(userModel.qq);
    phoneView.setText(userModel.phone);
    signInput.setText(userModel.sign);
    loginLayout.setVisibility(View.GONE);
  }

  private void clearUserInfo() {
    // The placeholder avatar follows the "app_user_sex" preference and falls back to the boy icon
    // when the preference is missing.
    int icon =
        SharedPreferencesUtils.getString("app_user_sex",
            getString(R.string.boy)).equals(getString(R.string.boy)) ? R.drawable.homepage_stu_boy
            : R.drawable.homepage_stu_girl;
    avatar.setImageResource(icon);
    nameInput.setText("");
    addressView.setText("");
    schoolView.setText("");
    classNameView.setText("");
    classNumInput.setText("");
    sexView.setText("");
    birthdayView.setText("");
    emailInput.setText("");
    qqInput.setText("");
    phoneView.setText("");
    signInput.setText("");
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    getActivity();
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == 10008) {
        final String provice = data.getStringExtra("extra0");
        final String city = data.getStringExtra("extra1");
        final String district = data.getStringExtra("extra2");
        // A region result is used only when all three parts are present; otherwise nothing
        // changes.
        if (!TextUtils.isEmpty(provice) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(district)) {
          this.province = provice;
          this.city = city;
          this.district = district;
          // Updates both the fragment fields and userModel, then calls saveAppParams2, before
          // dropping the school and class that belonged to the old region.
          userModel.province = provice;
          userModel.city = city;
          userModel.district = district;
          AppParams.getInstance().saveAppParams2();
          selectedSchool = null;
          selectedClass = null;
          addressView.setText(city + district);
          schoolView.setText("");
          classNameView.setText("");
          classNumInput.setText("");
        }
      } else if (requestCode == 10010) {
        if (data != null) {
          Serializable s = data.getSerializableExtra("extra0");
          if (s != null) {
            HDSchoolModel school = (HDSchoolModel) s;
            // Schools are compared by id; the class is cleared when no school was set or the id
            // differs, and re-picking the same school keeps the class.
            if (selectedSchool == null || selectedSchool.id != school.id) {
              selectedClass = null;
              classNameView.setText("");
              classNumInput.setText("");
            }
            selectedSchool = school;
            userModel.schoolId = school.id;
            userModel.schoolName = school.name;
            AppParams.getInstance().saveAppParams2();
            schoolView.setText(selectedSchool.name);
          }
        }
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Like the other settings fragments, a restored instance hides itself before super.onCreate.
    if (savedInstanceState != null) {
      getFragmentManager().beginTransaction().hide(this).commit();
    }
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.hd_fragment_settings_user, null);
  }

  @Override
  public void onResume() {
    // Logged-in views are set up once in onViewCreated, or on the first resume after a login. The
    // not-logged-in state is rebuilt on every resume.
    if (!AppParams.getInstance().isLoggedIn() || userModel == null) {
      setupViews();
    }
    super.onResume();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // setupViews uses the injected views, so injection has to run first.
    Injector.inject(this, view);
    setupViews();
  }
}
