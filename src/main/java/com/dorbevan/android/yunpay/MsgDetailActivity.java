package com.dorbevan.android.yunpay;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dorbevan.android.yunpay.bean.ContentBean;
import com.dorbevan.android.yunpay.fragment.ImageDetailFragment;
import com.dorbevan.android.yunpay.fragment.VideoDetailFragment;
import com.dorbevan.android.yunpay.http.BaseResponse;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.hjq.toast.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Content detail (route /rongim/hcp/media, extra "id"). Loads the content with getContent and
 * shows it in fragment_container: VideoDetailFragment for live and replay content (a detail with a
 * stage), ImageDetailFragment for an article.
 */
public class MsgDetailActivity extends BaseActivity {

    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_detail);
        id = getIntent().getStringExtra("id");
        requestData();
    }

    /**
     * Loads the current content again and replaces the shown page; VideoDetailFragment calls it
     * when a countdown ends or the stream changes.
     */
    public void requestData() {
        // content_from is left out (null drops the query key).
        RetrofitUtils.getApiUrl().getContent(id, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<ContentBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<ContentBean> response) {
                        if (response.data != null) {
                            showContent(response.data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Opens another content in this screen, e.g. a session of a live collection.
     */
    public void refreshPage(String contentId) {
        id = contentId;
        requestData();
    }

    private void showContent(ContentBean data) {
        Fragment fragment;
        if (data.detail != null && data.detail.stage > 0) {
            fragment = VideoDetailFragment.newInstance(data, "");
        } else {
            fragment = ImageDetailFragment.newInstance(data);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }
}
