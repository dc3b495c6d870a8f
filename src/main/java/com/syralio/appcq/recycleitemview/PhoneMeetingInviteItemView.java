/*
 * Binds one phone meeting member to a list row, showing the avatar and name, then a status cover
 * chosen by the member's state. For members in the quit state, a tap on the cover asks the hosting
 * PhoneMeetingActivity to invite that member again.
 */
package com.syralio.appcq.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralio.appcq.R;
import com.syralio.appcq.activity.PhoneMeetingActivity;
import com.syralio.appcq.data.ConfUserStateBO;
import com.syralio.appcq.defineview.GroupInviteAvatar;
import com.syralio.appcq.recycler.CustomRecyclerItemView;
import com.syralio.appcq.recycler.RecyclerInfo;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PhoneMeetingInviteItemView extends CustomRecyclerItemView {


    @ViewInject(R.id.groupInviteAvatar)
    private GroupInviteAvatar groupInviteAvatar;


    @ViewInject(R.id.name_tv)
    private TextView mNameTv;

    @ViewInject(R.id.status_cover_layout)
    private RelativeLayout status_cover_layout;

    @ViewInject(R.id.status_cover_tv)
    private TextView status_cover_tv;


    public PhoneMeetingInviteItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        x.view().inject(this);
    }

    @Override
    public void onBindViewHolder(Object bean) {
        RecyclerInfo lRecyclerInfo = (RecyclerInfo) bean;
        // Final because the quit listener below captures it and reads the user id when tapped.
        final ConfUserStateBO member = (ConfUserStateBO) lRecyclerInfo.getObject();
        groupInviteAvatar.showOneAvatar(member.getUserid());
        mNameTv.setText(member.getName());
        // State 1 shows the inviting cover, 2 hides the cover, 3 shows the quit cover, and 4 shows
        // the waiting cover. Any other state leaves the cover as the recycled row had it. Only the
        // quit cover takes a tap, so a listener left by a recycled quit row is removed first.
        status_cover_layout.setOnClickListener(null);
        if (member.getState() == 1) {
            status_cover_layout.setVisibility(View.VISIBLE);
            status_cover_tv.setText(getContext().getString(R.string.phonemeeting_inviteing));

        } else if (member.getState() == 2) {
            status_cover_layout.setVisibility(View.GONE);

        } else if (member.getState() == 3) {
            status_cover_layout.setVisibility(View.VISIBLE);
            status_cover_tv.setText(getContext().getString(R.string.phonemeeting_quit));
            // The listener casts the view's context to PhoneMeetingActivity, so this row only
            // works when hosted directly by that activity; any other context throws
            // ClassCastException on tap.
            status_cover_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PhoneMeetingActivity) getContext()).inviteJoin(member.getUserid());
                }
            });

        } else if (member.getState() == 4) {
            status_cover_layout.setVisibility(View.VISIBLE);
            status_cover_tv.setText(getContext().getString(R.string.phonemeeting_waitbegin));
        }


    }
}
