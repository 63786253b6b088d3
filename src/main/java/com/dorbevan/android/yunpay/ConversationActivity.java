package com.dorbevan.android.yunpay;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.dorbevan.android.yunpay.fragment.CustomConversationFragment;

/**
 * The app's conversation screen, which the IM kit's start-chat calls open (rong://<package>/conversation/<type>
 * ?targetId=&title=): the title, the chat in CustomConversationFragment, and a button to the group's
 * settings (group chat) or the patient's details (private chat).
 */
public class ConversationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        Uri uri = getIntent().getData();
        String type = uri.getLastPathSegment();
        String targetId = uri.getQueryParameter("targetId");
        String title = uri.getQueryParameter("title");
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        TextView set = findViewById(R.id.tv_set);
        if ("group".equals(type)) {
            set.setText("群设置");
            set.setOnClickListener(v -> GroupSetActivity.startActivity(this, targetId, title));
        } else {
            set.setText("患者资料");
            set.setOnClickListener(v -> RongPatientDetailsActivity.startActivity(this, targetId));
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.conversation, new CustomConversationFragment()).commitNow();
        }
    }
}
