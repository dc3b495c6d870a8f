/*
 * Stand-in for the Yuntongxun (Cloopen) IM/VoIP cloud SDK: the profile a user publishes.
 */
package com.yuntongxun.ecsdk;

public class PersonInfo {

    public enum Sex {
        /**
         * Only MALE exists in this stub; the SDK's Sex enum also has a female value.
         */
        MALE
    }

    private String birth;
    private String nickName;
    private Sex sex;
    private String sign;

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(Sex sex) {
        this.sex = sex;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
