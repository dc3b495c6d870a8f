/*
 * Header row for a recycler list that opens several screens, rotates banner items and reflects the
 * current user's state. initView must run first: it injects the annotated views, attaches tap
 * handlers, then loads the banner, sets the friend request dot and sets the notice cover. Banner
 * items come first from a copy stored under the request URI, then from a network response that
 * replaces both that copy and the shown items. refreshRole and refreshDot read shared user and
 * preference state, so either can be called again later to bring the row up to date.
 */
package com.syralio.appcq.recycleitemview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralio.appcq.R;
import com.syralio.appcq.activity.ContactActivity;
import com.syralio.appcq.activity.NoticeActivity;
import com.syralio.appcq.activity.RegisteAuthActivity;
import com.syralio.appcq.activity.WebBridgeActivity;
import com.syralio.appcq.activity.YhToolsActivity;
import com.syralio.appcq.activity.ZxActivity;
import com.syralio.appcq.api.HttpHelper;
import com.syralio.appcq.api.ResultDTOCallback;
import com.syralio.appcq.data.Banner;
import com.syralio.appcq.data.Cat;
import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.data.User;
import com.syralio.appcq.db.SPManager;
import com.syralio.appcq.recycler.CustomRecyclerItemView;
import com.syralio.appcq.recycler.RecyclerInfo;
import com.syralio.appcq.util.APUtils;
import com.syralio.appcq.util.AppUtil;
import com.syralio.appcq.util.DeviceUtil;
import com.syralio.appcq.util.IntentUtil;
import com.syralio.appcq.util.ListUtil;
import com.syralio.appcq.util.ResultHelper;
import com.syralio.appcq.util.UserUtils;
import com.kevin.loopview.AdLoopView;
import com.kevin.loopview.internal.BaseLoopAdapter;
import com.kevin.loopview.internal.LoopData;

