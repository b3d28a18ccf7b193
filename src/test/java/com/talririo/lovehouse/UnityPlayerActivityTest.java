/*
 * Checks, under Robolectric, the parts of UnityPlayerActivity outside payment: start-up,
 * forwarding of lifecycle and input to the Unity view, permissions, device id, package install,
 * the exit dialog, analytics, clipboard and WeChat sharing. Stubs log what they receive under tags
 * such as Unity, HMS and CPSHelper, and the tests compare those messages in order through logged.
 * logged and idle are package-visible so that HuaweiPayTest can reuse them.
 */
package com.talririo.lovehouse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /**
     * One per test, so each test sets up its own activity.
     */
    private final ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class);

    static List<String> logged(String tag) {
        // Only the message text, in logging order, for this tag.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    static void idle() {
        // Runs every task queued on the main looper, such as posted listeners or a dialog's
        // dismissal.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private UnityPlayerActivity start() {
        UnityPlayerActivity activity = controller.setup().get();
        // Clears what setup started and logged, so each test sees only its own screens and
        // messages.
        shadowOf(activity).clearNextStartedActivities();
        ShadowLog.clear();
        return activity;
    }

    @Test
    public void startsWithTheUnityViewAsFocusedContent() {
        // Calls setup directly rather than start, which keeps the start-up log lines this test
        // checks.
        UnityPlayerActivity activity = controller.setup().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // The application registers with HMS under its package name.
        assertTrue(logged("HMS").contains("setApplication com.talririo.lovehouse"));
        // The Unity view must be the first child of the content frame.
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof UnityPlayer);
        assertTrue(content.isFocused());
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        // Start-up must reach Unity as start, then resume, before anything else.
        assertEquals(Arrays.asList("start", "resume"), logged("Unity").subList(0, 2));
    }

    @Test
    public void lifecycleReachesUnity() {
        UnityPlayerActivity activity = start();
        Configuration config = new Configuration();
        activity.onLowMemory();
        activity.onConfigurationChanged(config);
        // RUNNING_CRITICAL is logged as lowMemory, while RUNNING_LOW below adds nothing, hence two
        // lowMemory entries in the expected list.
        activity.onTrimMemory(UnityPlayerActivity.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onWindowFocusChanged(false);
        activity.onTrimMemory(UnityPlayerActivity.TRIM_MEMORY_RUNNING_LOW);
        Intent intent = new Intent("newest");
        // newIntent must replace the activity's intent without reaching Unity; destroy reaches
        // Unity as quit.
        controller.newIntent(intent).pause().stop().destroy();
        assertEquals(intent, activity.getIntent());
        assertEquals(Arrays.asList("lowMemory", "configurationChanged " + config, "lowMemory",
                "windowFocusChanged false", "pause", "stop", "quit"), logged("Unity"));
    }

    @Test
    public void inputReachesUnity() {
        UnityPlayerActivity activity = start();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A);
        // A characters event, which must be forwarded like the single key presses.
        KeyEvent multiple = new KeyEvent(0, "ab", 0, 0);
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0);
        MotionEvent generic = MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 5, 5, 0);
        assertTrue(activity.dispatchKeyEvent(down));
        assertTrue(activity.dispatchKeyEvent(up));
        assertTrue(activity.dispatchKeyEvent(multiple));
        assertTrue(activity.onTouchEvent(touch));
        assertTrue(activity.onGenericMotionEvent(generic));
        // Each event goes to Unity unchanged and in order, and each dispatch returns true.
        assertEquals(Arrays.asList("injectEvent " + down, "injectEvent " + up, "injectEvent " + multiple,
                "injectEvent " + touch, "injectEvent " + generic), logged("Unity"));
    }

    @Test
    public void startAsksForEachPermissionNotGranted() {
        // With storage write granted, only the internet permission is left to ask for, under
        // request code 13.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowActivity.PermissionsRequest last = shadowOf(controller.setup().get()).getLastRequestedPermission();
        assertEquals(13, last.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.INTERNET}, last.requestedPermissions);
    }

    @Test
    public void imeiOnlyWithPhoneStatePermission() {
        UnityPlayerActivity activity = start();
        // The device id is set before the permission, so an empty result shows the permission
        // check, not a missing id.
        shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
        // Without READ_PHONE_STATE the id is an empty string, not null.
        assertEquals("", activity.getimeiid());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("860000000000001", activity.getimeiid());
    }

    @Test
    public void installOpensTheDownloadedPackageThroughTheFileProvider() {
        UnityPlayerActivity activity = start();
        // The file name is looked up under the Download folder.
        activity.installNormal("game.apk");
        Intent install = shadowOf(activity).getNextStartedActivity();
        Uri uri = install.getData();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The package goes out as a content URI from the app's file provider, not as a file URI.
        assertEquals("content://com.talririo.lovehouse.provider", uri.getScheme() + "://" + uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/Download/game.apk"));
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Exact equality means no flag other than the read grant is set.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags());
    }

    @Test
    public void exitDialogCancelsOrStopsAnalyticsAndKillsTheProcess() {
        UnityPlayerActivity activity = start();
        activity.GameExit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(R.drawable.app_icon, ((ShadowAlertDialog) shadowOf(dialog)).getIconId());
        // The negative button only closes the dialog: no analytics stop and no kill.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        activity.GameExit();
        // The positive button stops analytics once and kills this process.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("Stop"), logged("CPSHelper"));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void analyticsGetsSessionStartAndUser() {
        UnityPlayerActivity activity = start();
        activity.CPSHelperStart("channel1", "key1", "stat1");
        activity.CPSHelperLogin("user1", "role1", "12");
        // Arguments pass through in order, joined by spaces.
        assertEquals(Arrays.asList("Start channel1 key1 stat1", "SetCurrentUserInfo user1 role1 12"), logged("CPSHelper"));
    }

    @Test
    public void copyTextFillsTheClipboard() {
        UnityPlayerActivity activity = start();
        activity.CopyText("invite-42");
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareTextStartsWeChatWhenInstalledUnlessEmpty() {
        UnityPlayerActivity activity = start();
        // Sharing returns the strings true and false, not booleans; without WeChat it fails with a
        // toast.
        assertEquals("false", activity.shareText("come play", 0));
        assertEquals("未检测到微信，请先安装微信~~", ShadowToast.getTextOfLatestToast());
        installWeChat();
        // Empty text fails before any screen starts.
        assertEquals("false", activity.shareText("", 0));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("true", activity.shareText("come play", 0));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", share.getPackage());
        assertEquals("come play", share.getStringExtra("text"));
        assertEquals(0, share.getIntExtra("scene", -1));
        assertEquals("true", activity.shareText("come play", 2));
        // Scene 2 arrives as scene 1 in the share intent, while 0 is kept as 0.
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("scene", -1));
    }

    @Test
    public void shareImageAndWebPageSendTheAssetAndA120PixelThumb() {
        UnityPlayerActivity activity = start();
        installWeChat();
        assertEquals("true", activity.shareImage("share.png", 1));
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals("true", activity.shareWebPage("https://game.example/invite", "share", "Love House", "Come", 0));
        Intent page = shadowOf(activity).getNextStartedActivity();
        // The full image keeps a width of 240, while both thumbnails are scaled to 120 by 120.
        assertEquals(240, decode(image.getByteArrayExtra("imageData")).getWidth());
        // Three extras are joined so one assertion checks them all.
        assertEquals("https://game.example/invite Love House Come", page.getStringExtra("webpageUrl") + " "
                + page.getStringExtra("title") + " " + page.getStringExtra("description"));
        for (Intent share : new Intent[]{image, page}) {
            Bitmap thumb = decode(share.getByteArrayExtra("thumbData"));
            assertEquals("120x120", thumb.getWidth() + "x" + thumb.getHeight());
        }
    }

    private static void installWeChat() {
        // Registering com.tencent.mm with the shadow package manager is what makes the activity
        // treat WeChat as installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    private static Bitmap decode(byte[] png) {
        // Gives null for bytes that are not an image, which makes the size checks throw.
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }
}
