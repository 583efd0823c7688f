/*
 * Static helpers that build and queue user-account and message requests for a remote HTTP API:
 * social and password login, mobile registration, password reset, profile, credits, avatar upload
 * and the message inbox. Each method starts from a parameter map or part list supplied by the
 * inherited RequestBuilder helpers and adds its own fields. It then wraps them in an ApiRequest or
 * MultipartRequest together with a Gson type describing the expected TDataResult payload, and
 * passes that to enqueue. Results reach the caller only through the ResultCallback. Several
 * methods share one operation string and differ only in the fields they send, and nothing here
 * enforces an order between them.
 */
package com.lorvelia.api;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lorvelia.api.entity.user.TCredit;
import com.lorvelia.api.entity.user.TForgetPassword;
import com.lorvelia.api.entity.user.TNewMessage;
import com.lorvelia.api.entity.user.TNewMsgNumber;
import com.lorvelia.api.entity.user.TPortrait;
import com.lorvelia.api.entity.user.TUser;
import com.lorvelia.api.entity.user.TUserLogin;
import com.lorvelia.api.network.ApiRequest;
import com.lorvelia.api.network.FilePart;
import com.lorvelia.api.network.MultipartRequest;
import com.lorvelia.api.network.ResultCallback;
import com.lorvelia.api.network.TDataResult;
import com.lorvelia.api.network.TextPart;
import com.lorvelia.api.request.ApiInitializer;
import com.lorvelia.api.request.RequestBuilder;
import com.lorvelia.code.RsaCipher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds no state of its own; every method is static and relies on the inherited buildCommonParams,
 * buildCommonParamList, createDefaultRequest, createRequest and enqueue.
 */
public class UserApi extends RequestBuilder {

    // 第三方登录
    // QQ登录
    public static void loginByQq(String openid, String username, ResultCallback<TUserLogin> callback) {
        // Fields put after buildCommonParams replace any common entry with the same key, since
        // they go into the same map.
        Map<String, String> params = buildCommonParams("qq", "user");
        params.put("openid", openid);
        params.put("username", username);

        // The anonymous TypeToken subclass keeps the generic argument available at runtime, so
        // Gson can parse the body as TDataResult<TUserLogin> rather than a raw map; every method
        // below uses the same pattern with its own payload type.
        ApiRequest request =
                createDefaultRequest(params, callback, new TypeToken<TDataResult<TUserLogin>>(){}.getType());
        // Login requests switch caching off, unlike loadUserDetail, which turns it on with its own
        // key.
        request.setShouldCache(false);
        enqueue(request);
    }

    // QQ注册
    public static void registerByQq(String openid, String username, ResultCallback<TUserLogin> callback) {
        Map<String, String> params = buildCommonParams("regqq", "user");

        // Registration removes to8to_token and uid from the common map when they are present, so
        // the request carries no session identity from an earlier login.
        if (params.containsKey("to8to_token")) params.remove("to8to_token");
        if (params.containsKey("uid")) params.remove("uid");

        params.put("openid", openid);
        params.put("username", username);

        ApiRequest request =
                createDefaultRequest(params, callback, new TypeToken<TDataResult<TUserLogin>>(){}.getType());
        request.setShouldCache(false);
        enqueue(request);
    }

    // QQ绑定
    public static void bindQq(String openid, String username, String password, ResultCallback<TUserLogin> callback) {
        Map<String, String> params = buildCommonParams("bindqq", "user");

        params.put("openid", openid);
        params.put("username", username);
        // The password goes into the map exactly as the caller passes it; only mobile numbers are
        // run through RsaCipher in this class.
        params.put("password", password);

        ApiRequest request =
                createDefaultRequest(params, callback, new TypeToken<TDataResult<TUserLogin>>(){}.getType());
        request.setShouldCache(false);
        enqueue(request);
    }

    // 微博登录
    public static void loginByWeibo(String openid, String username, ResultCallback<TUserLogin> callback) {
        Map<String, String> params = buildCommonParams("weibo", "user");

        params.put("openid", openid);
        params.put("username", username);

        ApiRequest request =
                createDefaultRequest(params, callback, new TypeToken<TDataResult<TUserLogin>>(){}.getType());
        request.setShouldCache(false);
        enqueue(request);
    }

    // 微博注册
    public static void registerByWeibo(String openid, String username, ResultCallback<TUserLogin> callback) {
        Map<String, String> params = buildCommonParams("regweibo", "user");

        // Same key removal as registerByQq, for the same reason.
        if (params.containsKey("to8to_token")) params.remove("to8to_token");
        if (params.containsKey("uid")) params.remove("uid");

        params.put("openid", openid);
        params.put("username", username);

        ApiRequest request =
                createDefaultRequest(params, callback, new TypeToken<TDataResult<TUserLogin>>(){}.getType());
        request.setShouldCache(false);
        enqueue(request);
    }

