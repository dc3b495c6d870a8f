/*
 * Takes the phone number typed in the search box, asks the server for the matching colleague with
 * an HTTP GET, and fills the person card from the reply. The user found is kept in mFoundUser
 * between the search reply and the add click, where it supplies the id for
 * UserUtils.addFriendRequest. The loading dialog opened for the search is closed when the request
 * ends, whatever its outcome.
 */
package com.syralio.appcq.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralio.appcq.BaseActivity;
import com.syralio.appcq.R;
import com.syralio.appcq.SyraLioApplication;
import com.syralio.appcq.api.HttpHelper;
import com.syralio.appcq.api.ResultDTOCallback;
import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.data.UserDTO;
import com.syralio.appcq.util.NetWorkUtil;
import com.syralio.appcq.util.ResultHelper;
import com.syralio.appcq.util.ToastUtil;
import com.syralio.appcq.util.UserUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Finds a colleague by phone number (SEARCHPERSON) and sends that colleague a friend request.
 */
public class AddFriendActivity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.search_et)
    private EditText search_et;
    @ViewInject(R.id.person_layout)
    private View person_layout;
    @ViewInject(R.id.avatar_iv)
    private ImageView avatar_iv;
    @ViewInject(R.id.name_tv)
    private TextView name_tv;
    @ViewInject(R.id.zc_tv)
    private TextView zc_tv;
    @ViewInject(R.id.ks_tv)
    private TextView ks_tv;

    /**
     * Holds the user parsed from the last valid search reply; the add button reads it.
     */
    private UserDTO mFoundUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so BaseActivity's injection can find these
        // views; title_tv can be used only after that call.
        setContentView(R.layout.addfriendactivity);
        super.onCreate(savedInstanceState);
        title_tv.setText(R.string.person_addfriend);
    }

    @Event({R.id.operat_bt, R.id.addfriend})
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.operat_bt:
                // The text is trimmed, so a box holding only spaces counts as empty in search.
                search(search_et.getText().toString().trim());
                break;
            case R.id.addfriend:
                // The userid of a UserDTO is the dingding id the request names.
                UserUtils.addFriendRequest(this, mFoundUser.getUserid());
                break;
        }
    }

    private void search(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.shortToast(R.string.searchtoaddfriend_hint);
            return;
        }
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }
        // The card is hidden before each request, so a failed or empty reply leaves no earlier
        // person on screen.
        person_layout.setVisibility(View.GONE);
        showLoadingDialog();
        RequestParams params = HttpHelper.getRequestParams_SearchPerson(phone);
        HttpHelper.httpGet(params, new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO resultDTO) {
                // A reply ResultHelper does not accept is dropped: the card stays hidden and
                // nothing else is shown.
                if (ResultHelper.isValid(resultDTO)) {
                    mFoundUser = ResultHelper.gsonToObj(resultDTO.result, UserDTO.class);
                    if (mFoundUser != null) {
                        x.image().bind(avatar_iv, mFoundUser.getAvatar(), SyraLioApplication.avatarImageOptions);
                        name_tv.setText(mFoundUser.getName());
                        zc_tv.setText(mFoundUser.getPosition());
                        ks_tv.setText(mFoundUser.getDepartment_names());
                        person_layout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFinished() {
                // Closing the dialog here rather than in onSuccess keeps it from staying open when
                // the request fails.
                dismissLoadingDialog();
            }
        });
    }
}
