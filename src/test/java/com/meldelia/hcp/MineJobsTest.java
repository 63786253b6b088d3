/*
 * Robolectric tests for the Mine and schedule tabs and the profile screens they open. Accounts are
 * made by calling the backend's HTTP API directly (newUser, hcp) and handed to the app with
 * LoginUtils.updateToken; profile reads the same API back so tests can check what the screens
 * uploaded. tab restarts the app to MainActivity and selects a tab; click, gate and open follow
 * the activity starts Robolectric records, while deliver, photos and pick play the system's part
 * by returning results, answering permission requests and supplying picked files. Draining the
 * recorded starts in tab and pick keeps unrelated starts out of later checks.
 */
package com.meldelia.hcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.DownloadActivity;
import com.dorbevan.android.yunpay.util.LoginUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.meldelia.hcp.backend.BackendServer;
import com.meldelia.hcp.user.AvatarPreviewActivity;
import com.meldelia.hcp.user.UserFollowsActivity;
import com.meldelia.hcp.user.UserProfileCompleteActivity;
import com.meldelia.hcp.user.UserProfileFullActivity;
import com.meldelia.hcp.user.UserProfilePartialActivity;
import com.meldelia.hcp.user.UserProfilePartialSecondActivity;
import com.meldelia.hcp.user.UserProfilePhotoUploadActivity;
import com.meldelia.hcp.user.UserTypeActivity;
import com.meldelia.hcp.user.VideoUserProfileActivity;
import com.meldelia.hcp.view.SettingItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

