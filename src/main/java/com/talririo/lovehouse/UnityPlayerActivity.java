/*
 * Hosts the Unity player full-screen and connects it to platform services: WeChat sharing, Huawei
 * sign-in and payment, a CPS statistics helper, the clipboard, APK installation and an exit
 * dialog. Most lifecycle, focus, memory and input callbacks are forwarded to the UnityPlayer.
 * Several methods create the HuaWeiManager lazily, and its floating buoy is shown on resume and
 * hidden on pause. A purchase runs in stages: PayGoods stores the product, user and zone in fields
 * and asks the manager to check the payment environment. onActivityResult then starts the payment
 * with those stored values, and later hands the result to the manager, whose listener set in init
 * reports the outcome to Unity. The WeChat share methods return the strings "true" or "false"
 * rather than booleans.
 */
package com.talririo.lovehouse;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Toast;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.xiaowo.CheckEnvListener;
import com.huawei.hms.xiaowo.HttpUtil;
import com.huawei.hms.xiaowo.HuaWeiManager;
import com.huawei.hms.xiaowo.LogUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.unity3d.player.UnityPlayer;
import com.you9.cps.CPSHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class UnityPlayerActivity extends Activity {
    /**
     * The Unity view that fills the whole window; the callbacks below pass lifecycle, focus,
     * configuration, memory and input events on to it.
     */
    protected UnityPlayer mUnityPlayer; 
    //Log tag
    private static final String TAG = "UnityPlayerActivity";

    /**
     * Statistics helper: CPSHelperStart starts it, CPSHelperLogin gives it the current user, and
     * in this class it is stopped only when the exit dialog is confirmed.
     */
    private CPSHelper CPS = new CPSHelper();
    /**
     * Edge length in pixels of the square share thumbnails. Images are scaled to 120x120 whatever
     * their aspect ratio, so non-square pictures come out stretched.
     */
    private int THUMB_SIZE=120;
    /**
     * Purchase parameters saved by PayGoods, so that the environment-check result in
     * onActivityResult (code 6119) can start the payment with the same product, user and zone.
     */
    private String mProductNo,mUser,mChannelType;
    /**
     * WeChat API handle, created in onCreate with the app id from string resources. Each share
     * method uses it to check that WeChat is installed and to send the request.
     */
    private IWXAPI api;
//    华为支付调用管理类
    private HuaWeiManager mHuaWeiManager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The no-title feature has to be requested before any content view is set, so this comes
        // first, even ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The player is created and made the whole content view, then given focus so that key
        // events reach it.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        api = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id));
        // Runtime permission prompts are issued once, at creation, after the player view is in
        // place.
        requestPermission();
    }

    @Override protected void onNewIntent(Intent intent)
    {
        // Storing the new intent makes later getIntent calls return it instead of the intent that
        // first launched the activity.
        setIntent(intent);
    }

    @Override protected void onDestroy ()
    {
        // Unity is shut down first, then the Huawei manager is released, and only then does the
        // framework's own teardown run.
        mUnityPlayer.quit();
        release();
        super.onDestroy();
    }

    @Override protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
        // Creating the manager here lets the buoy be hidden even if no payment or init call has
        // created it yet.
        if(mHuaWeiManager ==null)  mHuaWeiManager =new HuaWeiManager(this);
        mHuaWeiManager.hideBuoyClient(this);
    }

    @Override protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        if(mHuaWeiManager ==null)  mHuaWeiManager =new HuaWeiManager(this);
        // The floating buoy appears only while the activity is in the foreground; onPause hides it
        // again.
        mHuaWeiManager.showBuoyClient(this);
    }

    @Override protected void onStart()
    {
        super.onStart();
        mUnityPlayer.start();
    }

    @Override protected void onStop()
    {
        super.onStop();
        mUnityPlayer.stop();
    }

    @Override public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the critical running level is forwarded as low memory; milder trim levels are not
        // passed to Unity.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

//    Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override public boolean dispatchKeyEvent(KeyEvent event) { if (event.getAction() == KeyEvent.ACTION_MULTIPLE) return mUnityPlayer.injectEvent(event); return super.dispatchKeyEvent(event); }
    /**
     * Key up/down, touch and generic motion events go straight to Unity, and Unity's return value
     * decides whether the event counts as handled.
     */
    @Override public boolean onKeyUp(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onTouchEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }

