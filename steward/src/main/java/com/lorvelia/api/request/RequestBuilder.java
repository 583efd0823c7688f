/*
 * Creates ApiRequest objects and hands them to NetworkHelper's queue through enqueue.
 * createDefaultRequest and createRequest pass the parameter map to ApiRequest as it is.
 * createModuleRequest instead builds a GET URL with module and action first and the rest
 * percent-encoded by encodeParams. buildCommonParams assembles the parameters shared by calls, and
 * buildCommonParamList turns them into UTF-8 text parts.
 */
package com.lorvelia.api.request;

import android.text.TextUtils;

import com.lorvelia.api.network.ApiRequest;
import com.lorvelia.api.network.NetworkHelper;
import com.lorvelia.api.network.Part;
import com.lorvelia.api.network.ResultCallback;
import com.lorvelia.api.network.TextPart;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RequestBuilder {
    public static void enqueue(ApiRequest request) {
        NetworkHelper.addRequest(request);
    }

    public static <T> ApiRequest<T> createDefaultRequest(Map<String, String> params, ResultCallback<T> callback, Type type){
        return new ApiRequest<>("http://mobileapi.example/smallapp.php", params, callback, type);
    }

    public static <T> ApiRequest<T> createRequest(Map<String, String> params, String url, ResultCallback<T> callback, Type type) {
        return new ApiRequest<>(url, params, callback, type);
    }
    /**
     * Changes the caller's map: module and action are removed after being appended unencoded. For
     * url u and {module=Album, action=Detail, id=a b} the result is
     * u?module=Album&action=Detail&id=a+b&, with a trailing &. The other keys follow the map's
     * iteration order.
     */
    public static <T> ApiRequest<T> createModuleRequest(String url, Map<String, String> params, ResultCallback<T> callback, Type type) {
        StringBuilder stringBuilder = new StringBuilder(url+ "?");
        if (params.containsKey("module")) {
            stringBuilder.append("module").append("=").append(params.get("module")).append("&");
            params.remove("module");
        }
        if (params.containsKey("action")) {
            stringBuilder.append("action").append("=").append(params.get("action")).append("&");
            params.remove("action");
        }
        stringBuilder.append(encodeParams(params, "utf-8"));

        // 请求方式 0：GET
        return new ApiRequest<T>(0, stringBuilder.toString(), null, callback, type);
    }

    /**
     * Skips module and action wherever they appear, writes key= for a null or empty value, and
     * uses form encoding, so a space becomes +. An unknown encoding name surfaces as an unchecked
     * RuntimeException.
     */
    static String encodeParams(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (!"module".equals(entry.getKey()) && !"action".equals(entry.getKey())) {
                    encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                    encodedParams.append('=');
                    if(!TextUtils.isEmpty(entry.getValue())){
                        encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                    }else{
                        encodedParams.append("");
                    }
                    encodedParams.append('&');
                }
            }

            return encodedParams.toString();
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }
    /**
     * Base parameters go in first, so the fixed keys below replace any same-named base entries.
     * The map uses the key model, not module, so createModuleRequest leaves it among the encoded
     * parameters.
     */
    public static Map<String, String> buildCommonParams(String action, String model){
        Map<String, String> param = new HashMap<>();
        param.putAll(NetworkHelper.getBaseParams());
        param.put("action", action);
        param.put("model",model);
        param.put("version", "2.5");
        param.put("to8to_token", ApiInitializer.getToken());
        param.put("appostype","1");
        param.put("appid","29");
        return param;
    }

    /**
     * Adds one TextPart per entry, in the HashMap's unspecified order.
     */
    public static List<Part> buildCommonParamList(String action, String model){
        Map<String, String> params = buildCommonParams(action, model);
        List<Part> result = new ArrayList<>();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<String, String> next = iterator.next();
            result.add(new TextPart(next.getKey(),next.getValue(),"utf-8"));
        }
        return result;
    }
}
