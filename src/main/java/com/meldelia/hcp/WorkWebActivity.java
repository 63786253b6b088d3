/*
 * Shows one case-report form in a WebView and lets the page message a patient. Callers go through
 * startActivity, which packs the form's codes, names and record id into Intent extras. onCreate
 * reads them back, adds the login token and fixed flags, and loads them as the query string of the
 * form URL. The page talks back through the bridge object registered as android: its jsCallOC
 * either closes the screen at once, or sends the text as a private chat message and closes once
 * the send reports back. Navigation is kept to the form URL's scheme and authority.
 */
package com.meldelia.hcp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorbevan.android.yunpay.bean.CaseBean;
import com.dorbevan.android.yunpay.util.LoginUtils;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class WorkWebActivity<webView> extends AppCompatActivity {
    @BindView(R.id.webview)
    WebView webView;
    String data;
    private boolean isShowTitleBar;
    private String url, userId;
    private CaseBean.BusSetupTableVoListBean iconBean;
    /**
     * Copied from the Intent extras in onCreate and used only to build the form's query string.
     */
    private String stepName, topicName, stepCode, topicCode, patientCode, source, status, id;
    private String patientName;

    public WorkWebActivity() {
        isShowTitleBar = false;
    }

    /**
     * The extra keys here must match the getStringExtra keys read in onCreate. The bean goes in as
     * a Serializable, and onCreate dereferences it, so a null bean makes onCreate throw.
     */
    public static void startActivity(Context context, String tableUrl, CaseBean.BusSetupTableVoListBean tableVoListBean, String patientCode, String stepName, String stepCode, String topicName, String topicCode, String source, String status, String patientName, String id, String userId) {
        Intent starter = new Intent(context, WorkWebActivity.class);
        starter.putExtra("tableUrl", tableUrl);
        starter.putExtra("patientCode", patientCode);
        starter.putExtra("stepName", stepName);
        starter.putExtra("stepCode", stepCode);
        starter.putExtra("topicName", topicName);
        starter.putExtra("topicCode", topicCode);
        starter.putExtra("source", source);
        starter.putExtra("patientName", patientName);
        starter.putExtra("status", status);
        starter.putExtra("id", id);
        starter.putExtra("userId", userId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("iconBean", tableVoListBean);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_web);
        ButterKnife.bind(this);
        // getStringExtra returns null for a missing key, and Uri.encode passes null through, so
        // the built query then carries the text null for that parameter.
        url = getIntent().getStringExtra("tableUrl");
        patientCode = getIntent().getStringExtra("patientCode");
        stepName = getIntent().getStringExtra("stepName");
        stepCode = getIntent().getStringExtra("stepCode");
        topicName = getIntent().getStringExtra("topicName");
        topicCode = getIntent().getStringExtra("topicCode");
        id = getIntent().getStringExtra("id");
        patientName = getIntent().getStringExtra("patientName");
        source = getIntent().getStringExtra("source");
        status = getIntent().getStringExtra("status");
        iconBean = (CaseBean.BusSetupTableVoListBean) getIntent().getSerializableExtra("iconBean");
        userId = getIntent().getStringExtra("userId");
        //注意添加token
        String urlString = url + "?topicCode=" + Uri.encode(topicCode) + "&topicName=" + Uri.encode(topicName) + "&stepCode=" + Uri.encode(stepCode) + "&stepName=" + Uri.encode(stepName) + "&tableUrl=" + Uri.encode(iconBean.tableUrl) + "&patientCode=" + Uri.encode(patientCode) + "&token=" + Uri.encode(LoginUtils.getLoginToken()) + "&hcp=" + 1 +"&source="+ Uri.encode(source)+"&status="+Uri.encode(status)+"&formName="+Uri.encode(iconBean.tableName)+"&formId="+Uri.encode(id)+"&consumerName="+Uri.encode(patientName) + "&platform=android";
        WebSettings webSettings = webView.getSettings();
        // JavaScript is needed both by the form page itself and for calls into the bridge added
        // below.
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String target) {
                // The bridge can send messages to the patient, so links and redirects stay on
                // the form's own origin and pages of any other origin are not loaded.
                Uri to = Uri.parse(target), form = Uri.parse(urlString);
                // Returning true cancels the load and false lets the WebView follow it. For
                // example, a link to another path on the form's host loads, while a link to a
                // different host or port changes the authority and is dropped with nothing shown.
                return !(TextUtils.equals(to.getScheme(), form.getScheme())
                        && TextUtils.equals(to.getAuthority(), form.getAuthority()));
            }
        });
        webSettings.setDefaultTextEncodingName("utf-8");
        // Registered before loadUrl so that the first page load already sees window.android. The
        // annotated methods then run on a WebView background thread, not the main thread.
        webView.addJavascriptInterface(new JS(), "android");
        webView.loadUrl(urlString);
    }
    class JS {

        @JavascriptInterface
        public void jsCallOC(String data) {
            Log.d("webview", "点击图片"+data);
            if (!TextUtils.isEmpty(data)) {
                if (data.equals("发送成功")) {
                    WorkWebActivity.this.finish();
                } else {
                    Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
                    // 发送文字消息
                    TextMessage content = TextMessage.obtain(data);
                    Message message = Message.obtain("C_" + userId, conversationType, content);
                    // 发送消息
                    RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {

                        }

                        @Override
                        public void onSuccess(Message message) {
                            WorkWebActivity.this.finish();
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            WorkWebActivity.this.finish();
                        }
                    });

                }
            }
        }

    }

}
