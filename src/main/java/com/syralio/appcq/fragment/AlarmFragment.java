/*
 * Sends an alarm request for the current user when the alarm button is pressed, then gives
 * feedback with a toast, a vibration and a three-second image animation. The click handler checks
 * the network, shows the shared loading dialog and disables the button before the asynchronous
 * GET. The callback then either starts AnimThread or re-enables the button on failure. AnimThread
 * swaps in the animated drawable when it is constructed, sleeps on its own thread, and posts the
 * restore step back through its Handler, which is where the button becomes usable again after a
 * successful send.
 */
package com.syralio.appcq.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syralio.appcq.SyraLioApplication;
import com.syralio.appcq.R;
import com.syralio.appcq.api.HttpHelper;
import com.syralio.appcq.api.ResultDTOCallback;
import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.util.NetWorkUtil;
import com.syralio.appcq.util.ResultHelper;
import com.syralio.appcq.util.ToastUtil;
import com.syralio.appcq.util.UserUtils;
import com.syralio.appcq.util.VibratorUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class AlarmFragment extends BaseFragment {

    @ViewInject(R.id.title_left_iv)
    private ImageView title_left_iv;

    @ViewInject(R.id.found_medicine)
    private RelativeLayout found_medicine;

    @ViewInject(R.id.alarm_bt)
    private Button alarm_bt;
    @ViewInject(R.id.alarm_iv)
    private ImageView alarm_iv;

    @Override
    public int onCreateView() {
        return R.layout.alarmfragment;
    }

    @Override
    public void initView() {
        // Hides the title bar's left icon, which the layout includes but this screen does not use.
        title_left_iv.setVisibility(View.GONE);
    }

    @Event({R.id.alarm_bt
    })
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.alarm_bt:
                // Without a network the request is never built and the button's enabled state is
                // left as it was.
                if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
                    ToastUtil.shortToast(R.string.nonetwork);
                    return;
                }
                showLoadingDialog();
                // Disabling the button before the request stops a second alarm from being sent
                // while one is in flight; the invalid-result, error and animation-end paths
                // re-enable it.
                alarm_bt.setEnabled(false);
                // The request parameters are built from the current user's id and token, read from
                // UserUtils.getUser() twice.
                RequestParams params = HttpHelper.getRequestParams_Alarm(UserUtils.getUser().userid,
                        UserUtils.getUser().token);
                HttpHelper.httpGet(params, new ResultDTOCallback() {

                    @Override
                    public void onSuccess(ResultDTO resultDTO) {
                        if (ResultHelper.isValid(resultDTO)) {
                            ToastUtil.shortToast(R.string.alarmsend_success);
                            // The vibration lasts 3000 ms, the same length as the sleep in
                            // AnimThread, so the shake and the animation end together.
                            VibratorUtil.Vibrate(getActivity(), 3000L);
                            new AnimThread().start();
                        } else {
                            ToastUtil.shortToast(R.string.alarmsend_failed);
                            alarm_bt.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        ToastUtil.shortToast(R.string.alarmsend_failed);
                        alarm_bt.setEnabled(true);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                        // Runs after success or error alike, so the loading dialog shown before
                        // the request is dismissed in either case.
                        dismissLoadingDialog();
                    }
                });
                break;

            default:
                break;
        }
    }

    @Override
    public void initData() {
    }

    private void anim(){
        alarm_iv.setImageResource(R.drawable.ylalarm_loading);
        // The cast assumes the resource is an animation-list drawable; start() then begins cycling
        // its frames.
        AnimationDrawable animationDrawable = (AnimationDrawable)alarm_iv.getDrawable();
        animationDrawable.start();
    }

    // Plays the alarm animation, then restores the idle image after 3 seconds
    class AnimThread extends Thread{
        /**
         * Created in the constructor, so it binds to the looper of the thread that builds the
         * AnimThread, and the restore runnable runs there rather than on the sleeping worker
         * thread.
         */
        Handler mHandler = new Handler();
        public AnimThread() {
            // anim() runs during construction on the creating thread, so the animation is already
            // playing before start() launches run().
            anim();
        }
        @Override
        public void run() {
            try {
                Thread.sleep(3000L);
                // The view changes are posted rather than done here because run() executes on the
                // worker thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        alarm_iv.clearAnimation();
                        alarm_iv.setImageResource(R.drawable.ylalarm);
                        alarm_bt.setEnabled(true);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
