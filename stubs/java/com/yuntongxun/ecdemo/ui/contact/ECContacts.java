/*
 * Stand-in for the Yuntongxun ECDemo app code (demo code around the IM cloud SDK): one contact
 * (an IM account with its name, avatar and phone).
 */
package com.yuntongxun.ecdemo.ui.contact;

import com.yuntongxun.ecdemo.core.ClientUser;

public class ECContacts {

    private String contactid;
    private String nickname;
    private String avatar;
    private String tel;

    public String getContactid() {
        return contactid;
    }

    public void setContactid(String contactid) {
        this.contactid = contactid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /** Makes this the contact of the signed-in account. */
    public void setClientUser(ClientUser clientUser) {
        contactid = clientUser.getUserId();
        nickname = clientUser.getUserName();
        avatar = clientUser.getAvatar();
    }
}
