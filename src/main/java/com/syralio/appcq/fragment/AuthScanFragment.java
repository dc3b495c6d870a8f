/*
 * Shows one button that opens the QR ScanActivity for a result, tagged with request code 20.
 */
package com.syralio.appcq.fragment;

import android.view.View;
import android.widget.Button;

import com.syralio.appcq.R;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import qr.ScanActivity;

public class AuthScanFragment extends BaseFragment {

    /**
     * Public and static so other classes can compare incoming request codes against it; changing
     * the value changes the code the scan result returns with.
     */
    public static int SCANREQUESTCODE=20;

    @ViewInject(R.id.scan_bt)
    private Button scan_bt;


    @Override
    public int onCreateView() {
        return R.layout.authscanfragment;
    }

    @Override
    public void initView() {

    }

    @Event({R.id.scan_bt
    })
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.scan_bt:
                ScanActivity.showForResult(getActivity(), SCANREQUESTCODE);
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {

    }
}
