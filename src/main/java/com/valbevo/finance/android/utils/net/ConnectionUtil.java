/*
 * Builds GET and POST calls to the finance API, signs each URL with a short MD5 prefix, and turns
 * the JSON body into a response object for the caller's listener. Both request paths derive the
 * response class name from the request class and look up its relative URL through ApiURLMaps. They
 * hand the call to HttpUtil and, in the callback, parse the body with Gson into the class of that
 * name in the request's package. A parse that yields null or a status of "error" goes to the
 * listener's onFailure, and anything else goes to onSuccess with the raw body. GET calls with
 * caching on first replay the disk copy, then store each fresh body under the request's object
 * key.
 */
package com.valbevo.finance.android.utils.net;

import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.valbevo.finance.android.listener.FinanceApiRequestListener;
import com.valbevo.finance.android.utils.ApiURLMaps;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.Md5;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.utils.cache.ApiCache;
import com.valbevo.finance.android.utils.cache.Cache;
import com.valbevo.finance.android.utils.debug.DebugLog;
import com.valbevo.finance.android.webservices.FinanceAppApiRequest;
import com.valbevo.finance.android.webservices.FinanceAppApiResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.apache.commons.io.IOUtils;
import org.apache.http.Header;

public class ConnectionUtil {

    /**
     * Same as the four-argument form with no extra query parameters.
     */
    public static void getUrl(final FinanceAppApiRequest request,
                              final FinanceApiRequestListener requestListener, final boolean cacheEnabled) {
        getUrl(request, requestListener, cacheEnabled, null);
    }