//  华为支付
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The framework callback runs first; the request code then selects between Huawei sign-in,
        // the payment environment check and the payment result.
        super.onActivityResult(requestCode, resultCode, data);
        // 3000: 华为账号登录, 6119: 支付环境检查, 6120: 支付结果
        if (3000 == requestCode) {
            handleSignInResult(data);
        } else if (6119 == requestCode) {
            // Result code 0 means the environment check passed, and the payment then starts with
            // the fields saved by PayGoods. Any other result code ends the flow here without a log
            // line or a message to Unity.
            if (resultCode == 0) {
                Log.i(TAG, "支付环境正确");
                mHuaWeiManager.pmsPay(this,mChannelType,mUser,mProductNo);
            }
        } else if (6120 == requestCode) {
            // A missing result intent is only logged and is never handed to the manager for
            // parsing.
            if (data == null) {
                Log.e("onActivityResult", "data is null");
                return;
            }
            if(mHuaWeiManager ==null)  mHuaWeiManager =new HuaWeiManager(this);
            // The outcome is handed to the manager for decoding. The listener registered in init
            // is what reports pay success, failure or cancellation to Unity.
            mHuaWeiManager.parsePayResult(this,requestCode,resultCode,data);
        } else {
            Log.e(TAG, "unknown requestCode in onActivityResult");
        }
    }

    /**
     * Turns the sign-in result (request code 3000) into a Huawei ID task and attaches listeners,
     * so the outcome arrives through callbacks rather than a return value. A null intent stops
     * here after a log line.
     */
    private void handleSignInResult(Intent intent) {
        if (null == intent) {
            Log.i(TAG, "signIn intent is null");
            return;
        }
        Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(intent);
        authHuaweiIdTask.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
            @Override
            public void onSuccess(AuthHuaweiId authHuaweiId) {
                Log.i(TAG, "sign in success.");
                // On success the signed-in account goes to the manager's currentPlayerInfo; on
                // failure the user sees a long "login failed." toast instead.
                mHuaWeiManager.currentPlayerInfo(UnityPlayerActivity.this,authHuaweiId);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "parseAuthResultFromIntent failed");
                Toast.makeText(UnityPlayerActivity.this, "login failed.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /*
        读取设备IMEI，获取失败时返回空字符串
    * */
    public String getimeiid(){
        // Below Android 6.0, with no telephony service, or on any exception, the result is an empty
        // string rather than null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try{
                Log.d("eeeee", "getimeiid");
                TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                if(tm == null )   {
                    Log.d("eeeee", "imei:"+null);
                    return "";}
                // This only checks an existing grant and never asks for one. The prompt comes from
                // requestPermission at startup, so until the user accepts, this path returns an
                // empty string.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    Log.d("eeeee", "imei:"+tm.getDeviceId());
                    return  tm.getDeviceId();
                }else{
                    return  "";
                }
            }
            catch (Exception e){
                Log.d("eeeee", "getimeiidError");

                return "";
            }
        }else{
            return  "";
        }
    }

    /**
     * Opens the system installer for an APK in the public Downloads folder; for example, name
     * "game.apk" resolves to Downloads/game.apk.
     */
    @SuppressLint("WrongConstant")
    public void installNormal(String name) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){//安卓7及以上需要通过FileProvider提供文件
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//给目标应用授权临时读取文件URL的权限。
            // The authority is the package name plus ".provider". It has to match a FileProvider
            // declared for the app, or getUriForFile throws.
            Uri contentUri =FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
            intent.setDataAndType(contentUri,"application/vnd.android.package-archive");
        }else {
            intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name)), "application/vnd.android.package-archive");
            // setFlags replaces any earlier flags rather than adding to them, so each branch
            // carries only its own flag: the read grant on Android 7+, the new-task flag below
            // that.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
    }


    /**
     * Returns "true" once a text request is handed to WeChat. It returns "false" silently when the
     * text is null or empty, and "false" with a toast when WeChat is missing. Scene 0 targets a
     * chat session; any other value, for example 1, targets the timeline.
     */
    public String shareText(String text,int scene) {
        String res = "";
        if(api.isWXAppInstalled()){
            //检测到微信安装,文字分享打开
            if (!TextUtils.isEmpty(text)) {
                // 初始化一个WXTextObject对象，填写分享的文本内容
                WXTextObject textObj = new WXTextObject();
                textObj.text = text;

                // 用WXTextObject对象初始化一个WXMediaMessage对象
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = textObj;
                // The same text also serves as the message description.
                msg.description = text;

                // 构造一个Req
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("text");
                req.message = msg;
                req.scene = scene==0? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                // 调用api接口，发送数据到微信
                api.sendReq(req);
                res = "true";
            }else{
                res = "false";
            }
        }else{
            Toast.makeText(this, "未检测到微信，请先安装微信~~", Toast.LENGTH_LONG).show();
            res = "false";
        }
        return res;
    }

    /**
     * The url is an asset path read exactly as given, with no extension added. The full bitmap
     * becomes the shared image and a 120x120 PNG copy becomes the thumbnail. The result depends
     * only on whether WeChat is installed.
     */
    public String shareImage(String url,int scene) {
        String res = "";
        if(api.isWXAppInstalled()){
            //检测到微信安装
            Log.d("eeeee", "微信分享图片："+url);
            Bitmap bmp = getimageFullname(url); //读取图片
            Log.d("eeeee", "微信分享图片：12312312");
            WXImageObject imgObj = new WXImageObject(bmp);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            /* 生成所需大小的缩略图 */
            Bitmap shareBitmap = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
            msg.thumbData = bmpToByteArray(shareBitmap);

            //构造Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img"); //构建Req唯一标识
            req.message = msg;
            req.scene = scene==0? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            //调用api接口发送数据到微信
            api.sendReq(req);
            res = "true";
        }else{
            Toast.makeText(this, "未检测到微信，请先安装微信~~", Toast.LENGTH_LONG).show();
            res = "false";
        }
        return res;
    }
    //    分享链接  点击分享的网页
    public String shareWebPage(String url,String name,String title,String description,int scene){
        // The name is an asset name without extension, because getimage appends ".png"; for
        // example "icon" loads icon.png. That bitmap only feeds the thumbnail, while the url
        // becomes the page the share opens.
        String res = "";
        if(api.isWXAppInstalled()){
            //检测到微信安装
            Bitmap bmp = getimage(name);
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = description;
            /* 生成所需大小的缩略图 */
            Bitmap shareBitmap = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
            msg.thumbData = bmpToByteArray(shareBitmap);

            //构造Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = scene==0? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            //调用api接口发送数据到微信
            api.sendReq(req);
            res = "true";
        }else{
            Toast.makeText(this, "未检测到微信，请先安装微信~~", Toast.LENGTH_LONG).show();
            res = "false";
        }
        return res;
    }

    /**
     * Encodes the bitmap as PNG. The quality value 100 has no effect because PNG is lossless. The
     * bytes are copied out before the stream is closed, and closing a ByteArrayOutputStream does
     * nothing to them.
     */
    private static byte[] bmpToByteArray(final Bitmap bmp) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private static String buildTransaction(final String type) {
        // Tags each request with its type followed by the current time in milliseconds, such as
        // "img" plus the millisecond count. A null type yields the timestamp alone.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Loads "<imgpath>.png" from the app's assets and decodes it by casting the resulting Drawable
     * to BitmapDrawable. Failures to open are printed, not rethrown.
     */
    private Bitmap getimage(String imgpath){
        AssetManager am = getAssets();
        InputStream is = null;
        try {
            is = am.open(imgpath + ".png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = ((BitmapDrawable) Drawable.createFromStream(is, null)).getBitmap();
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Works like getimage, except that the asset path is used exactly as given, extension
     * included.
     */
    private Bitmap getimageFullname(String imgpath){
        Log.d("eeeee", "微信分享图片名称："+imgpath);
        AssetManager am = getAssets();
        InputStream is = null;
        try {
            is = am.open(imgpath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = ((BitmapDrawable) Drawable.createFromStream(is, null)).getBitmap();
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }



    //*********************** 游戏、切换账号 退出 调用
    public void GameExit(){
        // Only shows the confirmation dialog; nothing closes until the user confirms.
        dialog_Exit(this);
    }
    void dialog_Exit(Context context) {
        // Confirm stops the statistics helper and then kills the process; cancel just closes the
        // dialog.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context );
        builder.setMessage("确定要退出吗?");
        builder.setTitle("提示");
        builder.setIcon(R.drawable.app_icon);
        builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                dialog.dismiss();
                CPS.Stop();
                // Killing the process ends it at once, so onDestroy and release() do not run on
                // this path. That is why CPS has to be stopped on the line before.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    //***********************  游戏统计分析 相关方法
    public void CPSHelperStart(String ChannelID,String AppKEY,String DXXStatKey){
        // Starts statistics with the channel, the app key and the stat key, passing this activity
        // as the context.
        CPS.Start(ChannelID,this,AppKEY,DXXStatKey);
    }
    public void CPSHelperLogin(String UserName,String RoleName,String Level){
        CPS.SetCurrentUserInfo(UserName,RoleName,Level);
    }
    public void CopyText(String text){
        // Replaces the clipboard's primary clip with the text under the label "simple text copy",
        // then confirms with a long toast.
        ClipboardManager cmb = (ClipboardManager) UnityPlayerActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("simple text copy", text));
        Toast.makeText(UnityPlayerActivity.this, "复制成功", Toast.LENGTH_LONG).show();
    }

    //********************** 华为支付
    private CheckEnvListener mCheckEnvListener = new CheckEnvListener() {
        @Override
        public void onCheckSuccess() {
            //检测成功
        }

        @Override
        public void onCheckFail() {
            //检测失败
        }

    };
    // 请求权限
    private void requestPermission(){
        String[] REQUEST_PERMISSIONS = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.SYSTEM_ALERT_WINDOW,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.SYSTEM_ALERT_WINDOW,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.INTERNET,

                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        // Each permission is requested on its own, with its array index as the request code, and
        // the loop does not wait for any answer. Below Android 6.0 nothing is requested.
        for (int i = 0; i < REQUEST_PERMISSIONS.length; i++) {
            // The version check sits inside the loop, so on older Android each entry only logs the
            // SDK level. For example, READ_PHONE_STATE is index 1 and is requested with code 1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (ContextCompat.checkSelfPermission(this, REQUEST_PERMISSIONS[i]) != PackageManager.PERMISSION_GRANTED) {
                    //申请权限
                    ActivityCompat.requestPermissions(this, new String[]{REQUEST_PERMISSIONS[i]},
                            i);
                    LogUtil.v(TAG, " requestPermission= " +REQUEST_PERMISSIONS[i]);


                } else {
                    LogUtil.v(TAG, "has permission= " +REQUEST_PERMISSIONS[i]);
                }

            } else {
                LogUtil.v(TAG, " Build.VERSION.SDK_INT= " + Build.VERSION.SDK_INT);

            }
        }

    }
    /**
     * Registers the pay listener first and only then initializes the Huawei SDK. The listener
     * forwards each outcome to the Unity object "PayEventObj" through PurchaseSuccess,
     * PurchaseFailed or PurchaseCancel.
     */
    public void init(final String loginCode) {
        Log.v(TAG, "init ");

        if(mHuaWeiManager ==null)  mHuaWeiManager =new HuaWeiManager(this);

        mHuaWeiManager.setPSMPayListener(new HuaWeiManager.PSMPayListener() {
            @Override
            public void onPaySuccess(String productno) {
                LogUtil.v(TAG, "onPaySuccess productno= " + productno);
                // Success sends the converted numeric product code, for example "LB04" becomes
                // "208"; failure and cancel send an empty string.
                UnityPlayer.UnitySendMessage("PayEventObj", "PurchaseSuccess", convertProductno(productno));
            }

            @Override
            public void onPayFail() {
                LogUtil.v(TAG, "onPayFail ");
                UnityPlayer.UnitySendMessage("PayEventObj", "PurchaseFailed", "");
            }

            @Override
            public void onPayCancel() {
                LogUtil.v(TAG, "onPayCancel ");
                UnityPlayer.UnitySendMessage("PayEventObj", "PurchaseCancel", "");
            }
        });
        mHuaWeiManager.initSDK(this);


    }
    /**
     * Maps Huawei product numbers to numeric codes: JB01–JB05 become 201–205, LB01 and LB02 become
     * 206 and 207, LB04 becomes 208, LB03 becomes 209, and LB05–LB16 become 210–221. JB99 also
     * becomes 201. Any other value, null included, gives an empty string.
     */
    private String convertProductno(String productno) {
        String tempProductNo = "";


        if ("JB01".equals(productno)) {
            tempProductNo = "201";
        } else if ("JB02".equals(productno)) {
            tempProductNo = "202";
        } else if ("JB03".equals(productno)) {
            tempProductNo = "203";
        } else if ("JB04".equals(productno)) {
            tempProductNo = "204";
        } else if ("JB05".equals(productno)) {
            tempProductNo = "205";
        } else if ("LB01".equals(productno)) {
            tempProductNo = "206";
        } else if ("LB02".equals(productno)) {
            tempProductNo = "207";
        } else if ("LB04".equals(productno)) {
            tempProductNo = "208";
        } else if ("LB03".equals(productno)) {
            tempProductNo = "209";
        } else if ("LB05".equals(productno)) {
            tempProductNo = "210";
        } else if ("LB06".equals(productno)) {
            tempProductNo = "211";
        } else if ("LB07".equals(productno)) {
            tempProductNo = "212";
        } else if ("LB08".equals(productno)) {
            tempProductNo = "213";
        } else if ("LB09".equals(productno)) {
            tempProductNo = "214";
        } else if ("LB10".equals(productno)) {
            tempProductNo = "215";
        } else if ("LB11".equals(productno)) {
            tempProductNo = "216";
        } else if ("LB12".equals(productno)) {
            tempProductNo = "217";
        } else if ("LB13".equals(productno)) {
            tempProductNo = "218";
        } else if ("LB14".equals(productno)) {
            tempProductNo = "219";
        } else if ("LB15".equals(productno)) {
            tempProductNo = "220";
        } else if ("LB16".equals(productno)) {
            tempProductNo = "221";
        } else if ("JB99".equals(productno)) {
            tempProductNo = "201";
        }

        Log.v(TAG, "convertProductno productNo= " + productno + " newProductNo= " + tempProductNo);
        return tempProductNo;
    }
    private void release() {
        Log.v(TAG, "release ");

        // Because the manager is created here if needed, release() always has an instance to call.
        if(mHuaWeiManager ==null)  mHuaWeiManager =new HuaWeiManager(this);
        mHuaWeiManager.release();

    }

    /**
     * Saves the purchase parameters for onActivityResult, points HttpUtil at siteType, and asks
     * the manager to check the payment environment. The integer product id becomes a string, so
     * 205 becomes "205". The log calls zoneId "channelType", after the field it is stored in.
     */
    public void PayGoods(int ProductId, String userid, final String zoneId, String siteType) {

        Log.i(TAG, "PayGoods payId= " + ProductId + " user= " + userid + "  channelType= " + zoneId);

        // BASE_URL is a static field, so this value also applies to every later HttpUtil use, not
        // just this purchase.
        HttpUtil.BASE_URL = siteType;

        mProductNo = "" + ProductId;
        mChannelType = zoneId;
        mUser = userid;
        if (mHuaWeiManager == null) mHuaWeiManager = new HuaWeiManager(this);
        mHuaWeiManager.pmsEnvReady(this, zoneId, userid, "" + ProductId);
    }
    /**
     * 查询未完成的订单
     */
    public void checkOrderLost() {
        Log.v(TAG, "checkOrderLost ");
        mHuaWeiManager.queryUnPayDetail(this);
    }
    /**
     * 原生广告展示接口
     *
     * @param x
     * @param y
     * @param w
     * @param h
     */
    public void showNativeAd(float x, float y, float w, float h) {
        Log.v(TAG, "showNativeAd x= " + x + " y= " + y + " w= " + w + " h= " + h);

    }

    /**
     * 原生广告关闭接口
     */
    public void nativeAdClose() {
        Log.v(TAG, "nativeAdClose ");

    }

    /**
     * 激励视频播放接口
     */
    public void showVideoAd(String mes) {
        Log.v(TAG, "showVideoAd mes= " + mes);

    }
}
