/*
 * Stand-in for the Yuntongxun ECDemo conversation list (demo code around the IM cloud SDK), built
 * in code: a line shown while the IM cloud is not connected, then the stored conversations,
 * latest first. A tap opens the chat.
 */
package com.yuntongxun.ecdemo.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yuntongxun.ecdemo.common.CCPAppManager;
import com.yuntongxun.ecdemo.storage.IMessageSqlManager;
import com.yuntongxun.ecsdk.ECDevice;

import java.util.List;
import java.util.Map;

public class ConversationListFragment extends Fragment {

    /** True while a conversation list exists. */
    public static boolean SURVIVE;

    private TextView mStateView;
    private ListView mListView;
    private List<Map<String, String>> mConversations;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SURVIVE = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mStateView = new TextView(getActivity());
        mStateView.setText("未连接到消息服务");
        mListView = new ListView(getActivity());
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, String> conversation = mConversations.get(position);
                CCPAppManager.startChattingAction(getActivity(), conversation.get("sessionId"), conversation.get("name"));
            }
        });
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(mStateView);
        root.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateConnectState();
        requestFocus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mStateView = null;
        mListView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SURVIVE = false;
    }

    /** Shows the stored conversations again (once the view exists). */
    public void requestFocus() {
        if (mListView != null) {
            mConversations = IMessageSqlManager.getConversations();
            mListView.setAdapter(new ConversationAdapter(getActivity(), mConversations));
        }
    }

    public void updateConnectState() {
        if (mStateView != null) {
            mStateView.setVisibility(SDKCoreHelper.getConnectState() == ECDevice.ECConnectState.CONNECT_SUCCESS ? View.GONE : View.VISIBLE);
        }
    }
}
