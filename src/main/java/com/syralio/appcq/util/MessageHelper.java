/*
 * Builds, parses and sends the sender-info block that travels in a message's user data as "<" +
 * SenderInfo JSON + ">", after any other user-data text. The block is found by the last "<" and
 * the last ">", so other text must come before it. sendStatusECMessage stamps the current user's
 * block on a text message and sends it. sendStrangeWarn sends that message only after a server
 * lookup of ids returns at least one user.
 */
package com.syralio.appcq.util;

import android.text.TextUtils;
import android.util.Log;

import com.syralio.appcq.api.HttpHelper;
import com.syralio.appcq.api.ResultDTOCallback;
import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.data.SenderInfo;
import com.syralio.appcq.data.UserDTO;
import com.yuntongxun.ecdemo.ui.chatting.IMChattingHelper;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import java.util.List;

import org.xutils.http.RequestParams;

public class MessageHelper {



    public static String SEPBEGIN ="<";
    public static String SEPEND =">";

    /**
     * Keeps the text before the block; for example, "abc<{..}>" gives "abc". Without a block the
     * input comes back unchanged, null included.
     */
    public static String getUserDataWithoutSenderInfo(String oldUserData){

        String senderinfo = getSenderInfoFromUserData(oldUserData);

        if (!TextUtils.isEmpty(senderinfo)){
           return  oldUserData.substring(0,oldUserData.indexOf(senderinfo));
        }
        return oldUserData;
    }

    /**
     * Replaces everything before the block with add; for example, add "x" on "abc<{..}>" gives
     * "x<{..}>". With no block the result is just add.
     */
    public static String getResultUserData(String oldUserData,String add){

        String senderinfo = getSenderInfoFromUserData(oldUserData);

        if (!TextUtils.isEmpty(senderinfo)){
            return  add+senderinfo;
        }
        return add;
    }



    /**
     * 发送一条附带发送者信息的文本消息
     */
    public static void sendStatusECMessage(String to,String toName,String content ,int userdata_type) {

        ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
        msg.setTo(to);
        // The session id is the recipient id, so the message belongs to the conversation with to.
        msg.setSessionId(to);
        msg.setFrom(UserUtils.getUser().dingding_user_id);
        // msg.getForm() returns the sender id set just above. The block carries both ids, both
        // names and userdata_type.
        String sendInfo = MessageHelper.getSenderInfo(msg.getForm(), msg.getTo(),UserUtils.getUser().name,toName,userdata_type);
        msg.setUserData(sendInfo);

        ECTextMessageBody msgBody = new ECTextMessageBody(content);
        msg.setBody(msgBody);

        try {
            // A send failure is only printed. The row id is set only when the send returns
            // normally.
            long rowId = IMChattingHelper.sendECMessage(msg);
            msg.setId(rowId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取SenderInfo
     */
    public static String getSenderInfo(String senderId,String toId,String senderName,String toName) {
        // Without a type argument, type stays at whatever SenderInfo's constructor sets.
        SenderInfo lSenderInfo = new SenderInfo(senderId,toId,senderName,toName);
        return SEPBEGIN+ResultHelper.objToJson(lSenderInfo)+SEPEND;

    }

    public static String getSenderInfo(String senderId,String toId,String senderName,String toName ,int  type) {
        SenderInfo lSenderInfo = new SenderInfo(senderId,toId,senderName,toName);
        lSenderInfo.type = type;
        return SEPBEGIN+ResultHelper.objToJson(lSenderInfo)+SEPEND;
    }

    /**
     * Returns the last marked block with its markers, or "" when either marker is absent
     * or the last "<" follows the last ">". For
     * example, "abc<{..}>" gives "<{..}>".
     */
    public static String getSenderInfoFromUserData(String userData){
        if (!TextUtils.isEmpty(userData) && userData.contains(SEPBEGIN) && userData.lastIndexOf(SEPBEGIN) < userData.lastIndexOf(SEPEND)){
            return userData.substring(userData.lastIndexOf(SEPBEGIN), userData.lastIndexOf(SEPEND) + 1);
        }
        return "";
    }

    public static SenderInfo getSenderInfo(String userData){
        if (!TextUtils.isEmpty(userData) && userData.contains(SEPBEGIN) && userData.lastIndexOf(SEPBEGIN) < userData.lastIndexOf(SEPEND)){
              // Takes the same block without its markers and parses it as SenderInfo. Returns null
              // when a marker is missing or they are out of order.
              String senderStr =   userData.substring(userData.lastIndexOf(SEPBEGIN)+1,userData.lastIndexOf(SEPEND));
              return   ResultHelper.gsonToObj(senderStr, SenderInfo.class);
        }
        return null;
    }


    /**
     * 查询陌生人，查到结果时发送提醒消息
     */
    public static void sendStrangeWarn(String ids,final String to,final String toName, final String content ,final int userdata_type) {
        RequestParams params = HttpHelper.getRequestParams_FindStrange(ids);
        // The message is sent from onSuccess, so nothing is sent if the request fails or the
        // result is not valid.
        HttpHelper.httpGet(params, new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO resultDTO) {
                if (ResultHelper.isValid(resultDTO)) {
                    List<UserDTO> userDTOList = ResultHelper.gsonToList(resultDTO.result,UserDTO.class);
                    // A null or empty user list means no user was found, and no message is sent.
                    if (!ListUtil.isEmpty(userDTOList)){
                        sendStatusECMessage(to,toName,content,userdata_type);
                    }
                }
            }
            @Override
            public void onFinished() {
                Log.d("234","234");
            }
        });
    }



}
