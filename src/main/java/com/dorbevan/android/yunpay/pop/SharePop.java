/*
 * Lets the user share a link to a WeChat chat or to Moments from a popup. Each button calls
 * `share` with its scene and then dismisses. `share` sends up to two background requests: a
 * "share" action when a content id was given, and a points call unless a type string was given. It
 * then builds and sends the WeChat webpage message at once, without waiting for either request. A
 * success of the action request calls the optional listener on the main thread.
 */
package com.dorbevan.android.yunpay.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dorbevan.android.yunpay.R;
import com.dorbevan.android.yunpay.bean.CommentBean;
import com.dorbevan.android.yunpay.bean.ShareBean;
import com.dorbevan.android.yunpay.http.BaseResponse;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.google.gson.JsonElement;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import razerdp.basepopup.BasePopupWindow;

public class SharePop extends BasePopupWindow {
    private ShareBean shareBean;
    private Context context;
    private String contentId;
    private String typeStr;


    /**
     * With no id the action request is skipped, and with no type string the points request is
     * made.
     */
    public SharePop(Context context, ShareBean shareBean) {
        super(context);
        this.shareBean = shareBean;
        this.context = context;
        setContentView(createPopupById(R.layout.layout_share_pop));
    }

    public SharePop(Context context, ShareBean shareBean, String id) {
        super(context);
        this.shareBean = shareBean;
        this.context = context;
        this.contentId = id;
        setContentView(createPopupById(R.layout.layout_share_pop));
    }
    /**
     * A non-null `typeStr` turns off the points request; its value is not read anywhere else here.
     */
    public SharePop(Context context, ShareBean shareBean, String id,String typeStr) {
        super(context);
        this.shareBean = shareBean;
        this.context = context;
        this.contentId = id;
        this.typeStr = typeStr;
        setContentView(createPopupById(R.layout.layout_share_pop));
    }

    @Override
    public void onViewCreated(View contentView) {
        ImageView wxBt = contentView.findViewById(R.id.share_wx);
        ImageView pyqBt = contentView.findViewById(R.id.share_pyq);
        contentView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        wxBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `share` runs before `dismiss`, so the popup's context is still held when the
                // WeChat message is sent.
                share(SendMessageToWX.Req.WXSceneSession,shareBean);
                dismiss();
            }
        });
        pyqBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SendMessageToWX.Req.WXSceneTimeline,shareBean);
                dismiss();
            }
        });

    }
    private void share(int scene, ShareBean bean) {
       // Runs only when a content id was passed in.
       if (contentId != null){
           RetrofitUtils.getApiUrl().putActionforContent(contentId,"share")
                   .subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(new Observer<BaseResponse<CommentBean.ActionBean>>() {
                       @Override
                       public void onSubscribe(Disposable d) {

                       }

                       @Override
                       public void onNext(BaseResponse<CommentBean.ActionBean> baseResponse) {
                           // Fires on each response the request delivers, whatever its status;
                           // errors are dropped, so the listener then never runs.
                           if (listener != null){
                               listener.onClick();
                           }
                       }

                       @Override
                       public void onError(Throwable e) {
                       }

                       @Override
                       public void onComplete() {

                       }
                   });
       }
       // Unlike the action call, nothing here changes the popup or calls the listener.
       if (typeStr == null){
           RetrofitUtils.getApiUrl().pointsShare("1")
                   .subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(new Observer<BaseResponse<JsonElement>>() {
                       @Override
                       public void onSubscribe(@NonNull Disposable d) {

                       }

                       @Override
                       public void onNext(@NonNull BaseResponse<JsonElement> jsonElementBaseResponse) {
                           int status = jsonElementBaseResponse.status;
                       }

                       @Override
                       public void onError(@NonNull Throwable e) {

                       }

                       @Override
                       public void onComplete() {

                       }
                   });
       }

        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = bean.href;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = bean.title;
        msg.description = bean.summary;
        // Thumbnails of 32768 bytes or more are left out, and the message is then sent without any
        // thumbnail.
        if (bean.thumb != null && bean.thumb.length < 32768) {
            msg.thumbData = bean.thumb;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = scene;
        // The request is sent whether or not the background calls above succeed, since they are
        // still running at this point.
        api.sendReq(req);
    }

    @Override
    public BasePopupWindow setPopupGravity(int gravity) {
        return super.setPopupGravity(gravity);
    }

    public interface onClickListener {
        void onClick();
    }

    /**
     * Package-private and may stay null; it is only called after a successful share action for a
     * content id.
     */
    onClickListener listener;

    public void setOnClickListener(onClickListener listener) {
        this.listener = listener;
    }
}
