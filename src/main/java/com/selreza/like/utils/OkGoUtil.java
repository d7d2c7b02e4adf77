/*
 * Wraps OkGo POST requests so every call carries the same login and device headers and reports
 * back through one HttpCallback. Each of the four public methods follows the same steps: check
 * connectivity, build a PostRequest with the token from SPUtils and device data from SystemUtil,
 * add its own body (nothing, form params, params plus a JSON body, or files), then execute with a
 * StringCallback. That callback unwraps a JSON envelope of code, msg and data. Every failure path
 * calls the caller's onError first and then handleError, so SPUtils and ToastUtil must both be
 * initialised before any request is made.
 */
package com.selreza.like.utils;

import android.content.Context;

import com.selreza.like.event.CustomEvent;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class OkGoUtil {
    /**
     * 无网络时返回：-1
     */
    public static final int NO_NETWORK_CODE = -1;

    /**
     * 请求网络回调
     */
    public interface HttpCallback {
        /**
         * 请求成功
         * @param data 服务器返回的数据
         */
        void onSuccess(String data);
        /**
         * 请求失败
         * @param code 失败code
         * @param msg 错误信息
         */
        void onError(int code, String msg);
    }

    /**
     * Shared user-facing side of every failure. Any code other than 1005, including
     * NO_NETWORK_CODE and HTTP status codes, just toasts msg. Code 1005 ignores msg, shows a fixed
     * re-login toast and posts CustomEvent(18, null) on the default EventBus, so subscribers
     * elsewhere can react.
     */
    private static void handleError(int code, String msg) {
        if (code != 1005) {
            ToastUtil.showNormal(msg);
        } else {
            ToastUtil.showNormal("您的登录已失效，请重新登录");
            EventBus.getDefault().post(new CustomEvent(18, null));
        }
    }

    /**
     * 发送POST请求
     * @param context 上下文
     * @param url url
     * @param tag 请求标记
     * @param callback 请求回调
     */
    public static void post(final Context context, final String url, Object tag, final HttpCallback callback) {
        // Without a network no request is built. The caller still gets onError(-1, ...)
        // synchronously, before this method returns, followed by the toast from handleError.
        if (!NetUtils.isNetworkAvailable(context)) {
            callback.onError(NO_NETWORK_CODE, "网络连接不可用！");
            handleError(NO_NETWORK_CODE, "网络连接不可用！");
            return;
        }
        // The tag goes to OkGo with the request, so requests can later be matched by it, for
        // example to cancel them by tag.
        PostRequest postRequest = OkGo.post(url).tag(tag);
        // When no token is stored an empty string is sent, so the header is present even before
        // login.
        postRequest.headers("token", SPUtils.getString("token", ""));
        postRequest.headers("deviceType", "ANDROID");
        postRequest.headers("deviceModel", SystemUtil.getSystemModel());
        postRequest.headers("version", SystemUtil.getVersionName(context));
        postRequest.headers("deviceCode", SystemUtil.getDeviceId(context));
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                L.log(url + "  " + response.body());
                // Success needs two checks: response.code() equal to 200, then a "code" field of 200
                // in the JSON body. Only then does onSuccess receive "data" as a string, which is
                // "" when the field is absent.
                if (response.code() == 200) {
                    try {
                        JSONObject json = new JSONObject(response.body());
                        // optInt returns 0 when "code" is missing or not numeric, so such a body
                        // takes the error branch with code 0 rather than counting as success.
                        if (json.optInt("code") == 200) {
                            callback.onSuccess(json.optString("data"));
                        } else {
                            // The server's own code and msg are passed through unchanged; a
                            // missing msg arrives as an empty string.
                            callback.onError(json.optInt("code"), json.optString("msg"));
                            handleError(json.optInt("code"), json.optString("msg"));
                        }
                    } catch (JSONException e) {
                        // Reached when the body is not a JSON object. The code reported is the
                        // HTTP status, which is always 200 on this path.
                        e.printStackTrace();
                        callback.onError(response.code(), "连接服务器错误");
                        handleError(response.code(), "连接服务器错误，请稍后再试");
                    }
                } else {
                    // A non-200 status that OkGo still delivered to onSuccess is reported with
                    // that status code and a fixed message.
                    callback.onError(response.code(), "连接服务器错误");
                    handleError(response.code(), "连接服务器错误，请稍后再试");
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Transport-level failure reported by OkGo. The caller receives an empty message,
                // while the toast asks the user to check the network.
                callback.onError(response.code(), "");
                handleError(response.code(), "连接服务器失败，请检查网络");
            }
        });
    }

    /**
     * 上传参数
     * @param context 上下文
     * @param url url
     * @param tag 请求标记
     * @param params 参数
     * @param callback 请求回调
     */
    public static void postWithParams(final Context context, final String url, Object tag, Map<String, Object> params, final HttpCallback callback) {
        if (!NetUtils.isNetworkAvailable(context)) {
            callback.onError(NO_NETWORK_CODE, "网络连接不可用！");
            handleError(NO_NETWORK_CODE, "网络连接不可用！");
            return;
        }
        PostRequest postRequest = OkGo.post(url).tag(tag);
        postRequest.headers("token", SPUtils.getString("token", ""));
        postRequest.headers("deviceType", "ANDROID");
        postRequest.headers("deviceModel", SystemUtil.getSystemModel());
        postRequest.headers("version", SystemUtil.getVersionName(context));
        postRequest.headers("deviceCode", SystemUtil.getDeviceId(context));
        // Each value goes through the params overload for its runtime type, so numbers and files
        // keep their type. Anything else is cast to String, so values must be Long, Integer,
        // Double, Float, File, String or null. Another type, such as Boolean, throws
        // ClassCastException before the request is sent.
        if(params != null){
            for(Map.Entry<String, Object> entry : params.entrySet()){
                Object value = entry.getValue();
                if(value instanceof Long){
                    postRequest.params(entry.getKey(), (Long) value);
                }else if(value instanceof Integer){
                    postRequest.params(entry.getKey(), (Integer) value);
                }else if(value instanceof Double){
                    postRequest.params(entry.getKey(), (Double) value);
                }else if(value instanceof Float){
                    postRequest.params(entry.getKey(), (Float) value);
                }else if(value instanceof File){
                    postRequest.params(entry.getKey(), (File) value);
                }else{
                    postRequest.params(entry.getKey(), (String) value);
                }
            }
        }
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                L.log(url + "  " + response.body());
                // Same handling as in post: HTTP 200 with a body code of 200 yields data, and
                // every other outcome goes to onError and then handleError.
                if (response.code() == 200) {
                    try {
                        JSONObject json = new JSONObject(response.body());
                        if (json.optInt("code") == 200) {
                            callback.onSuccess(json.optString("data"));
                        } else {
                            callback.onError(json.optInt("code"), json.optString("msg"));
                            handleError(json.optInt("code"), json.optString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError(response.code(), "连接服务器错误");
                        handleError(response.code(), "连接服务器错误，请稍后再试");
                    }
                } else {
                    callback.onError(response.code(), "连接服务器错误");
                    handleError(response.code(), "连接服务器错误，请稍后再试");
                }
            }

            @Override
            public void onError(Response<String> response) {
                callback.onError(response.code(), "");
                handleError(response.code(), "连接服务器失败，请检查网络");
            }
        });
    }

    /**
     * 上传参数，带 JSON 请求体
     * @param context 上下文
     * @param url url
     * @param tag 请求标记
     * @param params 参数
     * @param jsonBody JSON 请求体
     * @param callback 请求回调
     */
    public static void postWithParamsAndTag(final Context context, final String url, Object tag, Map<String, Object> params, String jsonBody, final HttpCallback callback) {
        if (!NetUtils.isNetworkAvailable(context)) {
            callback.onError(NO_NETWORK_CODE, "网络连接不可用！");
            handleError(NO_NETWORK_CODE, "网络连接不可用！");
            return;
        }
        PostRequest postRequest = OkGo.post(url).tag(tag);
        postRequest.headers("token", SPUtils.getString("token", ""));
        postRequest.headers("deviceType", "ANDROID");
        postRequest.headers("deviceModel", SystemUtil.getSystemModel());
        postRequest.headers("version", SystemUtil.getVersionName(context));
        postRequest.headers("deviceCode", SystemUtil.getDeviceId(context));
        // This loop has no File branch, so a File value reaches the String cast and throws
        // ClassCastException. Only Long, Integer, Double, Float, String or null values are
        // accepted here.
        if(params != null){
            for(Map.Entry<String, Object> entry : params.entrySet()){
                Object value = entry.getValue();
                if(value instanceof Long){
                    postRequest.params(entry.getKey(), (Long) value);
                }else if(value instanceof Integer){
                    postRequest.params(entry.getKey(), (Integer) value);
                }else if(value instanceof Double){
                    postRequest.params(entry.getKey(), (Double) value);
                }else if(value instanceof Float){
                    postRequest.params(entry.getKey(), (Float) value);
                }else{
                    postRequest.params(entry.getKey(), (String) value);
                }
            }
            // Parameters are logged as Gson JSON only when a map was given.
            L.log("params:"+url+":  " + new Gson().toJson(params));
        }
        // The JSON body is attached after the params, whatever the map held; jsonBody is passed
        // through as given.
        postRequest.upJson(jsonBody);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                L.log(url + "  " + response.body());
                // Same two-level check as post, first the HTTP status and then the body's code
                // field.
                if (response.code() == 200) {
                    try {
                        JSONObject json = new JSONObject(response.body());
                        if (json.optInt("code") == 200) {
                            callback.onSuccess(json.optString("data"));
                        } else {
                            callback.onError(json.optInt("code"), json.optString("msg"));
                            handleError(json.optInt("code"), json.optString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError(response.code(), "连接服务器错误");
                        handleError(response.code(), "连接服务器错误，请稍后再试");
                    }
                } else {
                    callback.onError(response.code(), "连接服务器错误");
                    handleError(response.code(), "连接服务器错误，请稍后再试");
                }
            }

            @Override
            public void onError(Response<String> response) {
                callback.onError(response.code(), "");
                handleError(response.code(), "连接服务器失败，请检查网络");
            }
        });
    }

    /**
     * 上传文件
     * @param context 上下文
     * @param url url
     * @param tag 请求标记
     * @param fileKey 对应服务器字段
     * @param files 文件列表
     * @param callback 请求回调
     */
    public static void postWithFiles(final Context context, final String url, Object tag, String fileKey, List<File> files, final HttpCallback callback) {
        if (!NetUtils.isNetworkAvailable(context)) {
            callback.onError(NO_NETWORK_CODE, "网络连接不可用！");
            handleError(NO_NETWORK_CODE, "网络连接不可用！");
            return;
        }
        PostRequest postRequest = OkGo.post(url).tag(tag);
        postRequest.headers("token", SPUtils.getString("token", ""));
        postRequest.headers("deviceType", "ANDROID");
        postRequest.headers("deviceModel", SystemUtil.getSystemModel());
        postRequest.headers("version", SystemUtil.getVersionName(context));
        postRequest.headers("deviceCode", SystemUtil.getDeviceId(context));
        // All files go under the single fileKey field, one part per list entry, so the server
        // receives repeated values for that field name.
        postRequest.addFileParams(fileKey, files);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                L.log(url + "  " + response.body());
                // Response handling matches post, so a successful upload still needs a body code
                // of 200 to reach onSuccess.
                if (response.code() == 200) {
                    try {
                        JSONObject json = new JSONObject(response.body());
                        if (json.optInt("code") == 200) {
                            callback.onSuccess(json.optString("data"));
                        } else {
                            callback.onError(json.optInt("code"), json.optString("msg"));
                            handleError(json.optInt("code"), json.optString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError(response.code(), "连接服务器错误");
                        handleError(response.code(), "连接服务器错误，请稍后再试");
                    }
                } else {
                    callback.onError(response.code(), "连接服务器错误");
                    handleError(response.code(), "连接服务器错误，请稍后再试");
                }
            }

            @Override
            public void onError(Response<String> response) {
                // As in post, a transport failure gives the caller an empty message and the user a
                // network toast.
                callback.onError(response.code(), "");
                handleError(response.code(), "连接服务器失败，请检查网络");
            }
        });
    }

}
