/*
 * Collects free-text feedback and sends it to the server, and also offers a button that opens the
 * phone dialer on a number taken from string resources. A text watcher on the input keeps a
 * character counter and the submit button's enabled state in step with the text. submit checks the
 * network and a minimum length, then sends the text together with the OS version, device id and
 * network type. A valid reply shows a success toast and closes the screen, and the loading dialog
 * is dismissed in onFinished whatever the outcome.
 */
package com.syralio.appcq.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralio.appcq.BaseActivity;
import com.syralio.appcq.SyraLioApplication;
import com.syralio.appcq.R;
import com.syralio.appcq.api.HttpHelper;
import com.syralio.appcq.api.ResultDTOCallback;
import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.util.DeviceUtil;
import com.syralio.appcq.util.IntentManager;
import com.syralio.appcq.util.NetWorkUtil;
import com.syralio.appcq.util.ResultHelper;
import com.syralio.appcq.util.ToastUtil;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class FeedbackActivity extends BaseActivity {

    @ViewInject(R.id.content)
    private EditText mContentEdit;

    @ViewInject(R.id.content_count)
    private TextView mContentCountView;

    @ViewInject(R.id.submit)
    private Button mSubMitButton;
    @ViewInject(R.id.online_service_layout)
    private LinearLayout mOnlineServiceLayout;

    public static void show(Context context) {

        IntentManager.startActivity(context, FeedbackActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.feedbackactivity);
        super.onCreate(savedInstanceState);
        // init reads the injected views, so it runs only after super.onCreate.
        init();
    }

    private void init() {

        mContentEdit.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the raw length, so spaces count: typing "ab " shows 3.
                mContentCountView.setText(String.valueOf(s.length()));
                String content = s.toString();

                submitButtonStatus(content);
            }
        });
        // The watcher fires only on later edits, so this call sets the starting state; with empty
        // text the button starts disabled.
        submitButtonStatus(mContentEdit.getText().toString());

    }

    @Event({
            R.id.submit,
            R.id.online_service_layout,
    })
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                submit();
                break;
            case R.id.online_service_layout:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                Uri uri = Uri.parse("tel:" + getString(R.string.helianfreephone_1));
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
                break;
        }
    }

    /**
     * Only a zero-length string disables the button; text of only spaces still enables it.
     */
    private void submitButtonStatus(String content) {
        if (TextUtils.isEmpty(content)) {
            mSubMitButton.setEnabled(false);
        } else {
            mSubMitButton.setEnabled(true);
        }
    }

    private void submit() {
        String content = mContentEdit.getText().toString();

        // The network is checked first, so offline with short text shows the no-network toast, not
        // the length hint.
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }

        // Fewer than five characters is refused: "good" (4) shows the hint, "great" (5) is sent;
        // spaces count toward the five.
        if (content.length() < 5) {
            ToastUtil.shortToast(R.string.feedback_ethint);
            return;
        }

        // The dialog is shown only after both checks pass, so the early returns never leave it
        // open.
        showLoadingDialog();

        RequestParams params = HttpHelper.getRequestParams_AddSuggest(
                content, DeviceUtil.getPlatformOsVersion(),
                DeviceUtil.getDeviceid(), DeviceUtil.getNetWorkType());

        HttpHelper.httpGet(params, new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO resultDTO) {

                // On an invalid result nothing is shown here and the screen stays open with the
                // text kept.
                if (ResultHelper.isValid(resultDTO)) {
                    ToastUtil.shortToast(R.string.submit_success);
                    finish();
                }
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }
        });
    }

}