    // 微博绑定
    public static void bindWeibo(String openid, String username, String password, ResultCallback<TUserLogin> callback) {
        Map<String, String> params = buildCommonParams("bindweibo", "user");
        params.put("openid", openid);
        params.put("username", username);
        params.put("password", password);

        ApiRequest request =
                createDefaultRequest(params, callback, new TypeToken<TDataResult<TUserLogin>>(){}.getType());
        request.setShouldCache(false);
        enqueue(request);
    }

    // 密码登录
    public static void loginByPassword(String password, String mobile, ResultCallback<TUserLogin> callback) {
        Map<String, String> params = buildCommonParams("Ownerv2_0", "user");

        // Password login also drops any existing token and uid before sending credentials.
        if (params.containsKey("to8to_token")) params.remove("to8to_token");
        if (params.containsKey("uid")) params.remove("uid");

        params.put("password", password);
        // The phone number is encrypted and sent under the username key, not mobile, and this
        // request goes to the explicit oauth.php URL through createRequest instead of the default
        // endpoint.
        params.put("username", RsaCipher.encrypt(mobile));

        ApiRequest request =
                createRequest(params, "http://mobileapi.example/oauth.php", callback, new TypeToken<TDataResult<TUserLogin>>(){}.getType());
        request.setShouldCache(false);
        enqueue(request);
    }

    // 手机注册
    public static void sendRegisterCode(String msgType, String codeType, String mobile, ResultCallback<String> callback) {
        // First of three calls sharing the Regeditv2_0 operation; this one sends the encrypted
        // mobile with msgType and no captcha, and leaves the cache setting as createRequest made
        // it.
        Map<String, String> params = buildCommonParams("Regeditv2_0", "user");

        params.put("mobile", RsaCipher.encrypt(mobile));
        params.put("msgType", msgType);

        ApiRequest request =
                createRequest(params, "http://mobileapi.example/oauth.php", callback, new TypeToken<TDataResult<String>>(){}.getType());
        enqueue(request);
    }

    // 第一步：提交验证码
    public static void registerByMobile(String mobile, String captcha, ResultCallback<String> callback) {
        // Same operation as sendRegisterCode, but with a captcha instead of msgType, so the
        // request is told apart only by which fields are present.
        Map<String, String> params = buildCommonParams("Regeditv2_0", "user");
        params.put("mobile", RsaCipher.encrypt(mobile));
        params.put("captcha", captcha);
        ApiRequest request =
                createRequest(params, "http://mobileapi.example/oauth.php", callback, new TypeToken<TDataResult<String>>(){}.getType());
        request.setShouldCache(false);
        enqueue(request);
    }

    // 第二步：提交用户设置
    public static void registerWithMobile(String mobile, String captcha, String password,
            String nickname, String filePath, String deviceId, ResultCallback<TUserLogin> callback) {

        // Uses a part list instead of a map because the request may carry a file; the raw List
        // holds both TextPart and FilePart entries, each text part encoded as utf-8.
        List parts = buildCommonParamList("Regeditv2_0", "user");
        parts.add(new TextPart("mobile", RsaCipher.encrypt(mobile), "utf-8"));
        parts.add(new TextPart("password", password, "utf-8"));
        parts.add(new TextPart("nickname", nickname, "utf-8"));
        parts.add(new TextPart("captcha", captcha, "utf-8"));
        parts.add(new TextPart("t8t_device_id", deviceId, "utf-8"));
        // With a null filePath no file part is added and registration is sent with text fields
        // only.
        if (filePath != null) {
            parts.add(new FilePart("filename", filePath, 300, 300));
        }

        // The multipart request is built directly rather than through createRequest, so it gets no
        // explicit cache setting here.
        MultipartRequest request =
                new MultipartRequest("http://mobileapi.example/oauth.php", parts, callback,
                        new TypeToken<TDataResult<TUserLogin>>(){}.getType());
        enqueue(request);
    }

//提交验证码
    public static void submitPasswordReset(String mobile, String captcha, ResultCallback<String> callback) {
        // One of four Pwdupdatev2_0 calls, which differ only in fields: requestPasswordReset sends
        // mobile alone, sendPasswordResetCode adds msgType, this one adds captcha, and
        // resetPassword adds captcha and password.
        Map<String, String> params = buildCommonParams("Pwdupdatev2_0", "user");
        params.put("mobile", RsaCipher.encrypt(mobile));
        params.put("captcha", captcha);
        ApiRequest request =
                createRequest(params, "http://mobileapi.example/oauth.php", callback, new TypeToken<TDataResult<String>>(){}.getType());
        request.setShouldCache(false);
        enqueue(request);
    }

