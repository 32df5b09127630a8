/*
 * Displays a student's profile: name, avatar, crown, school, medals, coins, stars, level score,
 * study counts and up to two recent study records. onCreate reads the student id from the
 * arguments, and after injection initViews requests the profile through UserApi. bindStuInfo fills
 * the profile views, and loadStudyRecords inflates record rows from the data passed to it.
 * loadStudyRecordList requests the first three records. Several row actions change depending on
 * whether studentId equals the signed-in user's id.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.network.api.StudyRecordApi;
import com.branelia.network.api.UserApi;
import com.branelia.network.model.HDStuInfoModel;
import com.branelia.network.model.HDStudyRecordListModel;
import com.branelia.network.model.HDStudyRecordModel;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;
import com.branelia.util.ColorFilterUtil;
import com.branelia.util.ScreenScaleUtils;
import com.branelia.util.TimeTextUtils;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.math.BigDecimal;
import java.util.ArrayList;

public class HDOtherCenterFragment extends BaseFragment {
    @ResId(R.id.contentlayout)
    private RelativeLayout contentLayout;
    @ResId(R.id.studentname)
    private TextView nameText;
    @ResId(R.id.avatar)
    private ImageView avatarView;
    @ResId(R.id.vip_icon)
    private ImageView vipIcon;
    @ResId(R.id.classname)
    private TextView classNameText;
    @ResId(R.id.schoolname)
    private TextView schoolNameText;
    @ResId(R.id.editsign)
    EditText signEdit;
    @ResId(R.id.goldcounts)
    private TextView goldText;
    @ResId(R.id.silvercounts)
    private TextView silverText;
    @ResId(R.id.coppercounts)
    private TextView copperText;
    @ResId(R.id.guabicounts)
    private TextView guabiText;
    @ResId(R.id.starlayout)
    private LinearLayout starLayout;
    @ResId(R.id.lvlscore)
    private TextView levelScoreText;
    @ResId(R.id.lvlimg)
    private ImageView levelImage;
    @ResId(R.id.studycounts)
    private TextView studyCountText;
    @ResId(R.id.finishstorycounts)
    private TextView finishStoryText;
    @ResId(R.id.study_records)
    private LinearLayout recordsLayout;
    @ResId(R.id.more_study_records)
    private View moreRecordsView;
    @ResId(R.id.no_study_record)
    private TextView noRecordText;
    @ResId(R.id.sign_pen)
    private ImageView signPen;
    HDStuInfoModel stuInfo;
    /**
     * The id of the student being shown. It is read from the "extra0" argument and compared with
     * the signed-in user's id to choose own-profile behavior.
     */
    long studentId;
    @ResId(R.id.user_crown)
    private ImageView crownImage;

    private void initViews() {
        contentLayout.setTag("ignore_touch_effect");
        contentLayout.setOnClickListener(new ClearFocusClickListener(this));
        // Both record-area views start hidden, and loadStudyRecords reveals one of them depending
        // on the records it receives.
        noRecordText.setVisibility(View.GONE);
        moreRecordsView.setVisibility(View.GONE);
        moreRecordsView.setOnClickListener(new StudyRecordsClickListener(this));
        loadStuInfo();
    }

    /**
     * Fills one record row. The cover is dimmed by a fixed brightness offset, the score gets a
     * localized suffix and the finish time gets a localized prefix. A praise count of zero shows
     * as blank text instead of 0.
     */
    private void bindRecord(StudyRecordViewHolder item, HDStudyRecordModel record) {
        ImageProxy.displayImage(item.coverView, record.coverPath);
        ColorFilterUtil.setBrightness(item.coverView, -30);
        item.titleView.setText(record.sceneTitle + " " + record.title);
        item.scoreView.setText(record.score + getString(R.string.score));
        item.timeView.setText(getString(R.string.complete_time_) + TimeTextUtils.formatTimeOfDay(record.finishTime));
        // The looked marker appears only when looked is 1 and the profile being viewed is the
        // viewer's own.
        if (record.looked == 1 && studentId == AppParams.getInstance().getCurrentUserId()) {
            item.lookedView.setVisibility(View.VISIBLE);
        } else {
            item.lookedView.setVisibility(View.GONE);
        }
        item.praiseCountView.setText((record.praiseCount == 0) ? "" : String.valueOf(record.praiseCount));
        item.praiseCountView.setTag("ignore_touch_effect");
        item.praiseCountView.setOnClickListener(new PraiseClickListener(this, record, item));
        item.praiseCountView.setTag("ignore_touch_effect");
        item.shareView.setOnClickListener(new RecordLookedClickListener(this, record, item));
        item.praiseCountView.setTag("ignore_touch_effect");
        // For another student, rankView (the view with id share) switches to the pk image and is
        // handled by PkClickListener. On the own profile it keeps its layout image and is handled
        // by ShareClickListener.
        if (studentId != AppParams.getInstance().getCurrentUserId()) {
            item.rankView.setImageResource(R.drawable.study_record_pk);
            item.rankView.setOnClickListener(new PkClickListener(this, record));
        } else {
            item.rankView.setOnClickListener(new ShareClickListener(this, record));
        }

    }

    /**
     * Copies the profile model into the views. vipIcon is always hidden. The crown is cleared when
     * vipLevel is 0; otherwise the girl or boy crown is chosen by whether sex equals the localized
     * girl string.
     */
    void bindStuInfo(HDStuInfoModel dataModel) {
        nameText.setText(dataModel.studentName);
        ImageProxy.displayAvatar(avatarView, dataModel.photo);
        vipIcon.setVisibility(View.GONE);
        boolean girl = getString(R.string.girl).equals(dataModel.sex);
        if (dataModel.vipLevel == 0) {
            crownImage.setImageBitmap(null);
        } else {
            crownImage.setImageResource(girl ? R.drawable.homepage_crown_girl : R.drawable.homepage_crown_boy);
        }
        classNameText.setText(dataModel.className);
        schoolNameText.setText(dataModel.city + " " + dataModel.district + " " + dataModel.schoolName);
        goldText.setText(dataModel.goldMedal);
        silverText.setText(dataModel.silverMedal);
        copperText.setText(dataModel.bronzeMedal);
        if (TextUtils.isEmpty(dataModel.sign)) {
            signPen.setVisibility(View.GONE);
        } else {
            signPen.setVisibility(View.GONE);
        }
        // The signature field is shown read-only: it is disabled and not clickable.
        signEdit.setEnabled(false);
        signEdit.setClickable(false);
        signEdit.setText(dataModel.sign);
        // Concatenating with an empty string makes setText use the CharSequence overload, so the
        // value is shown as text rather than treated as a resource id.
        guabiText.setText("" + dataModel.money);
        int starCounts = dataModel.starNum;
        // Always adds exactly four stars, with the first starNum of them solid. A starNum of 3
        // gives three solid stars and one empty; any value above 4 gives four solid. starLayout is
        // not cleared first, so each call appends four more stars.
        for (int index = 0; index < 4; index++) {
            ImageView star = new ImageView(getActivity());
            if (index < starCounts) {
                star.setImageResource(R.drawable.solid_star);
            } else {
                star.setImageResource(R.drawable.empty_star);
            }
            starLayout.addView(star, new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.px_23), (int) getResources().getDimension(R.dimen.px_23)));

        }
        // Runs after the stars are added, so they are part of the view tree it walks.
        ScreenScaleUtils.scaleViewTree(starLayout);
        ImageProxy.displayImage(levelImage, dataModel.degreeLogo);
        // Rounds to one decimal, half up, so 87.25 shows as 87.3.
        BigDecimal score = new BigDecimal(dataModel.wonderScore).setScale(1, BigDecimal.ROUND_HALF_UP);
        levelScoreText.setText("(" + score + getString(R.string.score) + ")");
        studyCountText.setText(dataModel.loginCount + getString(R.string.day));
        finishStoryText.setText(dataModel.finishCount + getString(R.string.times));
    }

    /**
     * Flattens the grouped records, skipping groups whose list is null, then inflates rows for at
     * most two of them. If more than two records arrive, the more link is revealed; if none
     * arrive, the empty text is shown instead.
     */
    void loadStudyRecords(ArrayList<HDStudyRecordListModel> dataList) {
        ArrayList<HDStudyRecordModel> allRecords = new ArrayList<HDStudyRecordModel>();
        for (HDStudyRecordListModel data : dataList) {
            if (data.hdStudyRecordModels != null) {
                allRecords.addAll(data.hdStudyRecordModels);
            }
        }
        if (allRecords.size() > 0) {
            if (allRecords.size() > 2) {
                moreRecordsView.setVisibility(View.VISIBLE);
            }
            for (HDStudyRecordModel record : allRecords) {
                StudyRecordViewHolder recordViewHolder = new StudyRecordViewHolder(this);
                View studyRecord = LayoutInflaterUtils.inflate(getParentActivity(), R.layout.hd_othercenter_studyreord_item, null);
                recordsLayout.addView(studyRecord);
                recordViewHolder.itemView = studyRecord.findViewById(R.id.top_frame);
                recordViewHolder.coverView = (ImageView) studyRecord.findViewById(R.id.cover);
                recordViewHolder.titleView = (TextView) studyRecord.findViewById(R.id.title);
                recordViewHolder.scoreView = (TextView) studyRecord.findViewById(R.id.score);
                recordViewHolder.timeView = (TextView) studyRecord.findViewById(R.id.complete_time);
                recordViewHolder.praiseCountView = (TextView) studyRecord.findViewById(R.id.support_tv);
                recordViewHolder.shareView = (ImageView) studyRecord.findViewById(R.id.comment);
                recordViewHolder.lookedView = (ImageView) studyRecord.findViewById(R.id.comment_hint_dot);
                recordViewHolder.rankView = (ImageView) studyRecord.findViewById(R.id.share);
                // The top frame of each row starts hidden.
                recordViewHolder.itemView.setVisibility(View.GONE);
                studyRecord.setOnClickListener(new StoryDetailsClickListener(this, record, record));
                bindRecord(recordViewHolder, record);
                // The limit counts every child of recordsLayout, not only rows added in this call,
                // so rows left from an earlier call reduce how many new ones are added.
                if (recordsLayout.getChildCount() >= 2) {
                    break;
                }
            }
        } else {
            noRecordText.setVisibility(View.VISIBLE);
        }
    }

    private void loadStuInfo() {
        showLoading(true);
        UserApi.getStuInfo(studentId, new UserInfoCallback(this));
    }

    final void loadStudyRecordList() {
        getParentActivity().showLoading(true);
        // Asks for page 1 with three records, one more than the rows shown, so loadStudyRecords
        // can tell whether to reveal the more link. The loading indicator is shown on the parent
        // activity.
        StudyRecordApi.getLessonRecordList(studentId, 1, 3, new StudyRecordCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When restored from saved state, the fragment hides itself before the superclass creates
        // it.
        if (savedInstanceState != null) {
            getFragmentManager().beginTransaction().hide(this).commit();
        }
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here. If the "extra0" key is missing, getLong returns 0.
        studentId = getArguments().getLong("extra0");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hd_fragment_other_center, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a page change under the other-student home key, passing the parent activity's
        // current page name.
        String tab = getParentActivity().getJhCurPageName();
        StatReporter.getInstance().reportPageChange(getParentActivity(), StatParams.otherHomeKey, tab);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Injector.inject(this, view);
        initViews();
    }
}
