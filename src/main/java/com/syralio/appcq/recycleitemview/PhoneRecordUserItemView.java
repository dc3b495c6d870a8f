/*
 * Binds a call record participant to a list row, loading an avatar from the user id and showing
 * the user's name.
 */
package com.syralio.appcq.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syralio.appcq.R;
import com.syralio.appcq.data.UserDTO;
import com.syralio.appcq.defineview.GroupInviteAvatar;
import com.syralio.appcq.recycler.CustomRecyclerItemView;
import com.syralio.appcq.recycler.RecyclerInfo;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PhoneRecordUserItemView extends CustomRecyclerItemView {


    @ViewInject(R.id.groupInviteAvatar)
    private GroupInviteAvatar groupInviteAvatar;


    @ViewInject(R.id.name_tv)
    private TextView mNameTv;

    public PhoneRecordUserItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        x.view().inject(this);
    }

    @Override
    public void onBindViewHolder(Object bean) {
        RecyclerInfo lRecyclerInfo = (RecyclerInfo) bean;
        UserDTO userDTO = (UserDTO) lRecyclerInfo.getObject();
        // The avatar view takes only the user id and loads the picture itself; the row's object
        // must be a UserDTO or the cast throws ClassCastException.
        groupInviteAvatar.showOneAvatar(userDTO.getUserid());
        mNameTv.setText(userDTO.getName());
    }
}
