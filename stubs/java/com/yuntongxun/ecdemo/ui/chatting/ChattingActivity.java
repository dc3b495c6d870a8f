/*
 * Stand-in for the Yuntongxun ECDemo chat screen (demo code around the IM cloud SDK), built in
 * code: the contact's (or group's) name, the stored messages, and a text box to send one.
 */
package com.yuntongxun.ecdemo.ui.chatting;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yuntongxun.ecdemo.common.CCPAppManager;
import com.yuntongxun.ecdemo.storage.IMessageSqlManager;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

/**
 * Shows the stored messages for one contact and sends text to them; the contact's id and name come
 * in as intent extras. The list is reloaded on resume and after each send report. The send
 * listener is set in onResume and cleared in onPause. Empty text is not sent.
 */
public class ChattingActivity extends Activity implements IMChattingHelper.OnMessageSentListener {

    public static final String EXTRA_CONTACT_ID = "contact_id";
    public static final String EXTRA_CONTACT_NAME = "contact_name";

    private String mContactId;
    private ArrayAdapter<String> mAdapter;
    private EditText mInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContactId = getIntent().getStringExtra(EXTRA_CONTACT_ID);

        TextView name = new TextView(this);
        name.setText(getIntent().getStringExtra(EXTRA_CONTACT_NAME));
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ListView list = new ListView(this);
        list.setAdapter(mAdapter);
        mInput = new EditText(this);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });

        LinearLayout inputRow = new LinearLayout(this);
        inputRow.addView(mInput, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        inputRow.addView(send);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(name);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(inputRow);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IMChattingHelper.setOnMessageSentListener(this);
        showMessages();
    }

    @Override
    protected void onPause() {
        super.onPause();
        IMChattingHelper.setOnMessageSentListener(null);
    }

    @Override
    public void onMessageSent(ECMessage message) {
        showMessages();
    }

    private void send() {
        String text = mInput.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ECMessage message = ECMessage.createECMessage(ECMessage.Type.TXT);
        message.setTo(mContactId);
        message.setSessionId(mContactId);
        message.setFrom(CCPAppManager.getClientUser().getUserId());
        message.setBody(new ECTextMessageBody(text));
        message.setId(IMChattingHelper.sendECMessage(message));
        mInput.setText("");
    }

    private void showMessages() {
        mAdapter.clear();
        mAdapter.addAll(IMessageSqlManager.getMessages(mContactId));
    }
}
