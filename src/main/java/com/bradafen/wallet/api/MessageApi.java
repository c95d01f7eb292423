/*
 * Loads message data through the activity's BaseRequest in three forms: the latest messages per
 * type, one page of a message list, and the single newest message. The index request appends
 * placeholder entries so the list holds each of types "1", "2" and "3" at least once.
 * loadFirstMessage reuses that request, sorts the result by sendTime and passes on only the first
 * element. All three report through one MessageCallback. Its Object argument is an ArrayList of
 * MessageResponse, a MsgListResponse or a single MessageResponse, depending on the method called.
 */
package com.bradafen.wallet.api;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.request.entity.MessageRequest;
import com.bradafen.wallet.response.entity.MessageListResponse;
import com.bradafen.wallet.response.entity.MessageResponse;
import com.bradafen.wallet.response.entity.MsgListResponse;
import com.bradafen.wallet.ui.FKErrorDialogActivity;
import com.bradafen.wallet.utils.LogUtils2;
import com.bradafen.wallet.utils.ListSortUtils;

import java.util.ArrayList;

/**
 * 消息相关API
 */
public class MessageApi {

    /**
     * Shared by all three loaders; each caller casts the result according to the method it called.
     */
    public interface MessageCallback {
        void onMessagesLoaded(Object result);
    }

    /**
     * 加载消息首页
     * @param activity 当前 Activity
     * @param callback 回调接口
     */
    public static void loadMessageIndex(final BaseActivity activity, final MessageCallback callback) {
        // Shown before the request is built; each of the four overrides below dismisses it.
        activity.baseShowDialog();
        MessageRequest messageReq = new MessageRequest(
                activity.getDeviceIdentifier(),
                "MsgIndex.Req"
        );
        messageReq.setUserId(activity.getLoginUserIds());
        activity.BaseRequest(activity.gson.toJson(messageReq), new ActivityResultView(activity) {
            @Override
            public void setConnectDesc(String desc) {
                activity.showToast(desc);
                activity.baseDissmissDialog();
            }

            @Override
            public void setErrorData(String errorDesc, String retCode) {
                activity.baseDissmissDialog();
                // Three return codes open the error dialog screen. Any other code, including an
                // empty one, shows the message as a toast.
                if (!TextUtils.isEmpty(retCode)
                        && (retCode.equals("5012017")
                            || retCode.equals("5012019")
                            || retCode.equals("5011014"))) {
                    Intent intent = new Intent(activity, FKErrorDialogActivity.class);
                    activity.startActivity(intent);
                } else {
                    activity.showToast(errorDesc);
                }
            }

            @Override
            public void setNoData(String result) {
                activity.showToast(result);
                activity.baseDissmissDialog();
            }

            @Override
            public void setOKData(String result) {
                super.setOKData(result);
                Log.e("TAG", "最新消息" + result);
                activity.baseDissmissDialog();
                MessageListResponse messageQueryResponse =
                        activity.gson.fromJson(result, MessageListResponse.class);
                ArrayList<MessageResponse> messageList = messageQueryResponse.getMsgList();

                // 如果返回的消息不足3条，补充缺失的类型
                messageList = appendMissingMessageTypes(activity, messageList);
                callback.onMessagesLoaded(messageList);
            }
        });
    }

    /**
     * 补充缺失的消息类型
     */
    private static ArrayList<MessageResponse> appendMissingMessageTypes(BaseActivity activity,
                                                                         ArrayList<MessageResponse> messageList) {
        // Holds the types not yet seen; each server message removes the type it matches.
        ArrayList listTopTitle = new ArrayList();
        listTopTitle.add("1");
        listTopTitle.add("2");
        listTopTitle.add("3");

        // Every message is checked against the remaining types, so a type repeated across messages
        // is removed once and later repeats find nothing to match.
        for (int j = 0; j < messageList.size(); j++) {
            for (int i = 0; i < listTopTitle.size(); i++) {
                if (messageList.get(j).getMsgType().equals(listTopTitle.get(i).toString())) {
                    // The candidate types are distinct, so a message matches at most one of them,
                    // and shifting the list after removal cannot hide a second match for the same
                    // message.
                    listTopTitle.remove(i);
                }
            }
        }

        for (int i = 0; i < listTopTitle.size(); i++) {
            // A placeholder carries only its type; every other field keeps the default value of a
            // new MessageResponse.
            MessageResponse messageQueryResponse = new MessageResponse();
            messageQueryResponse.setMsgType((String) listTopTitle.get(i));
            messageList.add(messageQueryResponse);
        }

        return messageList;
    }

    /**
     * 加载消息列表
     * @param activity 当前 Activity
     * @param type 消息类型
     * @param currentPage 当前页
     * @param callback 回调接口
     */
    public static void loadMessageList(final BaseActivity activity, String type,
                                        int currentPage, final MessageCallback callback) {
        MessageRequest msgListReq = new MessageRequest(
                activity.getDeviceIdentifier(),
                "MsgList.Req"
        );
        // Unlike the index request, this takes the user id from getLoginUser rather than
        // getLoginUserIds.
        msgListReq.setUserId(activity.getLoginUser().getUserId());
        msgListReq.setType(type);
        msgListReq.setCurrentPage(currentPage);
        // Pages hold ten messages; currentPage is sent exactly as given.
        msgListReq.setPageCount(10);
        activity.BaseRequest(activity.gson.toJson(msgListReq), new ActivityResultView(activity) {
            // Only success is overridden, so other outcomes get ActivityResultView's default
            // handling and never reach the callback.
            @Override
            public void setOKData(String result) {
                super.setOKData(result);
                LogUtils2.e("error", "消息okStr" + result);
                MsgListResponse msgListResp = activity.gson.fromJson(result, MsgListResponse.class);
                callback.onMessagesLoaded(msgListResp);
            }
        });
    }

    /**
     * 加载首条消息
     * @param activity 当前 Activity
     * @param callback 回调接口
     */
    public static void loadFirstMessage(final BaseActivity activity, final MessageCallback callback) {
        // Builds on loadMessageIndex, so it shares that method's dialog and error handling and
        // runs only when the index loads.
        loadMessageIndex(activity, new MessageCallback() {
            @Override
            public void onMessagesLoaded(Object result) {
                ArrayList<MessageResponse> messageList = (ArrayList<MessageResponse>) result;
                // Sorts the list on the sendTime field with the flag false, before the first
                // element is taken.
                ListSortUtils.sortByField(messageList, "sendTime", false);
                Log.e("TAG", "getMessageFirst2" + messageList.get(0).toString());
                // Index 0 always exists, because the index path appends placeholders for any
                // missing type, which leaves at least three entries.
                callback.onMessagesLoaded(messageList.get(0));
            }
        });
    }
}