    public static void getUrl(final FinanceAppApiRequest request,
                              final FinanceApiRequestListener requestListener, final boolean cacheEnabled, HashMap<String, String> map) {
        // Every "Request" in the simple class name becomes "Response", so FooRequest maps to
        // FooResponse; that name picks both the URL path and the class Gson fills.
        final String reqName = request.getClass().getSimpleName();
        final String respName = reqName.replaceAll("Request", "Response");
        GlobalUtils.setParameter(request);
        String tail = "";
        String urlPath = ApiURLMaps.getRelativeURLPath(respName);
        // With a caller map, the request fields are merged into it, overwriting equal keys and
        // changing the caller's own map; without one, only the request fields make up the query.
        try {
            if (null == map) {
                tail = GlobalUtils.joinArgs(GlobalUtils.objToHashAysnc(request));
            } else {
                map.putAll(GlobalUtils.objToHashAysnc(request));
                tail = GlobalUtils.joinArgs(map);
            }

        } catch (IllegalArgumentException e1) {
            // A reflection failure while reading the request fields ends the call here, before the
            // network and without any listener callback.
            e1.printStackTrace();
            return;
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
            return;
        }
        // The signature hashes path and query together, e.g. "p?a=1" for path "p" and query "a=1",
        // keeps the first six characters and appends them as md5, so the server sees exactly the
        // string that was hashed plus this one parameter.
        tail += "&md5="
                + Md5.encode((urlPath + "?" + tail)).substring(0, 6);
        urlPath += "?" + tail;
        if (cacheEnabled) {
            // The cached copy is parsed and handed to onSuccess synchronously before the request
            // goes out, so with caching on the listener can be called twice: once from disk with
            // an empty raw body, once from the network.
            executeLocalOperationSync(request, requestListener);
        }
        DebugLog.d("url", urlPath);
        HttpUtil.get(urlPath, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(final int statusCode, final Header[] headers,
                                  final byte[] responseBody) {

                String dataReqClassName = request.getClass().getPackage().getName();
                String dataRespClassName = dataReqClassName + "." + respName;
                FinanceAppApiResponse result = null;
                try {
                    // Class.forName needs the response class in the same package as the request; a
                    // missing class, a decoding failure or bad JSON is only logged and leaves
                    // result null.
                    Class<FinanceAppApiResponse> clazz = (Class<FinanceAppApiResponse>) Class.forName(dataRespClassName.toString());
                    Gson gson = new Gson();
                    String resultStr = new String(responseBody);
                    DebugLog.d("url", request.getRequestTag() + "-->" + resultStr);
                    result = gson.fromJson(resultStr, clazz);
                    // The body is stored as soon as Gson returns without throwing, which is before
                    // the status check below, so a reply whose status is "error" is stored too.
                    if (cacheEnabled) {
                        ApiCache.getInstance().putOnDisk(GlobalUtils.getCacheDirectory() + request.getObjectKey(), new String(responseBody));
                    }
                } catch (Exception e) {
                    Log.e("error", String.valueOf(e.getMessage()));
                }
                // A null result gets a fixed message, while a parsed reply with status "error"
                // passes the server's own message to onFailure.
                if (result == null || "error".equals(result.getStatus())) {
                    requestListener.onFailure(result == null ? "json解析失败." : result.getMessage(), request);
                    DebugLog.d("url", request.getRequestTag() + "json解析失败");
                } else {
                    requestListener.onSuccess(result, request,
                            new String(responseBody));
                }
            }

            // Transport failures and error statuses from the HTTP client end here with a fixed
            // network message; the status code and body are not inspected.
            @Override
            public void onFailure(final int statusCode, final Header[] headers,
                                  final byte[] responseBody, final Throwable error) {
                requestListener.onFailure("网络可能出问题，请重试.", request);
                DebugLog.d("url", request.getRequestTag() + "网络可能出问题");
            }
        });
    }

    /**
     * Unlike getUrl, the signature covers only the relative path, not the form parameters, and is
     * sent both as a form parameter and in the query string; the cache is neither read nor
     * written.
     */
    public static void postUrl(final FinanceAppApiRequest request,
                               final FinanceApiRequestListener requestListener, RequestParams params) {
        final String reqName = request.getClass().getSimpleName();
        final String respName = reqName.replaceAll("Request", "Response");
        // Here GlobalUtils.setParameter receives the form params, whereas getUrl passes it the
        // request object.
        GlobalUtils.setParameter(params);
        String md5urlPath = ApiURLMaps.getRelativeURLPath(respName);
        String md5 = Md5.encode(md5urlPath).substring(0, 6);
        params.put("md5", md5);
        String finalUrl = md5urlPath + "?md5=" + md5;
        DebugLog.d("url", finalUrl);
        HttpUtil.post(finalUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(final int statusCode, final Header[] headers,
                                  final byte[] responseBody) {

                String dataReqClassName = request.getClass().getPackage().getName();
                String dataRespClassName = dataReqClassName + "." + respName;
                FinanceAppApiResponse result = null;
                try {
                    Class<FinanceAppApiResponse> clazz = (Class<FinanceAppApiResponse>) Class.forName(dataRespClassName.toString());
                    Gson gson = new Gson();
                    String resultStr = new String(responseBody);
                    DebugLog.d("url", request.getRequestTag() + "-->" + resultStr);
                    result = gson.fromJson(resultStr, clazz);
                } catch (Exception e) {
                    Log.e("error", String.valueOf(e.getMessage()));
                }
                if (result == null || "error".equals(result.getStatus())) {
                    requestListener.onFailure(result == null ? "json解析失败." : result.getMessage(), request);
                    DebugLog.d("url", request.getRequestTag() + "json解析失败");
                } else {
                    requestListener.onSuccess(result, request,
                            new String(responseBody));
                }
            }

            @Override
            public void onFailure(final int statusCode, final Header[] headers,
                                  final byte[] responseBody, final Throwable error) {
                requestListener.onFailure("网络可能出问题，请重试.", request);
                DebugLog.d("url", request.getRequestTag() + "网络可能出问题，请重试");
            }
        });
    }

    /**
     * Reads the disk entry stored under the cache directory plus the object key; an empty entry,
     * or one that fails to parse, produces no callback at all.
     */
    private static void executeLocalOperationSync(
            final FinanceAppApiRequest request,
            final FinanceApiRequestListener requestListener) {
        Cache.Result<String> result = ApiCache.getInstance().getFromDisk(
                GlobalUtils.getCacheDirectory() + request.getObjectKey());
        String str = result.getData();
        if (!StringUtils.isEmptyString(str)) {
            FinanceAppApiResponse cacheResp = parseInputStream(IOUtils.toInputStream(str), request);
            if (cacheResp != null) {
                requestListener.onSuccess(cacheResp, request, "");
            }
        }
    }

    /**
     * Rebuilds the response class name the same way as the HTTP paths. It returns null when
     * reading, class lookup or JSON parsing throws, and the stream is closed in every case.
     */
    private static FinanceAppApiResponse parseInputStream(final InputStream in,
                                                          FinanceAppApiRequest request) {
        FinanceAppApiResponse result = null;
        String reqName = request.getClass().getSimpleName();
        String dataReqClassName = request.getClass().getPackage().getName();
        String respName = reqName.replaceAll("Request", "Response");
        String dataRespClassName = dataReqClassName + "." + respName;
        try {
            String strRes = IOUtils.toString(in);
            Class<FinanceAppApiResponse> clazz = (Class<FinanceAppApiResponse>) Class.forName(dataRespClassName.toString());
            Gson gson = new Gson();
            result = gson.fromJson(strRes, clazz);
        } catch (Exception e) {
            return result;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            IOUtils.closeQuietly(in);
        }
        return result;
    }

}
