/*
 * Builds the five tab pages once, attaches each to one container under the tag "tab" plus its
 * index, and switches pages by showing the selected one and hiding the rest rather than replacing
 * them, so each page keeps its views and state. The selected position is written to MyApp.tabIndex
 * on every switch and read back in onResume, so a screen that sets that field before returning
 * here decides which tab comes up. At start the activity also fetches the IM token and connects.
 * Both the launching intent and later intents go through handlePush.
 */
package com.meldelia.hcp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dorbevan.android.yunpay.bean.RongToken;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.RouterUtils;
import com.dorbevan.android.yunpay.util.RxUtils;
import com.google.android.material.tabs.TabLayout;
import com.meldelia.hcp.databinding.LayoutTabBinding;
import com.meldelia.hcp.live.TabLiveFragment;
import com.meldelia.hcp.user.fragment.MineFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.push.notification.PushNotificationMessage;

/**
 * The main screen: a bottom tab bar that shows one of the tab pages and hides the others (the pages
 * refresh in onHiddenChanged). Tab 0 home, 1 live list, 2 work bench, 3 mine, 4 the outpatient
 * schedule page.
 */
public class MainActivity extends AppCompatActivity {
    public TabLayout tabLayout;
    /**
     * titles fixes the tab count and the other two arrays are sized from it, so index i is tab i,
     * page i and tab binding i in all three.
     */
    private final String[] titles = {"首页", "直播", "工作台", "我的", "出诊"};
    private final Fragment[] fragments = new Fragment[titles.length];
    private final LayoutTabBinding[] tabs = new LayoutTabBinding[titles.length];
    /**
     * Holds the token request so onDestroy can cancel it if the activity goes away before the
     * reply.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabLayout = findViewById(R.id.tab_layout);
        fragments[0] = HomeFragment.newInstance();
        fragments[1] = TabLiveFragment.newInstance("");
        fragments[2] = WorkFragment.newInstance();
        fragments[3] = new MineFragment();
        fragments[4] = TabFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < titles.length; i++) {
            // After the system recreates the activity, the FragmentManager has already restored
            // the pages under their tags; reusing them instead of adding the fresh instances keeps
            // two copies of a page from stacking in fl_container, and the fresh instance is
            // dropped.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments[i] = restored;
            } else {
                transaction.add(R.id.fl_container, fragments[i], "tab" + i);
            }
            if (i != 0) {
                transaction.hide(fragments[i]);
            } else {
                transaction.show(fragments[i]);
            }
            tabs[i] = LayoutTabBinding.inflate(getLayoutInflater());
            tabs[i].tabContentText.setText(titles[i]);
            tabs[i].tabContentImage.setImageResource(R.drawable.bg_tab_icon);
            // The second argument selects tab 0 as it is added; the listener is attached only
            // after the loop, so this selection runs no onTabSelected, and the transaction's show
            // and hide calls decide the first page.
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabs[i].getRoot()), i == 0);
        }
        // One commit for all adds, shows and hides, so the pages appear with every page but tab 0
        // already hidden.
        transaction.commit();
        setBadge(0);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tapping "我的" stores 3 here; onResume later reselects tab 3 from this value.
                MyApp.tabIndex = tab.getPosition();
                FragmentTransaction show = getSupportFragmentManager().beginTransaction();
                for (int i = 0; i < fragments.length; i++) {
                    if (i == tab.getPosition()) {
                        show.show(fragments[i]);
                    } else {
                        show.hide(fragments[i]);
                    }
                }
                show.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        connectIM();
        handlePush(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handlePush(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When MyApp.tabIndex differs from the current tab this runs onTabSelected and switches
        // pages; when it is the same tab only onTabReselected runs, which does nothing.
        tabLayout.selectTab(tabLayout.getTabAt(MyApp.tabIndex));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposable.dispose();
    }

    /** Shows the unread IM count on the work bench tab, where the conversations are. */
    public void setBadge(int unread) {
        // Index 2 is the "工作台" tab; a count of zero hides the badge with GONE, so setBadge(0) in
        // onCreate starts with no badge shown.
        View badge = tabs[2].badgeContainer.getBadgeView();
        badge.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        tabs[2].badgeContainer.getBadgeView().text(String.valueOf(unread));
    }

    /** Connects IM with the user's token at each start, also when a logged-in start skips the login screen. */
    private void connectIM() {
        // The empty error consumer drops a failed token request without notice; with no error
        // consumer at all RxJava would send the error to its global handler.
        disposable.add(RetrofitUtils.getApiUrl().getRongYunToken()
                .compose(RxUtils.<RongToken>handleResult())
                .subscribe(token -> RongIM.connect(token.token, null), throwable -> {
                }));
    }

    /** The push extras HomeActivity hands on: a push opens its chat, a link opens its page. */
    private void handlePush(Intent intent) {
        PushNotificationMessage message = intent.getParcelableExtra("RemotePushObj");
        if (message != null) {
            // valueOf maps the push library's conversation type to IMKit's
            // Conversation.ConversationType by constant name, and throws IllegalArgumentException
            // if IMKit has no constant of that name.
            RongIM.getInstance().startConversation(this, Conversation.ConversationType.valueOf(message.getConversationType().name()),
                    message.getTargetId(), message.getPushTitle());
        }
        // The "uri" extra is checked on its own, so one intent can open both a chat and a page.
        String uri = intent.getStringExtra("uri");
        if (!TextUtils.isEmpty(uri)) {
            RouterUtils.RouterLink(uri, "");
        }
    }
}