/** The Mine tab, the profile screens (full, certificates, photos, skill text, avatar), the role gates and the schedule tab. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    /**
     * Counter for new phone numbers, seeded from the clock and incremented before each use: a seed
     * of 123456 makes the first new account's phone "139" followed by "00123457".
     */
    private static int phones = (int) (System.nanoTime() % 1000000);

    @Before
    public void setUp() {
        AppRun.backend();
    }

    @Test
    public void mineShowsTheProfileAndItsRowsOpenTheirPages() {
        // Logs in as u1 by token alone, without a login screen; the header and counts asserted
        // below are that account's backend data.
        LoginUtils.updateToken("token-u1", "u1");
        MainActivity main = tab(3);
        // The dump lists views as #id followed by the quoted text, so each contains checks a view
        // and its text together; a bare id, as for ivUserLevel, checks only that the view appears,
        // and clMineMember must not.
        String screen = ScreenDump.dump(main);
        assertTrue(screen.contains("#tvUsername \"王医生\""));
        assertTrue(screen.contains("#tvTitle \"主任医师\""));
        assertTrue(screen.contains("#tvPostsCount \"2\""));
        assertTrue(screen.contains("#ivUserLevel"));
        assertFalse(screen.contains("#clMineMember"));
        // Rows backed by uni pages start an activity whose router extra names the page; the others
        // start native screens.
        assertEquals("/pages/user/collect", click(main, R.id.clCollects).getStringExtra("router"));
        assertEquals("/pages/user/setting", click(main, R.id.sivSetting).getStringExtra("router"));
        assertEquals(DownloadActivity.class.getName(), click(main, R.id.sivDownloadCache).getComponent().getClassName());
        assertEquals(UserFollowsActivity.class.getName(), click(main, R.id.clFollows).getComponent().getClassName());
        Intent posts = click(main, R.id.clPosts);
        assertEquals(VideoUserProfileActivity.class.getName(), posts.getComponent().getClassName());
        assertEquals("u1", posts.getStringExtra("accountId"));
        // Share shows a popup instead of starting a screen, so the latest popup is checked after a
        // longer settle.
        main.findViewById(R.id.sivShareApp).performClick();
        AppRun.settle(2000);
        assertTrue(latestPopup().isShowing());
    }

    @Test
    public void fullProfileEditUploadsCertificatesAndMineShowsTheNewName() {
        // A fresh doctor account, so the name change and uploads below cannot clash with other
        // tests.
        String token = hcp("赵医生");
        MainActivity main = tab(3);
        main.findViewById(R.id.ivMineEdit).performClick();
        UserProfileFullActivity full = open(UserProfileFullActivity.class);
        assertTrue(full.findViewById(R.id.siv_hospital_name).isShown());
        assertFalse(full.findViewById(R.id.siv_school_name).isShown());
        ((SettingItemView) full.findViewById(R.id.siv_name)).getEtContent().setText("赵新名");
        // Each certificate takes two pictures on its own photo screen; photos hands them back to
        // this screen before submit.
        photos(full, R.id.siv_id_card, "front", "back");
        photos(full, R.id.siv_doctor_zgz, "page1", "page2");
        // The skill text is edited on a separate screen started for a result.
        full.findViewById(R.id.siv_good_at).performClick();
        Activity skill = open(UserProfilePartialSecondActivity.class);
        ((TextView) skill.findViewById(R.id.et_content)).setText("  高血压诊治  ");
        skill.findViewById(R.id.tv_submit).performClick();
        // The padded text comes back through deliver; the stored skill checked below has its
        // spaces trimmed.
        deliver(full, skill);
        full.findViewById(R.id.tv_submit).performClick();
        // A long settle, because submit uploads the pictures and then saves the profile before the
        // success toast.
        AppRun.settle(4000);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(full.isFinishing());
        JsonObject profile = profile(token);
        assertEquals("高血压诊治", profile.get("skill").getAsString());
        // front and back, uploaded in one loop, are stored under keys of their own
        JsonObject card = profile.getAsJsonObject("identification").getAsJsonObject("idCard");
        // Both id-card pictures are stored, and their entries differ.
        assertEquals(2, card.getAsJsonArray("files").size());
        assertNotEquals(card.getAsJsonArray("files").get(0), card.getAsJsonArray("files").get(1));
        // Leaving the Mine tab and coming back reloads it, which is what brings in the new name.
        main.tabLayout.selectTab(main.tabLayout.getTabAt(0));
        main.tabLayout.selectTab(main.tabLayout.getTabAt(3));
        AppRun.settle(1500);
        assertTrue(ScreenDump.dump(main).contains("#tvUsername \"赵新名\""));
    }

    @Test
    public void fullProfileChecksTheFormBeforeSubmitting() {
        hcp("冯医生");
        UserProfileFullActivity full = AppRun.open(UserProfileFullActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserProfileFullActivity.class));
        ((SettingItemView) full.findViewById(R.id.siv_name)).getEtContent().setText(" ");
        // A name of only spaces is refused with the input_name toast before anything else is
        // checked.
        full.findViewById(R.id.tv_submit).performClick();
        assertEquals(full.getString(R.string.input_name), ShadowToast.getTextOfLatestToast());
        ((SettingItemView) full.findViewById(R.id.siv_name)).getEtContent().setText("冯医生");
        // With a name but no id-card pictures the next check refuses, and the screen stays open.
        full.findViewById(R.id.tv_submit).performClick();
        assertEquals(full.getString(R.string.id_card_upload_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(full.isFinishing());
    }

    @Test
    public void rejectedCertificateIsRolledBackFromTheFullProfile() {
        LoginUtils.updateToken("token-u6", "u6");
        UserProfileFullActivity full = AppRun.open(UserProfileFullActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserProfileFullActivity.class));
        // u6's id card was rejected with a remark, shown under the row as text ending in a
        // clickable X.
        TextView remark = full.findViewById(R.id.siv_id_card).findViewById(R.id.tv_sub_content);
        assertEquals("照片模糊 X ", remark.getText().toString());
        Spanned text = (Spanned) remark.getText();
        // The first clickable span in the remark asks in a popup to withdraw the rejected
        // certificate; confirming rolls it back.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(remark);
        latestPopup().getContentView().findViewById(R.id.tv_pop_confirm).performClick();
        AppRun.settle(1500);
        // the row goes back to the earlier approved certificate, whose images the server keeps
        SettingItemView row = full.findViewById(R.id.siv_id_card);
        // After the rollback the row's hint reads as approved, the remark is hidden and the server
        // again holds the approved certificate's file.
        assertEquals(full.getString(R.string.approved), row.getTvContent().getHint().toString());
        assertFalse(remark.isShown());
        JsonObject card = profile("token-u6").getAsJsonObject("identification").getAsJsonObject("idCard");
        assertEquals("approved", card.get("status").getAsString());
        assertEquals("eid/u6-idCard-1.jpg", card.getAsJsonArray("files").get(0).getAsString());
    }

    @Test
    public void certificateCompletionWithoutLicenceEndsNotFull() {
        String token = hcp("孙医生");
        MainActivity main = tab(3);
        // The member prompt leads to the partial certificate screen.
        main.findViewById(R.id.tvMemberNow).performClick();
        UserProfilePartialActivity partial = open(UserProfilePartialActivity.class);
        // An empty submit is refused with the id-card tip.
        partial.findViewById(R.id.tv_submit).performClick();
        assertEquals(partial.getString(R.string.id_card_upload_tip), ShadowToast.getTextOfLatestToast());
        photos(partial, R.id.siv_id_card, "front", "back");
        photos(partial, R.id.siv_doctor_zgz, "page1", "page2");
        partial.findViewById(R.id.tv_submit).performClick();
        AppRun.settle(4000);
        // With id card and doctor certificate but no licence, submit opens the completion screen
        // with isFull false; getBooleanExtra defaults to true here, so a missing extra would fail
        // the check.
        Intent done = nextStarted();
        assertFalse(done.getBooleanExtra("isFull", true));
        Activity complete = AppRun.open(UserProfileCompleteActivity.class, done);
        // The not-full completion screen offers the update link.
        assertTrue(ScreenDump.dump(complete).contains("#tv_to_update"));
        // The siv_doctor_zgz pictures are stored as workPermit, both of them.
        assertEquals(2, profile(token).getAsJsonObject("identification").getAsJsonObject("workPermit").getAsJsonArray("files").size());
    }

    @Test
    public void certificateCompletionNeedsLicenceAndTitleCertificateTogether() {
        hcp("郑医生");
        UserProfilePartialActivity partial = AppRun.open(UserProfilePartialActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserProfilePartialActivity.class));
        photos(partial, R.id.siv_id_card, "front", "back");
        photos(partial, R.id.siv_doctor_zgz, "page1", "page2");
        // The licence without the title certificate is refused with the doctor_zczs tip, and
        // nothing is started: the two must come together.
        photos(partial, R.id.siv_doctor_zyz, "lic1", "lic2");
        partial.findViewById(R.id.tv_submit).performClick();
        assertEquals(partial.getString(R.string.doctor_zczs_upload_tip), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void avatarSetInTheFullProfileThenChangedInThePreview() {
        String token = hcp("钱医生");
        UserProfileFullActivity full = AppRun.open(UserProfileFullActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserProfileFullActivity.class));
        // With no avatar yet, a tap on the row goes straight to picking; pick completes it and the
        // upload is stored at once.
        full.findViewById(R.id.siv_avatar).performClick();
        pick(full, picture("avatar"));
        String first = profile(token).get("avatar").getAsString();
        assertTrue(first.contains("/files/user.avatar/"));
        // with an avatar held, a tap opens the preview
        full.findViewById(R.id.siv_avatar).performClick();
        // With an avatar held, the tap opens the preview, told to upload a changed avatar
        // immediately.
        AvatarPreviewActivity preview = open(AvatarPreviewActivity.class);
        assertTrue(preview.getIntent().getBooleanExtra("isUploadAvatarImmediately", false));
        preview.findViewById(R.id.tvChangeAvatar).performClick();
        pick(preview, picture("avatar2"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The second upload replaces the stored avatar.
        assertNotEquals(first, profile(token).get("avatar").getAsString());
        // Back returns RESULT_OK with the new local path, ending in .png because picture makes
        // .png files.
        preview.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertTrue(shadowOf(preview).getResultIntent().getStringExtra("avatarPath").endsWith(".png"));
    }

    @Test
    public void roleGatesLeadToRoleChoiceCertificatesOrProfile() {
        // An account with no profile fields: a gated row leads to the role choice.
        newUser(null);
        MainActivity main = tab(3);
        assertEquals(UserTypeActivity.class.getName(), gate(main, R.id.sivDownloadCache).getComponent().getClassName());
        // u2 has a role but no certificates: the gate leads to the partial certificate screen, and
        // the account row refuses with the hcp_limit toast instead of a popup.
        LoginUtils.updateToken("token-u2", "u2");
        main = tab(3);
        assertEquals(UserProfilePartialActivity.class.getName(), gate(main, R.id.sivDownloadCache).getComponent().getClassName());
        main.findViewById(R.id.clMyAccount).performClick();
        assertEquals(main.getString(R.string.hcp_limit), ShadowToast.getTextOfLatestToast());
        // A doctor with a filled basic profile is sent to the full profile; each tab call restarts
        // the app, so the new token takes effect.
        hcp("李医生");
        main = tab(3);
        assertEquals(UserProfileFullActivity.class.getName(), gate(main, R.id.clMyAccount).getComponent().getClassName());
    }

    @Test
    public void scheduleTabShowsHeaderAndOutCallWeekAndOpensUniPages() {
        LoginUtils.updateToken("token-u1", "u1");
        MainActivity main = tab(4);
        // The schedule page is the fragment at index 4, matching tab 4.
        View page = main.getSupportFragmentManager().getFragments().get(4).getView();
        assertEquals("王医生", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("主任医师", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // the week starts on the out-call's start date, Monday 14th
        assertEquals("14", cell(page, R.id.layout_riqi, 0));
        assertEquals("专家门诊", cell(page, R.id.layout_am, 0));
        assertEquals("普通门诊", cell(page, R.id.layout_pm, 2));
        assertEquals("/pages/user/collect", click(page, R.id.layout_wdsc).getStringExtra("router"));
        assertEquals("/pages/user/account", click(page, R.id.layout_wdzh).getStringExtra("router"));
        assertEquals(UserProfileFullActivity.class.getName(), click(page, R.id.go_varify).getComponent().getClassName());

        // a week without out-calls clears the earlier one's cells
        LoginUtils.updateToken("token-u7", "u7");
        // u7 has no out-call; switching tabs away and back reloads the same page view, whose cells
        // must be emptied rather than keep u1's entries.
        main.tabLayout.selectTab(main.tabLayout.getTabAt(0));
        main.tabLayout.selectTab(main.tabLayout.getTabAt(4));
        AppRun.settle(1500);
        assertEquals("郑医生", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("", cell(page, R.id.layout_am, 0));
        assertEquals("", cell(page, R.id.layout_pm, 2));
    }

    // ------------------------------------------------------------------ how the tests act

    private static String cell(View page, int row, int column) {
        // row is the id of a layout whose children are the day cells; column is the child index.
        return ((TextView) ((ViewGroup) page.findViewById(row)).getChildAt(column)).getText().toString();
    }

    /**
     * Drains starts left by earlier steps, starts the app up to its second screen, MainActivity,
     * and drains again so launch starts never reach the caller's checks; then selects the tab and
     * settles so its data loads.
     */
    private static MainActivity tab(int tab) {
        while (nextStarted() != null) {
        }
        MainActivity main = (MainActivity) AppRun.start(2).get(1);
        while (nextStarted() != null) {
        }
        main.tabLayout.selectTab(main.tabLayout.getTabAt(tab));
        AppRun.settle(1500);
        return main;
    }

    /**
     * The oldest start not yet read, or null; each call consumes it.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent click(Activity screen, int id) {
        // Searches from the decor view, so ids inside fragment pages are found too.
        return click(screen.getWindow().getDecorView(), id);
    }

    private static Intent click(View screen, int id) {
        screen.findViewById(id).performClick();
        AppRun.settle(300);
        // The start the click caused, or null if it started none.
        return nextStarted();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps a gated row, takes the popup's "complete the profile" button; gives the screen that opens. */
    private static Intent gate(Activity screen, int id) {
        screen.findViewById(id).performClick();
        AppRun.settle(300);
        // The popup's confirm button is what starts the screen the gate leads to.
        latestPopup().getContentView().findViewById(R.id.tv_pop_confirm).performClick();
        AppRun.settle(300);
        return nextStarted();
    }

    /** Opens the screen that the app started last. */
    private static <T extends Activity> T open(Class<T> cls) {
        Intent intent = nextStarted();
        // Fails early if the last start was a different screen; opening with the same intent keeps
        // its extras.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return AppRun.open(cls, intent);
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    private static void deliver(Activity caller, Activity callee) {
        // receiveResult matches the callee's starting intent against those the caller started for
        // a result, which finds the request code the caller gets back.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        AppRun.settle(300);
    }

    /** Opens a certificate row's photo screen, puts a picture in each slot, submits and hands the photos back. */
    private static void photos(Activity profile, int row, String... names) {
        profile.findViewById(row).performClick();
        UserProfilePhotoUploadActivity photo = open(UserProfilePhotoUploadActivity.class);
        RecyclerView slots = photo.findViewById(R.id.rv_images);
        for (int i = 0; i < names.length; i++) {
            // measure(0, 0) is UNSPECIFIED both ways; laying out again at 1080x3000 each round,
            // after the previous pick has updated the list, makes the holder for slot i exist.
            slots.measure(0, 0);
            slots.layout(0, 0, 1080, 3000);
            // Each slot's add button starts the permission and picker flow that pick then
            // completes.
            slots.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ivAdd).performClick();
            pick(photo, picture(names[i]));
        }
        photo.findViewById(R.id.tv_submit).performClick();
        deliver(profile, photo);
    }

    /** Grants the asked permissions, chooses the album in the popup and hands a picture back as PictureSelector does. */
    private static void pick(Activity screen, File file) {
        // The last permission request carries the request code and names the screen asked for;
        // answering with an array of zeros grants each of them.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        AppRun.settle(300);
        latestPopup().getContentView().findViewById(R.id.tvUploadPhoto).performClick();
        AppRun.settle(900);
        Intent picker = nextStarted();
        // The picker is the picture library's activity; any further starts the click caused are
        // drained so later checks see none.
        assertTrue(picker.getComponent().getClassName().startsWith("com.luck.picture.lib."));
        while (nextStarted() != null) {
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        // Returns one picked file the way the picker's own result intent does, addressed with the
        // picker intent.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        AppRun.settle(1500);
    }

    private static File picture(String name) {
        try {
            File file = File.createTempFile("picture-" + name, ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The file holds text, not an image; the checks here read only its path and .png
                // name.
                out.write(("picture " + name).getBytes(StandardCharsets.UTF_8));
            }
            return file;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    // ------------------------------------------------------------------ accounts on the backend stand-in

    private static String http(String method, String path, String token, String body, String type) {
        try {
            // The base URL comes from the system property named by BackendServer.BASE_PROPERTY and
            // the path is appended, e.g. "/srapi/account/hcpInfo".
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(BackendServer.BASE_PROPERTY) + path).openConnection();
            c.setRequestMethod(method);
            // The session token goes in a "token" header, and only when one is given.
            if (token != null) c.setRequestProperty("token", token);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", type);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            // getInputStream throws on an error status, so a refused request fails the test
            // through the AssertionError below.
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                // read returns -1 at the end of the reply, which ends the loop.
                for (int n; (n = in.read(buf)) > 0; ) reply.write(buf, 0, n);
            }
            return reply.toString("UTF-8");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A new account, logged in by SMS code and in the app, with the given profile fields (JSON) or none. */
    private static String newUser(String fields) {
        // ++phones gives a number not used before in this run, padded to 8 digits after "139".
        String phone = "139" + String.format("%08d", ++phones);
        String form = "application/x-www-form-urlencoded";
        // Asks the backend to issue a code for the phone, which smsLogin then needs.
        http("POST", "/srapi/verifyphone/sendcode", null, "phone=" + phone, form);
        // Code login as the app's own request does it; the reply's data holds the new account's
        // token and id.
        JsonObject auth = JsonParser.parseString(http("POST", "/srapi/auth/smsLogin", null,
                "phone=" + phone + "&code=" + BackendServer.smsCode(phone) + "&device=android", form)).getAsJsonObject().getAsJsonObject("data");
        String token = auth.get("token").getAsString();
        // With fields, the JSON is saved as the account's profile; null leaves an account with no
        // role or profile, as roleGatesLeadToRoleChoiceCertificatesOrProfile needs.
        if (fields != null) http("POST", "/srapi/auth/updateInfo", token, fields, "application/json");
        // From here the app acts as the new account.
        LoginUtils.updateToken(token, auth.get("id").getAsString());
        return token;
    }

    /** A doctor whose basic profile is filled and who has no certificates yet (role "info"). */
    private static String hcp(String name) {
        // A profile with waitRole "hcp", the given name and a hospital, department and title, the
        // kinds of fields the basic profile screen fills.
        return newUser("{\"waitRole\":\"hcp\",\"name\":\"" + name + "\",\"hospital\":\"h1\",\"department\":\"d11\",\"title\":2}");
    }

    private static JsonObject profile(String token) {
        // The profile the backend stores for token; tests read avatar, skill and identification
        // from it.
        return JsonParser.parseString(http("GET", "/srapi/account/hcpInfo", token, null, null)).getAsJsonObject().getAsJsonObject("data");
    }
}
