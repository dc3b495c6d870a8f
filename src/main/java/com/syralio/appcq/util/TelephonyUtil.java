/*
 * Keeps one shared instance, created when the class loads, that forwards telephony queries to the
 * system TelephonyManager. initialize must run before any getter, because mTm stays null until
 * then and each getter dereferences it directly. Each getter returns the manager's value as it is,
 * with nothing cached, so every call reflects the current system state. Calling initialize again
 * replaces the stored context and manager for every caller of getInstance.
 */
package com.syralio.appcq.util;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;

import java.util.List;

public class TelephonyUtil {
    private static TelephonyUtil mInstance = new TelephonyUtil();
    private Context mContext;
    private TelephonyManager mTm;

    /**
     * Always returns the same object, so state set by initialize is shared by all callers.
     */
    public static TelephonyUtil getInstance() {
        return mInstance;
    }

    /**
     * Looks up the telephony service from the given context; this is the precondition for every
     * getter below.
     */
    public void initialize(Context context) {
        mContext = context;
        mTm = (TelephonyManager) mContext.getSystemService(
                Context.TELEPHONY_SERVICE);
    }

    public int getCallState() {
        return mTm.getCallState();
    }

    public CellLocation getCellLocation() {
        return mTm.getCellLocation();
    }

    public String getDeviceId() {
        return mTm.getDeviceId();
    }

    public String getDeviceSoftwareVersion() {
        return mTm.getDeviceSoftwareVersion();
    }

    public String getLine1Number() {
        return mTm.getLine1Number();
    }

    public List<NeighboringCellInfo> getNeighboringCellInfo() {
        return mTm.getNeighboringCellInfo();
    }

    public String getNetworkCountryIso() {
        return mTm.getNetworkCountryIso();
    }

    public String getNetworkOperator() {
        return mTm.getNetworkOperator();
    }

    public String getNetworkOperatorName() {
        return mTm.getNetworkOperatorName();
    }

    public int getNetworkType() {
        return mTm.getNetworkType();
    }

    public int getPhoneType() {
        return mTm.getPhoneType();
    }

    public String getSimCountryIso() {
        return mTm.getSimCountryIso();
    }

    public String getSimOperator() {
        return mTm.getSimOperator();
    }

    public String getSimOperatorName() {
        return mTm.getSimOperatorName();
    }

    public String getSimSerialNumber() {
        return mTm.getSimSerialNumber();
    }

    public int getSimState() {
        return mTm.getSimState();
    }

    public String getSubscriberId() {
        return mTm.getSubscriberId();
    }

    public String getVoiceMailAlphaTag() {
        return mTm.getVoiceMailAlphaTag();
    }

    public String getVoiceMailNumber() {
        return mTm.getVoiceMailNumber();
    }

    public boolean hasIccCard() {
        return mTm.hasIccCard();
    }

    public boolean isNetworkRoaming() {
        return mTm.isNetworkRoaming();
    }
}
