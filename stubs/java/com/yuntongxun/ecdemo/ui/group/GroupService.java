/*
 * Stand-in for the Yuntongxun ECDemo app code (demo code around the IM cloud SDK): group details.
 */
package com.yuntongxun.ecdemo.ui.group;

public class GroupService {

    /** The stand-in keeps groups only on the device, so there is nothing newer to fetch. */
    public static void syncGroupInfo(String groupId) {
    }
}
