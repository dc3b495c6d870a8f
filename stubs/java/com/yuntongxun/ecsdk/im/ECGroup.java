/*
 * Stand-in for the Yuntongxun (Cloopen) IM/VoIP cloud SDK: a group (or discussion group).
 */
package com.yuntongxun.ecsdk.im;

public class ECGroup {

    public enum Scope {
        TEMP
    }

    public enum Permission {
        AUTO_JOIN
    }

    private String groupId;
    private String name;
    private String declare;
    private String owner;
    private String province;
    private String city;
    /**
     * Province, city, scope, permission and the two flags are stored here but, apart from
     * isNotice, have no getters, so nothing reads them back, unlike the SDK's group, which exposes
     * them.
     */
    private Scope scope;
    private Permission permission;
    private boolean isDiscuss;
    private boolean isNotice;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeclare() {
        return declare;
    }

    public void setDeclare(String declare) {
        this.declare = declare;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setScope(Scope scope) {
        this.scope = scope;
    }

    public void setPermission(Permission permission) {
        this.permission = permission;
    }

    public void setIsDiscuss(boolean isDiscuss) {
        this.isDiscuss = isDiscuss;
    }

    public boolean isNotice() {
        return isNotice;
    }

    public void setIsNotice(boolean isNotice) {
        this.isNotice = isNotice;
    }
}
