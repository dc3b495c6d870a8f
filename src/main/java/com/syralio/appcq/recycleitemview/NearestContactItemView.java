/*
 * Binds a contact to a list row, filling name, ks_tv and zc_tv from the UserDTO and loading a
 * single avatar by user id. Each text field is set on every bind, either to its value or to an
 * empty string.
 */
package com.syralio.appcq.recycleitemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syralio.appcq.R;
import com.syralio.appcq.data.UserDTO;
import com.syralio.appcq.defineview.GroupInviteAvatar;
import com.syralio.appcq.recycler.CustomRecyclerItemView;
import com.syralio.appcq.recycler.RecyclerInfo;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NearestContactItemView extends CustomRecyclerItemView {


    @ViewInject(R.id.groupInviteAvatar)
    private GroupInviteAvatar mAvatariv;


    @ViewInject(R.id.name_tv)
    private TextView mNameTv;

    @ViewInject(R.id.ks_tv)
    private TextView ks_tv;

    @ViewInject(R.id.zc_tv)
    private TextView zc_tv;


    public NearestContactItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        x.view().inject(this);
    }

    @Override
    public void onBindViewHolder(Object bean) {
        RecyclerInfo lRecyclerInfo = (RecyclerInfo) bean;
        // The row's object must be a UserDTO, or the cast throws ClassCastException.
        UserDTO userDTO = (UserDTO) lRecyclerInfo.getObject();


        // Empty fields are cleared, so a recycled row keeps none of the earlier row's text.
        if (!TextUtils.isEmpty(userDTO.getName())) {
            mNameTv.setText(userDTO.getName());
        } else {
            mNameTv.setText("");
        }

        if (!TextUtils.isEmpty(userDTO.getDepartment_names())) {
            ks_tv.setText(userDTO.getDepartment_names());
        } else {
            ks_tv.setText("");
        }

        if (!TextUtils.isEmpty(userDTO.getPosition())) {
            // The position is wrapped in brackets, so a position of "X" shows as "(X)".
            zc_tv.setText("(" + userDTO.getPosition() + ")");
        } else {
            zc_tv.setText("");
        }

        // Only the user id is passed; the avatar view does its own loading from it.
        mAvatariv.showOneAvatar(userDTO.getUserid());

    }
}
