/*
 * A search screen built around one text field and a fragment container. An empty field shows
 * SearchFragment. Each edit of non-empty text fires a request, and its results replace the
 * container with SearchVideoFragment or SearchMidFragment, depending on the isVideo extra. Results
 * are handed over as JSON along with the key, and a response is dropped if the field has changed
 * since its request. Pressing the keyboard's search action also adds the term to a JSON history
 * stored under "SEARCH_KEY".
 */
package com.dorbevan.android.yunpay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbevan.android.yunpay.bean.SearchItemBean;
import com.dorbevan.android.yunpay.bean.SearchNewItemBean;
import com.dorbevan.android.yunpay.bean.SearchVideoBean;
import com.dorbevan.android.yunpay.fragment.SearchFragment;
import com.dorbevan.android.yunpay.fragment.SearchMidFragment;
import com.dorbevan.android.yunpay.fragment.SearchVideoFragment;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.KeyboardUtils;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;
import com.dorbevan.android.yunpay.util.SPUtil;
import com.dorbevan.android.yunpay.util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchActivity extends BaseActivity {

  private LinearLayout layoutEt;
  private TextView close;
  public EditText searchEdit;
  private ImageView clearText;
  private FrameLayout fragmentContainer;

  /**
   * Read once from the "isVideo" extra, defaulting to false. It picks the endpoint and result
   * fragment, and decides whether SearchFragment gets "isVideo" or "".
   */
  private boolean isVideo;

  /**
   * With no extra, isVideo reads as false, so this opens the general search.
   */
  public static void startActivity(Context context) {
    Intent intent = new Intent(context, SearchActivity.class);
    context.startActivity(intent);
  }

  public static void startActivity(Context context, boolean isVideo) {
    Intent intent = new Intent(context, SearchActivity.class);
    intent.putExtra("isVideo", isVideo);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search);
    isVideo = getIntent().getBooleanExtra("isVideo", false);
    initView();
    searchEdit.setFocusable(true);
    searchEdit.setFocusableInTouchMode(true);
    searchEdit.requestFocus();
    // new Handler() binds to the main thread's looper here, so the keyboard is shown on the UI
    // thread 500 ms after focus is requested.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        KeyboardUtils.showKeyboard(SearchActivity.this, searchEdit);
      }
    }, 500);
  }

  private void initView() {
    layoutEt = findViewById(R.id.layout_et);
    searchEdit = findViewById(R.id.search_edit);
    clearText = findViewById(R.id.clear_text);
    close = findViewById(R.id.close);
    fragmentContainer = findViewById(R.id.fragment_container);

    searchEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // The untrimmed text is checked here, so whitespace-only input goes to getSearchList.
        // There the trimmed key is empty, it returns early, and the current fragment stays.
        if (TextUtils.isEmpty(searchEdit.getText().toString())) {
          getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
              SearchFragment.newInstance(isVideo ? "isVideo" : "")).commit();
        } else {
          getSearchList(searchEdit.getText().toString().trim());
        }
      }
    });
    searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED
            || actionId == EditorInfo.IME_ACTION_SEARCH) {
          // 先隐藏键盘
          if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
            // Runs for the soft keyboard action (null event) and once per hardware key press.
            KeyboardUtils.hideKeyboard(SearchActivity.this, searchEdit);
            // History is saved only on the search action, never while typing, and it is written
            // before the request starts.
            setSearchKey(searchEdit.getText().toString().trim());
            getSearchList(searchEdit.getText().toString().trim());
          }
        }
        // Returning false leaves the event unconsumed, so the editor's default handling still
        // runs.
        return false;
      }
    });
    close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
    // The same starting fragment that afterTextChanged restores when the field is cleared.
    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
        SearchFragment.newInstance(isVideo ? "isVideo" : "")).commit();
  }

  // 搜索
  private void getSearchList(final String searchKey) {
    // Empty keys make no request and leave the current fragment unchanged.
    if (TextUtils.isEmpty(searchKey)) {
      return;
    }
    if (isVideo) {
      disposable.add(RetrofitUtils.getApiUrl(1).searchVideoList(searchKey)
          .compose(RxUtils.handleResult())
          .subscribeWith(new RxSubUtils<List<SearchVideoBean>>(disposable) {
            @Override
            protected void _onNext(List<SearchVideoBean> result) {
              // Every edit starts a request, so replies can arrive late or out of order. If "a"
              // then "ab" is typed, a reply for "a" arriving after the field reads "ab" is ignored
              // rather than shown.
              if (!TextUtils.equals(searchKey, searchEdit.getText().toString().trim())) {
                return;
              }
              getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                  SearchVideoFragment.newInstance(new Gson().toJson(result), searchKey)).commit();
            }
          }));
    } else {
      disposable.add(RetrofitUtils.getApiUrl(1).searchList(searchKey)
          .compose(RxUtils.handleResult())
          .subscribeWith(new RxSubUtils<List<SearchNewItemBean>>(disposable) {
            @Override
            protected void _onNext(List<SearchNewItemBean> result) {
              if (!TextUtils.equals(searchKey, searchEdit.getText().toString().trim())) {
                return;
              }
              getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                  SearchMidFragment.newInstance(new Gson().toJson(result), searchKey)).commit();
            }
          }));
    }
  }

  // 将搜索的key 存入本地保存
  private void setSearchKey(String keyName) {
    if (TextUtils.isEmpty(keyName)) {
      return;
    }
    List<SearchItemBean> addList;
    // Stored as one JSON array string. The empty default means no history yet, which leads to the
    // else branch.
    String sysKey = SPUtil.getSPData(this, "SEARCH_KEY", "");
    if (!TextUtils.isEmpty(sysKey)) {
      addList =
          new Gson().fromJson(sysKey, new TypeToken<List<SearchItemBean>>() {
          }.getType());
      // Ordered by SearchItemBean's natural ordering. A title already present leaves that entry,
      // including its date, unchanged, and nothing is written back.
      Collections.sort(addList);
      boolean isContainer = false;
      for (SearchItemBean item : addList) {
        String name = item.getTitle1();
        if (TextUtils.equals(name, keyName)) {
          isContainer = true;
        }
      }
      if (!isContainer) {
        SearchItemBean addItem = new SearchItemBean();
        addItem.setDate(TimeUtils.getCurrentTimeYMD());
        addItem.setTitle1(keyName);
        addList.add(addItem);
        // Re-sorted after the append so the stored order follows the same natural ordering.
        Collections.sort(addList);
        SPUtil.setSPData(this, "SEARCH_KEY", new Gson().toJson(addList));
      }
    } else {
      // A single entry needs no sort; the new one-element list is saved as the whole history.
      addList = new ArrayList<>();
      SearchItemBean addItem = new SearchItemBean();
      addItem.setDate(TimeUtils.getCurrentTimeYMD());
      addItem.setTitle1(keyName);
      addList.add(addItem);
      SPUtil.setSPData(this, "SEARCH_KEY", new Gson().toJson(addList));
    }
  }
}