    // 找回密码
    public static void requestPasswordReset(String mobile, ResultCallback<TForgetPassword> callback) {
        Map<String, String> params = buildCommonParams("Pwdupdatev2_0", "user");
        // Only the encrypted mobile is added, and unlike the other reset calls caching is left as
        // created.
        params.put("mobile", RsaCipher.encrypt(mobile));

        ApiRequest request =
                createRequest(params, "http://mobileapi.example/oauth.php", callback, new TypeToken<TDataResult<TForgetPassword>>(){}.getType());
        enqueue(request);
    }

    // 发送手机验证码
    public static void sendPasswordResetCode(String mobile, String msgType, ResultCallback<TForgetPassword> callback) {
        Map<String, String> params = buildCommonParams("Pwdupdatev2_0", "user");
        params.put("mobile", RsaCipher.encrypt(mobile));
        // msgType is passed through unchanged from the caller.
        params.put("msgType", msgType);
        ApiRequest request =
                createRequest(params, "http://mobileapi.example/oauth.php", callback, new TypeToken<TDataResult<TForgetPassword>>(){}.getType());
        request.setShouldCache(false);
        enqueue(request);
    }

    // 修改密码
    public static void changePassword(String uid, String oldPassword, String newPassword, ResultCallback<String> callback) {
        Map<String, String> params = buildCommonParams("pwdnew", "user");
        // uid is written explicitly, replacing any uid that buildCommonParams may have supplied.
        params.put("uid", uid);
        params.put("PasswordOld", oldPassword);
        params.put("PasswordNew", newPassword);
        ApiRequest request =
                createDefaultRequest(params, callback, new TypeToken<TDataResult<String>>(){}.getType());
        enqueue(request);
    }

    // 重置密码
    public static void resetPassword(String mobile, String captcha, String password, ResultCallback<TUserLogin> callback) {
        // Final reset step; the response is parsed as TUserLogin rather than String, unlike the
        // captcha step.
        Map<String, String> params = buildCommonParams("Pwdupdatev2_0", "user");
        params.put("mobile", RsaCipher.encrypt(mobile));
        params.put("captcha", captcha);
        params.put("password", password);
        ApiRequest request =
                createRequest(params, "http://mobileapi.example/oauth.php", callback, new TypeToken<TDataResult<TUserLogin>>(){}.getType());
        request.setShouldCache(false);
        enqueue(request);
    }

    // 绑定手机
    public static void bindMobile(String uid, String mobile, ResultCallback<String> callback) {
        // The bound number is encrypted the same way as in the login and reset calls before it is
        // sent.
        Map<String, String> params = buildCommonParams("bindmobilev3_2", "user");
        params.put("uid", uid);
        params.put("mobile", RsaCipher.encrypt(mobile));
        ApiRequest request =
                createDefaultRequest(params, callback, new TypeToken<TDataResult<String>>(){}.getType());
        enqueue(request);
    }

    // 用户详情
    public static void loadUserDetail(String uid, ResultCallback<TUser> callback) {
        Map<String, String> params = buildCommonParams("detail", "user");
        params.put("uid", uid);

        ApiRequest request =
                createDefaultRequest(params, callback, new TypeToken<TDataResult<TUser>>(){}.getType());
        // Profile detail is cached per user: for uid "42" the key is "getUserDetail42", so
        // different users never share an entry; a null uid gives "getUserDetailnull" through
        // string concatenation.
        request.setShouldCache(true);
        request.setCacheKey("getUserDetail" + uid);
        enqueue(request);
    }

    // 编辑用户资料
    public static void updateProfile(String uid, String name, String province, String city, ResultCallback<String> callback) {
        Map<String, String> params = buildCommonParams("update", "user");

        // nickname, province and city are sent as given; a null value is put into the map as is.
        params.put("uid", uid);
        params.put("nickname", name);
        params.put("province", province);
        params.put("city", city);

        ApiRequest request =
                createDefaultRequest(params, callback, new TypeToken<TDataResult<String>>(){}.getType());
        enqueue(request);
    }

    // 积分记录
    public static void listCredits(String uid, int page, int perPage, ResultCallback<List<TCredit>> callback) {
        Map<String, String> params = buildCommonParams("list", "credit");
        params.put("uid", uid);
        // Paging is always requested here; for page 2 and perPage 20 the map gets paging "1", page
        // "2" and perPage "20" as decimal strings.
        params.put("paging", "1");
        params.put("page", String.valueOf(page));
        params.put("perPage", String.valueOf(perPage));

        ApiRequest request =
                createDefaultRequest(params, callback, new TypeToken<TDataResult<List<TCredit>>>(){}.getType());
        enqueue(request);
    }

