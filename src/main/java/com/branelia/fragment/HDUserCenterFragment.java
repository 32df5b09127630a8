/*
 * Shows the signed-in student's profile: medals, sign-in state, coin count, stars, level score,
 * study counts, editable sex, city, birthday and QQ fields, and, for VIP users, the class number
 * and the VIP end date. onViewCreated injects the views, reads the current user from AppParams,
 * attaches the listeners, starts the student-info and medal-list requests, and registers four
 * observers that onDestroyView removes again. Each request and listener object is built with this
 * fragment. Package-visible fields and the final methods are therefore reachable from those
 * same-package classes. updateStuInfo merges the on-screen fields with userModel before saving,
 * and pendingRefresh lets a reload wait until the next onResume.
 */
package com.branelia.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.AppParams;
import com.branelia.BraneliaApp;
import com.branelia.R;
import com.branelia.core.UserChangeObserver;
import com.branelia.core.InviteFriendsObserver;
import com.branelia.core.UserChangeSubject;
import com.branelia.core.InviteFriendsSubject;
import com.branelia.core.InvitorObserver;
import com.branelia.core.InvitorSubject;
import com.branelia.core.StudentNameObserver;
import com.branelia.core.StudentNameSubject;
import com.branelia.network.api.ClassApi;
import com.branelia.network.api.TouristApi;
import com.branelia.network.api.UserApi;
import com.branelia.network.model.HDMedalModel;
import com.branelia.network.model.HDStuInfoModel;
import com.branelia.network.model.HDUserModel;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;
import com.branelia.util.ScreenScaleUtils;
import com.branelia.util.TextStyleUtil;
import com.branelia.util.TimeTextUtils;
import com.branelia.widget.ClassNoModifyPopup;
import com.branelia.widget.HDHorListView;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.SharedPreferencesUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.math.BigDecimal;
import java.util.ArrayList;

public class HDUserCenterFragment extends BaseFragment {
    @ResId(R.id.goldcounts)
    private TextView goldCountText;
    @ResId(R.id.silvercounts)
    private TextView silverCountText;
    @ResId(R.id.coppercounts)
    private TextView copperCountText;
    @ResId(R.id.guabicounts)
    TextView guabiCountText;
    @ResId(R.id.starlayout)
    private LinearLayout starLayout;
    @ResId(R.id.lvlscore)
    private TextView lvlScoreText;
    @ResId(R.id.lvlimg)
    private ImageView lvlImage;
    @ResId(R.id.studycounts)
    private TextView studyCountText;
    @ResId(R.id.finishstorycounts)
    private TextView finishStoryCountText;
    @ResId(R.id.sexlayout)
    private LinearLayout sexLayout;
    @ResId(R.id.sex)
    TextView sexText;
    @ResId(R.id.address)
    EditText addressEdit;
    @ResId(R.id.birthday)
    TextView birthdayText;
    @ResId(R.id.QQ)
    EditText qqEdit;
    @ResId(R.id.medallistview)
    HDHorListView medalListView;
    @ResId(R.id.medal_next)
    ImageView medalNextImage;
    @ResId(R.id.medal_pre)
    ImageView medalPreImage;
    @ResId(R.id.currentmedalcounts)
    TextView currentMedalCountText;
    @ResId(R.id.studentnamelayout)
    private LinearLayout studentNameLayout;
    @ResId(R.id.logintypephone)
    private TextView loginTypePhoneText;
    @ResId(R.id.logintypeimg)
    private ImageView loginTypeImage;
    @ResId(R.id.classnolayout)
    private LinearLayout classNoLayout;
    @ResId(R.id.vipendtime)
    private TextView vipEndTimeText;
    @ResId(R.id.signin)
    private ImageView signInImage;
    @ResId(R.id.get_coin_anim)
    ImageView getCoinAnimImage;
    @ResId(R.id.addguabicountslayout)
    LinearLayout addGuabiCountsLayout;

