/*
 * Stand-in for the Yuntongxun (Cloopen) IM/VoIP cloud SDK: one member of a group.
 */
package com.yuntongxun.ecsdk.im;

public class ECGroupMember {

    private final String voipAccount;
    private final String displayName;

    public ECGroupMember(String voipAccount, String displayName) {
        this.voipAccount = voipAccount;
        this.displayName = displayName;
    }

    public String getVoipAccount() {
        return voipAccount;
    }

    public String getDisplayName() {
        return displayName;
    }
}
