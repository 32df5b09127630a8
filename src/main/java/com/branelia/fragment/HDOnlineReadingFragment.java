/*
 * Shows tutors in a two-column pull-to-refresh grid, filtered by tutor type and subject code,
 * together with one tab per tutor type and the user's account balance. initViews wires the
 * listeners and starts two requests, one for tutor types and one for account money, and callbacks
 * receive the results. buildTabs turns tutorTypes into tab views stored in two maps: one by type
 * name, used for recoloring, and one by index, used for click handling. selectTab applies the
 * highlight. After a real pause, resuming repeats both requests.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.adapter.TutorAdapter;
import com.branelia.network.api.TutorApi;
import com.branelia.network.model.HDTutorModel;
import com.branelia.network.model.HDTutorTypeModel;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HDOnlineReadingFragment extends BaseFragment {
    @ResId(R.id.pay)
    private ImageView payButton;
    @ResId(R.id.back_btn)
    private ImageView backButton;
    @ResId(R.id.teachertablayout)
    private LinearLayout tabLayout;
    @ResId(R.id.money)
    TextView moneyText;
    ArrayList<HDTutorTypeModel> tutorTypes;
    TutorAdapter gridAdapter;
    @ResId(R.id.pgv)
    PullToRefreshGridView gridView;
    @ResId(R.id.searchcontent)
    EditText searchInput;
    @ResId(R.id.reset)
    ImageView resetButton;
    @ResId(R.id.serach)
    private ImageView searchButton;
    String tutorTypeId;
    String subjectCode;
    private ArrayList<View> currentTabViews;
    /**
     * Starts at 1, so the second tutor type is selected by default. buildTabs falls back to the
     * last tab when there are fewer types.
     */
    int selectedTab = 1;
    /**
     * Maps each type name to its tab's views in this order: background image, label, and then the
     * price for every tab except the first. Entries are replaced but never cleared, so a duplicate
     * name keeps only its last tab.
     */
    private Map<String, ArrayList<View>> tabViewsByName = new HashMap<String, ArrayList<View>>();
    /**
     * Maps each tab position to its inflated view. buildTabs attaches one click listener per
     * entry.
     */
    private Map<Integer, View> tabViewsByIndex = new HashMap<Integer, View>();
    ArrayList<HDTutorModel> tutors = new ArrayList<HDTutorModel>();
    float scrollOffset;
    private boolean paused = false;

    private void initViews() {
        backButton.setOnClickListener(new OnlineReadingBackClickListener(this));
        gridAdapter = new TutorAdapter(getActivity());
        gridView.getRefreshableView().setNumColumns(2);
        gridView.getRefreshableView().setAdapter(gridAdapter);
        gridView.setOnRefreshListener(new OnlineReadingRefreshListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        resetButton.setOnClickListener(new SearchClearClickListener(this));
        searchButton.setOnClickListener(new SearchClickListener(this));
        payButton.setOnClickListener(new ReadingAccountClickListener(this));
        loadTutorTypes();
        loadUserInfo();
    }

    /**
     * Walks every named tab. The tab whose name matches tutorTypes[index] gets the selected
     * background and text colors, and all others are reset. The first type's tab has no price
     * view, so the third element is only touched for other names. tutorTypes must contain index.
     */
    final void selectTab(int index) {
        for (String key : tabViewsByName.keySet()) {
            if (key.equals(tutorTypes.get(index).name)) {
                ArrayList<View> views = tabViewsByName.get(key);
                ((ImageView) views.get(0)).setBackgroundResource(R.drawable.teacher_tab_select);
                ((TextView) views.get(1)).setTextColor(getResources().getColor(R.color.onlinereading_text_color_select));
                if (!key.equals(tutorTypes.get(0).name)) {
                    ((TextView) views.get(2)).setTextColor(getResources().getColor(R.color.onlinereading_text_color_select));
                }
            } else {
                ArrayList<View> views = tabViewsByName.get(key);
                ((ImageView) views.get(0)).setBackgroundResource(R.drawable.teacher_tab);
                ((TextView) views.get(1)).setTextColor(getResources().getColor(R.color.onlinereading_text_color));
                if (!key.equals(tutorTypes.get(0).name)) {
                    ((TextView) views.get(2)).setTextColor(getResources().getColor(R.color.onlinereading_text_color));
                }
            }
        }
    }

    final void loadTutors(boolean refresh) {
        // With 10 tutors loaded the page is 1+1+0 = 2; with 14 it is 1+1+1 = 3. TutorListCallback
        // receives only the refresh flag, not the page.
        int page = refresh ? 1 : (gridAdapter.getTutors().size() / 10 + 1 + (gridAdapter.getTutors().size() % 10 > 0 ? 1 : 0));
        showLoading(true);
        TutorApi.getTutorPageList(subjectCode, tutorTypeId, page, 10, new TutorListCallback(this, refresh));
    }

    final void loadTutorTypes() {
        showLoading(true);
        TutorApi.getTutorCount(tutorTypeId, new TutorTypesCallback(this));
    }

    /**
     * Rebuilds the tab strip from tutorTypes, which must be non-null. Each label reads "name :
     * num". The first tab hides its price, and every other tab shows its price followed by the
     * per-lesson suffix. Tabs are added to the layout and to both maps in list order.
     */
    final void buildTabs() {
        tabLayout.removeAllViews();
        int tabSize = tutorTypes.size();
        for (int index = 0; index < tabSize; index++) {
            HDTutorTypeModel tutorType = tutorTypes.get(index);
            View teacherTab = LayoutInflaterUtils.inflate(getActivity(), R.layout.tutor_type_tab);
            ImageView imageView = (ImageView) teacherTab.findViewById(R.id.tabbg);
            TextView levelId = (TextView) teacherTab.findViewById(R.id.levelid);
            TextView price = (TextView) teacherTab.findViewById(R.id.price);
            price.setVisibility(View.GONE);
            currentTabViews = new ArrayList<View>();
            currentTabViews.add(imageView);
            currentTabViews.add(levelId);
            levelId.setText(tutorType.name + " : " + tutorType.num);
            if (index != 0) {
                price.setVisibility(View.VISIBLE);
                currentTabViews.add(price);
                price.setText(tutorType.price + getString(R.string.money_every_lesson));
            }
            tabViewsByName.put(tutorTypes.get(index).name, currentTabViews);
            tabLayout.addView(teacherTab);
            tabViewsByIndex.put(index, teacherTab);
        }
        // Clamps the remembered selection to the last built tab. With one type, a selectedTab of 1
        // becomes 0; with two or more types, the default of 1 stays.
        selectedTab = Math.min(selectedTab, tabSize - 1);
        selectTab(selectedTab);
        // Listeners are attached after selection, and each one captures its own index for
        // TutorTypeClickListener.
        for (Integer tabIndex : tabViewsByIndex.keySet()) {
            View tab = tabViewsByIndex.get(tabIndex);
            tab.setOnClickListener(new TutorTypeClickListener(this, tabIndex));
        }
    }

    private void loadUserInfo() {
        showLoading(true);
        TutorApi.getTutorRecharge(new TutorAccountMoneyCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            getFragmentManager().beginTransaction().hide(this).commit();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hd_fragment_onlinereading, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records that a real pause happened, so onResume can tell it apart from the first resume.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped on the first resume, because initViews already sent both requests from
        // onViewCreated.
        if (paused) {
            loadTutorTypes();
            loadUserInfo();
            paused = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Injector.inject(this, view);
        initViews();
    }
}
