/*
 * Binds a saved favourite to a list row, showing its title and an icon chosen by its type, which
 * is cleared for types with no icon.
 */
package com.syralio.appcq.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralio.appcq.R;
import com.syralio.appcq.data.MedicineFav;
import com.syralio.appcq.recycler.CustomRecyclerItemView;
import com.syralio.appcq.recycler.RecyclerInfo;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyFavItemView extends CustomRecyclerItemView {

    @ViewInject(R.id.title_tv)
    private TextView title_tv;

    @ViewInject(R.id.iv)
    private ImageView iv;

    public MyFavItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        x.view().inject(this);
    }

    @Override
    public void onBindViewHolder(Object bean) {
        RecyclerInfo lRecyclerInfo = (RecyclerInfo) bean;
        MedicineFav lMedicineFav = (MedicineFav) lRecyclerInfo.getObject();
        // The type is turned into text with String.valueOf before each compare, so a type of 2
        // becomes "2" and picks found_check. A null reference becomes "null" and reaches the
        // branch that clears the icon.
        title_tv.setText(lMedicineFav.title);

        // Types 0, 2 and 3 each set an icon. Any other type, 1 included, clears it, so a recycled
        // row does not keep the previous row's icon.
        if (String.valueOf(lMedicineFav.type).equals("0")) {
            iv.setImageResource(R.drawable.found_medicine);
        } else if (String.valueOf(lMedicineFav.type).equals("2")) {
            iv.setImageResource(R.drawable.found_check);
        } else if (String.valueOf(lMedicineFav.type).equals("3")) {
            iv.setImageResource(R.drawable.found_util);
        } else {
            iv.setImageDrawable(null);
        }
    }
}
