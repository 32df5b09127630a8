/*
 * Shows the current user's invited friends in a horizontal list, with back, share and item-click
 * actions handled by separate listener classes. onViewCreated injects the views, reads the current
 * user and then builds the views. Building ends by requesting the friend list with that user's id
 * and token. The reply goes to InvitedFriendsCallback while a loading indicator is shown.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.adapter.InvitedFriendsAdapter;
import com.branelia.network.api.UserApi;
import com.branelia.network.model.HDUserModel;
import com.branelia.widget.HorizontalListView;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class HDInviteFriendsInfoFragment extends BaseFragment {
    @ResId(R.id.invitefriends)
    private ImageView inviteButton;
    @ResId(R.id.invitefriendsquickly)
    ImageView quickInviteButton;
    @ResId(R.id.back)
    private ImageView backButton;
    @ResId(R.id.hlv)
    HorizontalListView friendsList;
    @ResId(R.id.myinvitecode)
    TextView inviteCodeText;
    @ResId(R.id.guabicounts)
    TextView guabiCountText;
    @ResId(R.id.friendscounts)
    TextView friendsCountText;
    @ResId(R.id.guabicountslayout)
    LinearLayout guabiLayout;
    InvitedFriendsAdapter friendsAdapter;
    HDUserModel user;

    /**
     * The listeners and the adapter are attached to friendsList before the fetch, which is the
     * last step.
     */
    private void initViews() {

        backButton.setOnClickListener(new InviteFriendsBackClickListener(this));
        inviteButton.setOnClickListener(new InviteFriendsShareClickListener(this));
        friendsAdapter = new InvitedFriendsAdapter(getActivity());
        friendsList.setAdapter(friendsAdapter);
        friendsList.setOnItemClickListener(new InviteFriendsItemClickListener(this));
        loadFriends();
    }

    private void loadFriends() {
        showLoading(true);
        // userId is unboxed with longValue(), so user and its userId must both be non-null here.
        UserApi.getInviteFriendList(user.userId.longValue(), user.token, new InvitedFriendsCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When restored from saved state, the fragment hides itself before the superclass creates
        // it.
        if (savedInstanceState != null) {
            getFragmentManager().beginTransaction().hide(this).commit();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invite_friends_info, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Injector.inject(this, view);
        // The user must be set before initViews, because loadFriends, which runs at its end, reads
        // user.userId and user.token.
        user = AppParams.getInstance().getCurrentUser();
        initViews();
    }
}