import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MainHeader extends CustomRecyclerItemView {


    /**
     * These fields stay null until x.view().inject(this) runs in initView, so no view may be used
     * before that.
     */
    @ViewInject(R.id.loopview)
    private AdLoopView mAdLoopView;

    @ViewInject(R.id.notice_layout)
    private RelativeLayout notice_layout;

    @ViewInject(R.id.contact_layout)
    private RelativeLayout contact_layout;

    @ViewInject(R.id.freephone_layout)
    private RelativeLayout freephone_layout;


    @ViewInject(R.id.zlxh_layout)
    private RelativeLayout zlxh_layout;

    @ViewInject(R.id.friendrequestdot)
    private ImageView friendrequestdot;

    @ViewInject(R.id.allzx_tv)
    private TextView allzx_tv;

    @ViewInject(R.id.notice_cover)
    private TextView notice_cover;

    @ViewInject(R.id.contact_cover)
    private TextView contact_cover;

    public MainHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {


        // Must come before the listeners below, which dereference the injected fields.
        x.view().inject(this);

        notice_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // FULL or OLD users open the notice screen and pass code "25" to appPageVisit. A
                // user whose auth state is AUTHFATAL or UNAUTH goes to the auth screen instead.
                // Any other case, such as AUTHING, makes the tap do nothing.
                if (UserUtils.getUser().role.equals(User.Role.FULL) || UserUtils.getUser().role.equals(User.Role.OLD)) {
                    IntentUtil.gotoActivity(getContext(), NoticeActivity.class);
                    UserUtils.appPageVisit("25");
                } else if (UserUtils.getUser().auth_states.equals(User.States.AUTHFATAL)||UserUtils.getUser().auth_states.equals(User.States.UNAUTH)){
                    RegisteAuthActivity.show(getContext(),false);
                }
            }
        });

        contact_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactActivity.show(getContext(), "1");
                UserUtils.appPageVisit("26");
            }
        });

        freephone_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.gotoActivity(getContext(), YhToolsActivity.class);
                UserUtils.appPageVisit("29");
            }
        });

        zlxh_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WebBridgeActivity.showWithTitle(getContext(), "http://static.example/doctor/xiaozhu/question.html", getContext().getString(R.string.main_zlxh));
                UserUtils.appPageVisit("28");
            }
        });

        allzx_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.gotoActivity(getContext(), ZxActivity.class);
            }
        });

        mAdLoopView.setScrollDuration(1000);
        // Taps read the item at position from the loop data the view holds now, so they follow
        // whatever refreshLoopData last set. Only WAP items respond: they count a click for the
        // item id and open its wapUrl titled with descText.
        mAdLoopView.setOnClickListener(new BaseLoopAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PagerAdapter parent, View view, int position, int realPosition) {
                LoopData.ItemData itemData = mAdLoopView.getLoopData().items.get(position);
                if (itemData.type.equals(Cat.CatType.WAP)) {
                    //统计资讯点击次数(首页轮播图)
                    UserUtils.catClick(itemData.id);
                    WebBridgeActivity.showWithTitle(getContext(), itemData.wapUrl, itemData.descText);
                }
            }
        });
        initLoopView();
        refreshDot();
        UserUtils.getFriendRequestList();
        refreshRole();
    }

    public void refreshRole() {
        // Nothing changes while notice_cover is not injected or the role is empty. A role other
        // than FULL, OLD or REG, or a REG user in an auth state not checked here, leaves the
        // cover's visibility or text as it was.
        if (notice_cover != null && !TextUtils.isEmpty(UserUtils.getUser().role)) {
            if (UserUtils.getUser().role.equals(User.Role.FULL)) {
                notice_cover.setVisibility(View.GONE);

            } else if (UserUtils.getUser().role.equals(User.Role.OLD)) {
                notice_cover.setVisibility(View.GONE);
            } else if (UserUtils.getUser().role.equals(User.Role.REG)) {
                notice_cover.setVisibility(View.VISIBLE);
                if (UserUtils.getUser().auth_states.equals(User.States.AUTHING)){
                    notice_cover.setText(getContext().getString(R.string.authing));
                }else if(UserUtils.getUser().auth_states.equals(User.States.AUTHFATAL)){
                    notice_cover.setText(getContext().getString(R.string.authfailed));
                }else if(UserUtils.getUser().auth_states.equals(User.States.UNAUTH)){
                    notice_cover.setText(getContext().getString(R.string.needauth));
                }
            }
        }

    }


    @Override
    public void onBindViewHolder(Object bean) {
        // The bean is only cast; the header binds no per-row data, so every view keeps its state.
        RecyclerInfo lRecyclerInfo = (RecyclerInfo) bean;

    }

    /**
     * Builds a fresh LoopData with one item per Cat and hands it to the loop view. A null banner
     * or empty list returns early and the items already shown stay. A cat_id of 7 becomes the id
     * "7", and the wap url fills both link and wapUrl.
     */
    private void refreshLoopData(Banner banner) {

        if (banner != null && !ListUtil.isEmpty(banner.getBanner())) {
            LoopData lLoopData = new LoopData();
            lLoopData.items = new ArrayList<>();
            for (Cat cat : banner.getBanner()) {
                LoopData.ItemData itemData = lLoopData.new ItemData();
                itemData.imgUrl = cat.getImg_url();
                itemData.id = String.valueOf(cat.getCat_id());
                itemData.link = cat.getWap_url();
                itemData.descText = cat.getCat_title();
                itemData.type = cat.getCat_type();
                itemData.wapUrl = cat.getWap_url();
                lLoopData.items.add(itemData);
            }
            mAdLoopView.refreshData(lLoopData);
        }
    }

    private void initLoopView() {
        //初始化轮播图
        final RequestParams params = HttpHelper.getRequestParams_HospitalBanner(APUtils.getApSn(), DeviceUtil.versionName(getContext()), "2", DeviceUtil.getMac(),
                AppUtil.getMetaData(getContext(), "UMENG_CHANNEL"));
        // Keyed by the same URI the network result is saved under, so a banner stored on an
        // earlier run shows at once, before the request ends.
        Object object = SPManager.getInitialize().readObject(params.getUri());
        if (object != null) {
            Banner banner = (Banner) object;
            refreshLoopData(banner);
        }
        // Only a valid result is parsed, saved over the stored copy and shown; an invalid one
        // leaves the cached items on screen.
        HttpHelper.httpGet(params, new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO result) {
                if (ResultHelper.isValid(result)) {
                    Banner banner = ResultHelper.gsonToObj(result.result, Banner.class);
                    SPManager.getInitialize().saveObject(params.getUri(), banner);
                    refreshLoopData(banner);
                }
            }

            @Override
            public void onFinished() {
                Log.d("234", "234");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public void refreshDot() {
        // Any nonzero count, negative included, shows the dot. Unlike refreshRole there is no null
        // check, so initView must have run first.
        int count = SPManager.getInt(SPManager.FRIEND_REQUEST_COUNT);
        if (count == 0) {
            friendrequestdot.setVisibility(View.GONE);
        } else {
            friendrequestdot.setVisibility(View.VISIBLE);
        }
    }
}