    /**
     * onResume consumes this flag: it reloads student info once, then clears the flag. It is
     * package-visible so other same-package code can request a deferred reload.
     */
    boolean pendingRefresh = false;
    /**
     * Captured once in onViewCreated, and read later by updateStuInfo and showBirthdayDialog, so
     * those methods require the view to have been created.
     */
    HDUserModel userModel;
    HDStuInfoModel stuInfoModel;
    /**
     * Current page and page total of the medal wall. With medalCount 3 and medalIndex 2,
     * initMedalWall disables Next. With medalCount 0, the index never equals -1, so Next stays
     * enabled.
     */
    int medalIndex;
    int medalCount;
    ArrayList<HDMedalModel> medalList = new ArrayList<HDMedalModel>();
    private MedalWallAdapter medalAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On recreation from saved state, the instance restored by the framework hides itself
        // through a transaction, so it stays invisible until some other code shows it again.
        if (savedInstanceState != null) {
            getFragmentManager().beginTransaction().hide(this).commit();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout's own root layout_* attributes are not resolved against the
        // container.
        return inflater.inflate(R.layout.hd_fragment_usercenter, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These removals mirror the additions in onViewCreated. They use the same field instances,
        // so the subjects stop holding this fragment once its views are gone.
        UserChangeSubject.getTag().removeObserver(userUpdateListener);
        InvitorSubject.getTag().removeObserver(classListener);
        InviteFriendsSubject.getTag().removeObserver(inviteFriendsObserver);
        StudentNameSubject.getTag().removeObserver(sessionListener);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both the activity and the view must exist, because loadStuInfo shows a loading indicator
        // and its result targets the views.
        if (pendingRefresh && getActivity() != null && getView() != null) {
            pendingRefresh = false;
            loadStuInfo();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection has to come before initListeners, which attaches listeners to the injected
        // views.
        Injector.inject(this, view);
        userModel = AppParams.getInstance().getCurrentUser();

        initListeners();
        // The info request and the medal request run independently, and neither waits for the
        // other.
        loadStuInfo();
        loadMedalWall();

        // The observers are registered only after the views exist, so a notification never arrives
        // before injection.
        UserChangeSubject.getTag().addObserver(userUpdateListener);
        InvitorSubject.getTag().addObserver(classListener);
        InviteFriendsSubject.getTag().addObserver(inviteFriendsObserver);
        StudentNameSubject.getTag().addObserver(sessionListener);
    }

    /**
     * 初始化
     */
    private void initListeners() {
        studentNameLayout.setOnClickListener(new LoginOrInviteClickListener(this));
        addressEdit.setOnEditorActionListener(new CityEditorActionListener(this));
        birthdayText.setOnClickListener(new UserCenterActionClickListener(this));
        qqEdit.setOnEditorActionListener(new QqEditorActionListener(this));
        sexLayout.setOnClickListener(new UserCenterRefreshClickListener(this));
    }

    /**
     * 获取用户信息
     */
    final void loadStuInfo() {
        // The loading indicator is shown before the request, and the reply goes to
        // UserCenterInfoCallback, which holds this fragment.
        showLoading(true);
        UserApi.getStuInfo(0L, new UserCenterInfoCallback(this));
    }

    /**
     * 更新用户信息
     */
    final void updateStuInfo(String studentName) {
        // Sex and class name come from userModel, while address, birthday and QQ come from the
        // on-screen fields. A user without a class (empty classId) sends 0, which leaves the class
        // unchanged.
        String sex = userModel.sex;
        String address = addressEdit.getText().toString();
        String className = userModel.className;
        // traceId, postion and workUnit are sent as null on every save, and schoolId is passed
        // through from userModel unchanged.
        String traceId = null;
        long schoolId = userModel.schoolId;
        String birthday = birthdayText.getText().toString();
        String postion = null;
        String workUnit = null;
        // Long.parseLong throws NumberFormatException if a non-empty classId is not a number.
        long lastSchoolId = TextUtils.isEmpty(userModel.classId) ? 0 : Long.parseLong(userModel.classId);
        String qq = qqEdit.getText().toString();
        String name = studentName;

        // Passing null or "" saves every other field under the name already stored in userModel.
        if (TextUtils.isEmpty(studentName))
            name = userModel.name;

        showLoading(true);
        // Arguments are positional, so their order must match UserApi.setStuInfo exactly.
        UserApi.setStuInfo(name, sex, address, className,
                birthday, traceId, postion,
                workUnit, schoolId, lastSchoolId,
                qq, new ProfileUpdateCallback(this));
    }

    /**
     * 签到事件
     */
    final void signIn() {
        showLoading(true);
        UserApi.doSign(new SignInCallback(this));
    }

    /**
     * 勋章墙
     */
    final void loadMedalWall() {
        // Unlike the other requests, this one shows no loading indicator.
        UserApi.getStageList(new MedalWallCallback(this));
    }

    /**
     * 初始化勋章墙
     */
    final void initMedalWall() {
        // Next is disabled only when the index sits on the last page. Prev is disabled
        // unconditionally, whatever medalIndex is.
        if (medalIndex == medalCount - 1) {
            medalNextImage.setEnabled(false);
            medalNextImage.setImageResource(R.drawable.medalwall_no_next);
        }

        medalListView.setEnabled(false);
        medalPreImage.setEnabled(false);
        // A new adapter is created on every call, which replaces the one from any earlier call.
        medalAdapter = new MedalWallAdapter(this);
        medalListView.setAdapter(medalAdapter);
        medalListView.setCircleCounts(1);
        medalNextImage.setOnClickListener(new MedalNextClickListener(this));
        medalPreImage.setOnClickListener(new MedalPrevClickListener(this));
    }

    void showUserInfo(HDStuInfoModel model) {
        // 登录类型,手机帐号
        if (AppParams.getInstance().isVisitor()) {
            studentNameLayout.setBackgroundResource(R.drawable.usercenter_visitor_login);
            loginTypePhoneText.setVisibility(View.GONE);
            loginTypeImage.setVisibility(View.GONE);
        } else {
            studentNameLayout.setBackgroundResource(R.drawable.usercenter_account_logout);
            // Type 1 shows the masked phone number, 2 the QQ icon, 3 WeChat and 4 Weibo. Any other
            // value leaves both markers with whatever visibility they had before.
            if (model.logintype == 1) {
                loginTypePhoneText.setText(getString(R.string.phone) + TextStyleUtil.maskPhone(model.phone));
                loginTypePhoneText.setVisibility(View.VISIBLE);
                loginTypeImage.setVisibility(View.GONE);
            } else if (model.logintype == 2) {
                loginTypePhoneText.setVisibility(View.GONE);
                loginTypeImage.setVisibility(View.VISIBLE);
                loginTypeImage.setImageResource(R.drawable.logintype_qq);
            } else if (model.logintype == 4) {
                loginTypePhoneText.setVisibility(View.GONE);
                loginTypeImage.setVisibility(View.VISIBLE);
                loginTypeImage.setImageResource(R.drawable.logintype_weibo);
            } else if (model.logintype == 3) {
                loginTypePhoneText.setVisibility(View.GONE);
                loginTypeImage.setVisibility(View.VISIBLE);
                loginTypeImage.setImageResource(R.drawable.logintype_wechat);
            }
        }

        // 勋章
        goldCountText.setText(model.goldMedal);
        silverCountText.setText(model.silverMedal);
        copperCountText.setText(model.bronzeMedal);

        // 签到
        if (model.hasSign == 0) {
            signInImage.setImageResource(R.drawable.userspace_sign);
            signInImage.setEnabled(true);
            signInImage.setOnClickListener(new ProfileEditClickListener(this));
        } else {
            signInImage.setImageResource(R.drawable.userspace_hassign);
            signInImage.setEnabled(false);
        }

        // 瓜币
        guabiCountText.setText(model.money + "");

        // 星级
        int star = model.starNum;
        // The layout is cleared first so that repeated calls do not pile up stars.
        starLayout.removeAllViews();
        for (int i = 0; i < 4; i++) {
            ImageView image = new ImageView(getActivity());
            if (i < star) {
                image.setImageResource(R.drawable.solid_star);
            } else {
                image.setImageResource(R.drawable.empty_star);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    (int) getResources().getDimension(R.dimen.px_23),
                    (int) getResources().getDimension(R.dimen.px_23));
            starLayout.addView(image, params);
        }
        // Scaling runs after the children are added, because the stars are created in code rather
        // than inflated.
        ScreenScaleUtils.scaleViewTree(starLayout);

        // 等级
        ImageProxy.displayImage(lvlImage, model.degreeLogo);
        // 积分
        java.math.BigDecimal scoreBig = (new BigDecimal(model.wonderScore)).setScale(1, BigDecimal.ROUND_HALF_UP);
        lvlScoreText.setText("(" + scoreBig + getString(R.string.score) + ")");

        // 学习天数
        studyCountText.setText(model.loginCount + getString(R.string.day));

        // 完成故事文档
        finishStoryCountText.setText(model.finishCount + getString(R.string.times));

        // 性别
        sexText.setText(AppParams.getInstance().getCurrentUser().sex);

        // 城市
        addressEdit.setText(model.city);

        // 生日
        if (TextUtils.isEmpty(model.birthday) || model.birthday.equals("0")) {
            birthdayText.setTextColor(getResources().getColor(R.color.userspace_usercenter_birthday_hint_text_color));
            birthdayText.setText(R.string.input_info_for_guabi);
        } else {
            birthdayText.setTextColor(getResources().getColor(R.color.white));
            birthdayText.setText(model.birthday);
        }

        // QQ
        qqEdit.setText(model.qq);

        // 班号
        if (model.vipLevel == 0) {
            classNoLayout.setVisibility(View.GONE);
            vipEndTimeText.setVisibility(View.INVISIBLE);
        } else {
            classNoLayout.setVisibility(View.VISIBLE);
            showClassNo(model.classNo);
            classNoLayout.setOnClickListener(new AvatarClickListener(this));

            // Vip到期时间
            vipEndTimeText.setVisibility(View.VISIBLE);
            // splitDate must return at least three parts, used in order as the year, month and day
            // text.
            String[] dateParts = TimeTextUtils.splitDate(model.payEndtime);
            String dateText = dateParts[0];
            String monthText = dateParts[1];
            String dayText = dateParts[2];
            vipEndTimeText.setText(getString(R.string.vip_hint_head) + dateText + getString(R.string.year) + monthText + getString(R.string.month) + dayText + getString(R.string.vip_hint_tail));
        }
    }

    void showClassNo(String classNo) {
        // Each call clears the layout, adds the label image, then adds one image per character of
        // classNo, which must be non-null. For example, "3-12" produces the label plus four digit
        // images. A character other than a digit or '-' still gets an empty ImageView slot.
        classNoLayout.removeAllViews();
        ImageView imageBanHao = new ImageView(getActivity());

        imageBanHao.setImageResource(R.drawable.classnobanhao);
        LinearLayout.LayoutParams paramsBanHao = new LinearLayout.LayoutParams((int) getActivity().getResources().getDimension(R.dimen.px_82), (int) getActivity().getResources().getDimension(R.dimen.px_36));
        classNoLayout.addView(imageBanHao, paramsBanHao);

        char[] chars = classNo.toCharArray();
        for (int j = 0; j < chars.length; j++) {
            ImageView image = new ImageView(getActivity());
            switch (chars[j]) {
                case '0':
                    image.setImageResource(R.drawable.classno0);
                    break;
                case '1':
                    image.setImageResource(R.drawable.classno1);
                    break;
                case '2':
                    image.setImageResource(R.drawable.classno2);
                    break;
                case '3':
                    image.setImageResource(R.drawable.classno3);
                    break;
                case '4':
                    image.setImageResource(R.drawable.classno4);
                    break;
                case '5':
                    image.setImageResource(R.drawable.classno5);
                    break;
                case '6':
                    image.setImageResource(R.drawable.classno6);
                    break;
                case '7':
                    image.setImageResource(R.drawable.classno7);
                    break;
                case '8':
                    image.setImageResource(R.drawable.classno8);
                    break;
                case '9':
                    image.setImageResource(R.drawable.classno9);
                    break;
                case '-':
                    image.setImageResource(R.drawable.classno_);
                    break;
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) getActivity().getResources().getDimension(R.dimen.px_26), (int) getActivity().getResources().getDimension(R.dimen.px_33));
            classNoLayout.addView(image, params);
        }
    }

    /**
     * The count is drawn as "+" followed by digit images. For example, 25 becomes "+25" and three
     * images. A negative count gives "+-…", and its '-' gets an ImageView with no drawable.
     */
    void showGuabiCount(int count) {
        addGuabiCountsLayout.setVisibility(View.VISIBLE);
        addGuabiCountsLayout.removeAllViews();
        String s = "+" + count;
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            ImageView image = new ImageView(getActivity());
            switch (chars[i]) {
                case '+':
                    image.setImageResource(R.drawable.guabi_add);
                    break;
                case '0':
                    image.setImageResource(R.drawable.guabi_zero);
                    break;
                case '1':
                    image.setImageResource(R.drawable.guabi_one);
                    break;
                case '2':
                    image.setImageResource(R.drawable.guabi_two);
                    break;
                case '3':
                    image.setImageResource(R.drawable.guabi_three);
                    break;
                case '4':
                    image.setImageResource(R.drawable.guabi_four);
                    break;
                case '5':
                    image.setImageResource(R.drawable.guabi_five);
                    break;
                case '6':
                    image.setImageResource(R.drawable.guabi_six);
                    break;
                case '7':
                    image.setImageResource(R.drawable.guabi_seven);
                    break;
                case '8':
                    image.setImageResource(R.drawable.guabi_eight);
                    break;
                case '9':
                    image.setImageResource(R.drawable.guabi_nine);
                    break;
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) getActivity().getResources().getDimension(R.dimen.px_28), (int) getActivity().getResources().getDimension(R.dimen.px_37));
            addGuabiCountsLayout.addView(image, params);
        }
    }

    ////////////////数据回调/////////////////////////////////////
    private UserChangeObserver userUpdateListener = new UserCenterProfileListener(this);

    private InvitorObserver classListener = new InviteeSelectListener(this);

    private InviteFriendsObserver inviteFriendsObserver = new InviteFriendsListener(this);

    private StudentNameObserver sessionListener = new UserFieldListener(this);

    final void loginAsTourist() {
        showLoading(true);
        // The sent level is the stored class level plus one, so a missing value defaults to 0 and
        // sends 1. Sex falls back to the localized "boy" string.
        TouristApi.touristLogin(SharedPreferencesUtils.getInt("app_user_class_level", 0) + 1, SharedPreferencesUtils.getString("app_user_sex", getString(R.string.boy)),
                new LogoutCallback(this));
    }

    final void showLoginDialog() {
        // The click is reported before the dialog opens, and the page report is sent afterwards.
        StatReporter.getInstance().reportClick(getParentActivity(), StatParams.actionParam8);
        getParentActivity().showLoginDialogWithNotify(new ConfirmRefreshListener(this));
        StatReporter.getInstance().reportPage(getActivity(), StatParams.downloadKey, getParentActivity().getJhCurPageName(), false);
    }

    /**
     * 编辑班号
     */
    final void showClassNoPopup() {
        // The popup is centred over the parent activity's container view, not over this fragment's
        // view.
        View viewAnchor = getParentActivity().findViewById(R.id.container);
        ClassNoModifyPopup pop = new ClassNoModifyPopup(getParentActivity(), new UserCenterTextListener(this));
        pop.showAtLocation(viewAnchor, Gravity.CENTER, 0, 0);
    }

    /**
     * 选择性别
     */
    final void showSexDialog() {
        final String[] items = new String[]{getString(R.string.boy), getString(R.string.girl)};
        // Labels and submitted values are the same localized strings, so the index chosen in items
        // selects the same entry in sex.
        final String[] sex = new String[]{getString(R.string.boy), getString(R.string.girl)};
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.select_sex_)).setItems(items, new GenderChoiceListener(this, sex))
                .setNegativeButton(getString(R.string.cancel), new EmptyDialogClickListener(this)).create();
        dialog.show();
    }

    /**
     * 修改班级
     */
    final void changeClass(String classNo) {
        showLoading(true);
        ClassApi.changeClass(classNo, new ClassNoUpdateCallback(this));
    }

    final void showBirthdayDialog() {
        // The fallback month of 1 is zero-based, so the picker opens at 1 February 2000 when no
        // birthday is stored.
        int year = 2000;
        int month = 1;
        int day = 1;
        // Only an 8-character yyyyMMdd value is parsed. The month becomes zero-based for
        // DatePickerDialog, so "20120315" gives 2012, 2, 15. An 8-character value that is not all
        // digits throws NumberFormatException.
        if (!TextUtils.isEmpty(userModel.birthday) && userModel.birthday.length() == 8) {
            year = Integer.parseInt(userModel.birthday.substring(0, 4));
            month = Integer.parseInt(userModel.birthday.substring(4, 6)) - 1;
            day = Integer.parseInt(userModel.birthday.substring(6, 8));
            GyLog.d("year:" + year + ", month:" + month + ", day:" + day);
        }
        DatePickerDialog mBirthdayDialog = new BirthdayPickerDialog(this, getActivity(), new BirthdayDateSetListener(this), year, month, day);
        // Capping the picker at the current time prevents future birthdays from being chosen.
        mBirthdayDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        mBirthdayDialog.show();
    }

    final void scheduleAnimationTasks() {
        // The start task runs about 1 s after this call and the stop task about 2 s after it. Both
        // are posted to the app-wide handler and hold this fragment.
        BraneliaApp.getHandler().postDelayed(new AvatarAnimationStartTask(this), 1000L);
        BraneliaApp.getHandler().postDelayed(new AvatarAnimationStopTask(this), 2000L);
    }

    final void addChildFragment(BaseFragment fragment, String tag) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The child is added into R.id.fragment_layout and pushed on the back stack under the tag,
        // so Back pops it.
        ft.add(R.id.fragment_layout, fragment);
        ft.addToBackStack(tag);
        // Committing while allowing state loss avoids an exception after onSaveInstanceState, but
        // the transaction is lost if state is later restored.
        ft.commitAllowingStateLoss();
    }
}
