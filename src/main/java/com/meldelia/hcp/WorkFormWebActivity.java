/*
 * Opens the web form for one PatientFormBean in a WebView, passing the form's topic, step,
 * patient, status and ids plus the login token as query parameters on a URL whose base comes from
 * the hcp.forms.base system property. The page talks back through a JavaScript object named
 * android: jsCallOC closes the screen when the text is "发送成功", and otherwise sends the text to the
 * patient as a private RongIMClient text message, then closes after the send succeeds or fails.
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

import com.dorbevan.android.yunpay.bean.PatientFormBean;
import com.dorbevan.android.yunpay.util.LoginUtils;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class WorkFormWebActivity<webView> extends AppCompatActivity {


    @BindView(R.id.webview)
    WebView webView;

    private PatientFormBean patientFormBean;

    /**
     * The bean travels as a Serializable extra under the key "patientFormBean", which onCreate
     * reads back.
     */
    public static void startActivity(Context context, PatientFormBean patientFormBean){
        Intent intent = new Intent(context,WorkFormWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("patientFormBean",patientFormBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_web);
        // Assigns webView, so it must run before webView is used below.
        ButterKnife.bind(this);
        patientFormBean = (PatientFormBean) getIntent().getSerializableExtra(
                "patientFormBean");
        // Each bean value goes through encodeParam; the fixed flags hcp=1, source=1 and
        // platform=android are appended as they are.
        String url = System.getProperty("hcp.forms.base", "https://forms.example") + "/emptyForm?topicCode="+encodeParam(patientFormBean.getTopicCode())
                +"&topicName="+encodeParam(patientFormBean.getTopicName())
                +"&stepCode="+encodeParam(patientFormBean.getStepCode())
                +"&stepName="+encodeParam(patientFormBean.getStepName())
                +"&tableUrl="+encodeParam(patientFormBean.getFormUrl())
                +"&patientCode="+encodeParam(patientFormBean.getPatientCode())
                +"&token="+encodeParam(LoginUtils.getLoginToken())+"&hcp=1&source=1&status="+encodeParam(patientFormBean.getStatus())
                +"&formName="+encodeParam(patientFormBean.getFormName())
                +"&formId="+encodeParam(patientFormBean.get_id())
                +"&consumerName="+encodeParam(patientFormBean.getConsumerName())
                +"&platform=android";
        final WebSettings webSetting = webView.getSettings();
        // JavaScript must be on for the page to run and to reach the android bridge.
        webSetting.setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String target) {
                // The bridge can send messages to the patient, so links and redirects stay on
                // the form's own origin and pages of any other origin are not loaded.
                Uri to = Uri.parse(target), form = Uri.parse(url);
                return !(TextUtils.equals(to.getScheme(), form.getScheme())
                        && TextUtils.equals(to.getAuthority(), form.getAuthority()));
            }
        });
        webSetting.setDefaultTextEncodingName("utf-8");
        // Registered before loadUrl so the object is already present on the first page load.
        webView.addJavascriptInterface(new JS(), "android");
        webView.loadUrl(url);
    }

    /**
     * String.valueOf turns null into the text "null" before encoding; for example "a b&c" becomes
     * "a%20b%26c", so values cannot break the query string.
     */
    private static String encodeParam(Object value) {
        return Uri.encode(String.valueOf(value));
    }

    class JS {

        /**
         * 页面回调：发送成功则关闭页面，否则把内容作为文本消息发给患者
         */
        @JavascriptInterface
        public void jsCallOC(String msg) {
            Log.d("webview","点击图片"+msg);
            if (!TextUtils.isEmpty(msg)){
                if (msg.equals("发送成功")){
                    finish();
                }else {
                    TextMessage textMessage = TextMessage.obtain(msg);
                    // The recipient id is "C_" followed by the bean's consumer value, in a private
                    // conversation.
                    Message message = Message.obtain("C_"+patientFormBean.getConsumer(), Conversation.ConversationType.PRIVATE, textMessage);
                    //发送消息后关闭页面
                    RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {

                        }

                        @Override
                        public void onSuccess(Message message) {
                            finish();
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            finish();
                        }
                    });
                }
            }
        }
    }
}