    // 更新头像
    public static void uploadAvatar(String uid, String imagePath, ResultCallback<TPortrait> callback) {
        // Builds every common field by hand instead of calling buildCommonParamList, so a change
        // to the shared parameters must also be made here.
        List parts = new ArrayList<>();
        parts.add(new TextPart("model", "user", "utf-8"));
        parts.add(new TextPart("action", "avatar", "utf-8"));
        parts.add(new TextPart("version", "2.5", "utf-8"));
        // The token part is the only one created with a null charset.
        parts.add(new TextPart("to8to_token", ApiInitializer.getToken(), null));
        parts.add(new TextPart("uid", uid, "utf-8"));
        parts.add(new TextPart("appid", "29", "utf-8"));
        parts.add(new TextPart("appostype", "1", "utf-8"));// 系统类型
        // The image part is always added, so imagePath must point to a file; there is no null
        // check as in registerWithMobile.
        parts.add(new FilePart("filename", imagePath, 300, 300));
        // Posted to smallapp.php rather than oauth.php or the default endpoint.
        MultipartRequest request =
                new MultipartRequest("http://mobileapi.example/smallapp.php", parts, callback,
                        new TypeToken<TDataResult<TPortrait>>(){}.getType());
        enqueue(request);
    }

    // 用户修改提醒
    public static void updateProgress(String uid, String progressId, boolean notice, ResultCallback<String> callback) {
        Map<String, String> params = buildCommonParams("progress", "user");
        params.put("uid", uid);
        params.put("progress", progressId);
        // The flag is sent as text: true becomes "1" and false becomes "0", under the key
        // progress_nnotice exactly as spelled.
        params.put("progress_nnotice", notice ? String.valueOf(1) : String.valueOf(0));
        ApiRequest request =
                createDefaultRequest(params, callback, new TypeToken<TDataResult<String>>(){}.getType());
        enqueue(request);
    }

    // ================================消息=========================
    // 消息列表
    public static void listMessages(String uid, int page, ResultCallback<List<TNewMessage>> callback) {
        Map<String, String> params = buildCommonParams("list", "message");
        params.put("uid", uid);
        params.put("page", String.valueOf(page));
        // Page size is fixed at 40; only the page number comes from the caller.
        params.put("perPage", String.valueOf(40));

        ApiRequest request =
                createDefaultRequest(params, callback, new TypeToken<TDataResult<List<TNewMessage>>>() {

                }.getType());
        request.setShouldCache(false);
        enqueue(request);
    }

    // 新消息数目
    public static void getNewMessageCount(String uid, ResultCallback<TNewMsgNumber> callback) {
        Map<String, String> params = buildCommonParams("new", "message");
        params.put("uid", uid);

        ApiRequest request =
                createDefaultRequest(params, callback, new TypeToken<TDataResult<TNewMsgNumber>>(){}.getType());
        // The count is always fetched fresh because caching is off.
        request.setShouldCache(false);
        enqueue(request);
    }

    // 删除消息
    public static void deleteMessages(String uid, String ids, ResultCallback<String> callback) {
        Map<String, String> params = buildCommonParams("delete", "message");

        params.put("uid", uid);
        // ids is a single string whose format is left to the caller; it is forwarded without
        // parsing.
        params.put("ids", ids);

        ApiRequest request =
                createDefaultRequest(params, callback, new TypeToken<TDataResult<String>>(){}.getType());
        request.setShouldCache(false);
        enqueue(request);
    }

    /**
     * Shared update call for messages; markMessagesRead is one use of it with no type.
     */
    public static void updateMessages(String uid, String type, String ids, ResultCallback<String> callback) {
        Map<String, String> params = buildCommonParams("update", "message");
        params.put("uid", uid);
        params.put("ids", ids);
        // TextUtils.isEmpty is true for both null and "", so in either case the type key is left
        // out of the request entirely rather than sent empty.
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }

        ApiRequest request =
                createDefaultRequest(params, callback, new TypeToken<TDataResult<String>>(){}.getType());
        request.setShouldCache(false);
        enqueue(request);
    }

    // 设置已读
    public static void markMessagesRead(String uid, String ids, ResultCallback<String> callback) {
        // Passing null as type means the request carries only uid and ids besides the common
        // fields.
        updateMessages(uid, null, ids, callback);
    }
}
