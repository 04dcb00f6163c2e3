/*
 * Sends HTTP requests through OkHttp as form, JSON, PUT and GET calls that return either the
 * response text or a {status code, body} pair, and signs or checks JSON POSTs with an
 * Authorization header. Public overloads fill in defaults (a 5000 ms timeout, UTF-8) and pass into
 * doHttpWithCode, which adds the config headers, takes a client cached per timeout from
 * getInstance, runs the call synchronously and turns any exception into {500, null}. postJsonOSI3
 * builds the auth parameters and a four-line string to sign, signs it, and posts with that header;
 * verifySignOSI3 rebuilds the same string from a received header to check it. Clients live in a
 * concurrent map keyed by timeout, and one shared builder is set up under its own lock.
 */
package cn.jalrivia.http;

import cn.jalrivia.helper.ClazzHelper;
import cn.jalrivia.helper.SignHelper;
import cn.jalrivia.util.CurrencyUtil;
import cn.jalrivia.util.JsonUtil;
import cn.jalrivia.util.RandomUtil;
import cn.jalrivia.util.StringUtil;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * okhttp3请求工具封装
 */
public class OkHttpUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(OkHttpUtil.class);

    private static final String CHARSET = "utf-8";

    private static final String MEDIA_TYPE_JSON = "application/json";

    private static final String MEDIA_TYPE_FORM = "application/x-www-form-urlencoded";

    /**
     * Prebuilt media types, reused whenever the config charset is UTF-8 so the common case skips
     * parsing.
     */
    private static final MediaType CONTENT_TYPE_JSON_UTF8 = MediaType.parse(MEDIA_TYPE_JSON + "; charset=" + CHARSET);

    private static final MediaType CONTENT_TYPE_FORM_UTF8 = MediaType.parse(MEDIA_TYPE_FORM + "; charset=" + CHARSET);

    /**
     * Clients keyed by read/write timeout in milliseconds; when a miss finds more than
     * INSTANCE_MAX entries the whole map is cleared, so it holds at most 16 clients.
     */
    private static Map<Integer, OkHttpClient> okHttpClientMap = new ConcurrentHashMap<>();

    /**
     * The nested holder creates the shared builder only when getInstance first touches it.
     */
    private static class OkHttpClientBuilderLazyHolder {
        private static final OkHttpClient.Builder INSTANCE = new OkHttpClient.Builder();
    }

    /**
     * 超时缓存个数
     */
    private static final int INSTANCE_MAX = 15;
    /**
     * 超时默认值
     */
    private static final int TIMEOUT = 5000;

    /**
     * 连接超时默认值为请求超时的 1/CONNECT_TIMEOUT_FACTOR
     */
    private static final int CONNECT_TIMEOUT_FACTOR = 5;

    /**
     * 最小连接超时
     */
    private static final int CONNECT_TIMEOUT_MIN = 100;

    /**
     * Idle connections each client's pool keeps, alive for KEEP_ALIVE_DURATION_SECONDS (300 s).
     */
    private static final int CONNECT_MAX = 5;

    private static final int KEEP_ALIVE_DURATION_SECONDS = 5 * 60;

    /**
     * Dispatcher limits, replaced by the http.max.request and http.max.host.request system
     * properties when set.
     */
    private static final int REQUEST_MAX = 64;

    private static final int REQUEST_HOST_MAX = 5;

    /**
     * Returns the client for this timeout, building and caching one on a miss.
     */
    private static OkHttpClient getInstance(int timeout) {
        OkHttpClient okHttpClient = okHttpClientMap.get(timeout);
        if (okHttpClient == null) {
            if (okHttpClientMap.size() > INSTANCE_MAX) {
                okHttpClientMap.clear();
            }
            // Connect timeout is a fifth of the request timeout with a 100 ms floor: 5000 gives
            // 1000, while 300 gives 60, which is raised to 100.
            int connectTimeout = timeout / CONNECT_TIMEOUT_FACTOR;
            //最小连接超时
            connectTimeout = connectTimeout < CONNECT_TIMEOUT_MIN ? CONNECT_TIMEOUT_MIN : connectTimeout;
            int maxRequests = StringUtil.getSystemProperty("http.max.request", REQUEST_MAX);
            int maxRequestsPerHost = StringUtil.getSystemProperty("http.max.host.request", REQUEST_HOST_MAX);
            int corePoolSize = StringUtil.getSystemProperty("http.pool.core", 0);
            // Each client gets its own dispatcher on a pool with core size from http.pool.core
            // (default 0), no thread ceiling, a SynchronousQueue that hands work straight to a
            // thread, and a 60 s idle limit.
            Dispatcher dp = new Dispatcher(new ThreadPoolExecutor(corePoolSize, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<>(), Util.threadFactory("OkHttp Dispatcher", false)));
            dp.setMaxRequests(maxRequests);
            dp.setMaxRequestsPerHost(maxRequestsPerHost);
            LOGGER.debug("OkHttp Dispatcher init, maxRequests:{},maxRequestsPerHost:{},poolCore:{},timeout:{}", maxRequests, maxRequestsPerHost, corePoolSize, timeout);
            // The holder's single builder is reconfigured on every cache miss, under its lock so that
            // two threads never set it up at once. build() takes a snapshot, so clients built
            // earlier keep their own timeouts and dispatcher.
            synchronized (OkHttpClientBuilderLazyHolder.INSTANCE) {
                okHttpClient = OkHttpClientBuilderLazyHolder.INSTANCE
                        .dispatcher(dp)
                        .retryOnConnectionFailure(true)
                        //连接池空闲连接存活五分钟
                        .connectionPool(new ConnectionPool(CONNECT_MAX, KEEP_ALIVE_DURATION_SECONDS, TimeUnit.SECONDS))
                        .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                        .readTimeout(timeout, TimeUnit.MILLISECONDS)
                        .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                        .build();
            }
            // Cached under the full timeout, not the derived connect timeout.
            okHttpClientMap.put(timeout, okHttpClient);
        }
        return okHttpClient;
    }

    /**
     * A null config sends the object as a form with the 5000 ms default timeout and UTF-8, via the
     * null branches further down.
     */
    public static String post(String url, Object obj) {
        return post(url, obj, null);
    }

    public static String post(String url, Object obj, int timeout) {
        return post(url, obj, HttpRequest.HttpRequestConfig.createDefault().setTimeout(timeout));
    }

    public static String post(String url, Object obj, HttpRequest.HttpRequestConfig config) {
        // The map returned by ClazzHelper.KV is sent as a URL-encoded form.
        return postFormMap(url, ClazzHelper.KV(obj), config);
    }

    public static String post(String url, Map<String, String> param) {
        // Map overload without a timeout uses the 5000 ms default.
        return post(url, param, TIMEOUT);
    }

    public static String post(String url, Map<String, String> param, int timeout) {
        return post(url, param, HttpRequest.HttpRequestConfig.createDefault().setTimeout(timeout));
    }

    public static String get(String url) {
        return get(url, HttpRequest.HttpRequestConfig.createDefault());
    }

    public static String postJson(String url, String json) {
        return postJson(url, json, TIMEOUT);
    }

    public static String postJson(String url, String json, int timeout) {
        return postJson(url, json, HttpRequest.HttpRequestConfig.createDefault().setTimeout(timeout));
    }

    public static String postJson(String url, String json, HttpRequest.HttpRequestConfig config) {
        LOGGER.debug("Params: {}", json);
        return post(url, json, getMediaTypeJson(config), config);
    }

    /**
     * Like postJson but returns {status code, body} so callers can see non-200 replies.
     */
    public static Object[] postJsonWithCode(String url, String json, HttpRequest.HttpRequestConfig config) {
        LOGGER.debug("Params: {}", json);
        return postWithCode(url, json, getMediaTypeJson(config), config);
    }

    public static String post(String url, Map<String, String> param, HttpRequest.HttpRequestConfig config) {
        return postFormMap(url, ClazzHelper.KV(param), config);
    }

    /**
     * Encodes each pair with FormBody in the config charset, then joins them into one string that
     * is logged and sent with the media type from getMediaTypeForm.
     */
    public static String postFormMap(String url, Map<Object, Object> param, HttpRequest.HttpRequestConfig config) {
        StringBuilder sb = new StringBuilder();
        // Charset.forName is outside the try, so an unknown charset name throws to the caller.
        FormBody.Builder formBodyBuilder = new FormBody.Builder(Charset.forName(config == null ? CHARSET : config.getCharset()));
        // A failure while walking the map, including a null map, is printed and the pairs added so
        // far are still sent; an empty result posts an empty body.
        try {
            // Entries with a null key or value are left out.
            param.forEach((k, v) -> {
                if (k != null && v != null) formBodyBuilder.add(k.toString(), v.toString());
            });
        }catch (Exception e) {
            e.printStackTrace();
        }
        FormBody fb = formBodyBuilder.build();
        for (int i = 0; i < fb.size(); i++) {
            sb.append(fb.encodedName(i)).append("=").append(fb.encodedValue(i)).append("&");
        }
        // Drops the trailing separator: pairs a=1 and b=2 join to "a=1&b=2&" and become "a=1&b=2".
        String body = sb.toString().replaceAll("(.*)&$", "$1");
        LOGGER.debug("Params: {}", body);
        return post(url, body, getMediaTypeForm(config), config);
    }

    /**
     * Same rule as getMediaTypeJson: UTF-8 in any case reuses the constant; another charset such
     * as GBK builds "application/x-www-form-urlencoded; charset=GBK".
     */
    private static MediaType getMediaTypeForm(HttpRequest.HttpRequestConfig config) {
        return config != null && !CHARSET.equalsIgnoreCase(config.getCharset()) ? MediaType.parse(MEDIA_TYPE_FORM + "; charset=" + config.getCharset()) : CONTENT_TYPE_FORM_UTF8;
    }

    private static MediaType getMediaTypeJson(HttpRequest.HttpRequestConfig config) {
        return config != null && !CHARSET.equalsIgnoreCase(config.getCharset()) ? MediaType.parse(MEDIA_TYPE_JSON + "; charset=" + config.getCharset()) : CONTENT_TYPE_JSON_UTF8;
    }

    public static String putJson(String url, String json) {
        return putJson(url, json, null);
    }

    public static String putJson(String url, String json, HttpRequest.HttpRequestConfig config) {
        LOGGER.debug("Params: {}", json);
        // RequestBody.create encodes the string in the charset named by the media type.
        return doHttp(new Request.Builder().url(url).put(RequestBody.create(getMediaTypeJson(config), json)), config);
    }

    /**
     * 用于支持Post发送非json和表单获取结果
     *
     * @param url
     * @param body
     * @param mediaType
     * @param config
     * @return
     */
    public static String post(String url, String body, MediaType mediaType, HttpRequest.HttpRequestConfig config) {
        // Caller supplies the media type, so any text body format can be posted.
        return doHttp(new Request.Builder().url(url).post(RequestBody.create(mediaType, body)), config);
    }

    /**
     * 支持发送非json和表单获取结果和Response码
     *
     * @param url
     * @param body
     * @param mediaType
     * @param config
     * @return
     */
    private static Object[] postWithCode(String url, String body, MediaType mediaType, HttpRequest.HttpRequestConfig config) {
        return doHttpWithCode(new Request.Builder().url(url).post(RequestBody.create(mediaType, body)), config);
    }

    public static String get(String url, HttpRequest.HttpRequestConfig config) {
        return doHttp(new Request.Builder().url(url).get(), config);
    }

    public static String get(String url, Map<String, String> headers) {
        return get(url, HttpRequest.HttpRequestConfig.createDefault().setHeaders(headers));
    }

    /**
     * Drops the status code; a failed call yields null.
     */
    private static String doHttp(Request.Builder requestBuilder, HttpRequest.HttpRequestConfig config) {
        Object[] r = doHttpWithCode(requestBuilder, config);
        return r[1] == null ? null : r[1].toString();
    }

    /**
     * Returns {Integer status code, String body}; non-2xx replies come back as normal results with
     * their code.
     */
    public static Object[] doHttpWithCode(Request.Builder requestBuilder, HttpRequest.HttpRequestConfig config) {
        long start = System.nanoTime();
        // The 5000 ms default applies only when config is null; otherwise the config timeout is
        // used as is.
        int timeout = TIMEOUT;
        if (config != null) {
            timeout = config.getTimeout();
            Map<String, String> headers = config.getHeaders();
            if (headers != null) {
                headers.forEach((k, v) -> {
                    // addHeader appends to the caller's builder, so a name already set on it gets
                    // a second value.
                    requestBuilder.addHeader(k,v);
                    LOGGER.debug("{}: {}", k, v);
                });
            }
        }
        Request request = requestBuilder.build();
        LOGGER.debug("{} {} {}. Timeout {}ms", request.method(), request.url(), request.body() == null ? "" : request.body().contentType(), timeout);
        try {
            // The timeout picks which cached client runs the call, so distinct timeouts create
            // distinct clients and pools.
            Response response = getInstance(timeout).newCall(request).execute();
            // string() reads the whole body into memory and closes it.
            String res = response.body().string();
            LOGGER.debug("{}", response.headers().toString().replace("\n", " "));
            LOGGER.debug("Response {}: {}", response.code(), res);
            return new Object[]{response.code(), res};
        } catch (Exception e) {
            // Any failure, such as a timeout or connection error, is printed and falls through to
            // {500, null}, told apart from a real 500 only by the null body.
            e.printStackTrace();
        } finally {
            // Logs elapsed seconds: 1,500,000,000 ns gives 1.5.
            LOGGER.debug("Time elapsed: {}s", CurrencyUtil.divide(System.nanoTime() - start, 1000000000D, 6));
        }
        return new Object[]{500,null};
    }

    /**
     * Serialises the object with JsonUtil.toJson before signing, so the signed text is exactly the
     * sent body.
     */
    public static Object[] postJsonOSI3(String url, Object json, HttpRequest.HttpRequestConfig config) {
        return postJsonOSI3(url, JsonUtil.toJson(json), config);
    }
    /**
     * 以OSI3签名方式发送Json请求，返回响应码和结果
     *
     * @param url
     * @param json
     * @param config 必填参数：appId、私钥
     * @return
     */
    public static Object[] postJsonOSI3(String url, String json, HttpRequest.HttpRequestConfig config) {
        // Config must be non-null; with no sign type the schema defaults to SHA256withRSA.
        String schema = config.getSignType() == null ? "SHA256withRSA" : config.getSignType();
        String timestamp = System.currentTimeMillis() + "";
        String nonce = RandomUtil.getNonceStr();
        // Timestamp is epoch milliseconds and the nonce comes from RandomUtil, both placed in the
        // signed string.
        String authNotSign = getAuth(config.getAppId(), timestamp, nonce, config.getRootCertSN());
        String beforeSign = getBeforeSign(HttpUrl.parse(url), authNotSign, json);
        String sign = getSign(beforeSign, schema, config.getRsa2PriKey());
        // Gives, for example, "SHA256withRSA appId=1001,timestamp=T,nonce=N,sign=X"; the single
        // space is what verifySignOSI3 splits on.
        String authorization = schema + " " + authNotSign + ",sign=" + sign;
        LOGGER.trace("beforeSign:\n{}", beforeSign);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", authorization);
        // Headers are replaced by a map with only Authorization, so other headers set on the
        // config are not sent.
        return postJsonWithCode(url, json, config.setHeaders(headers).setForceStatus200(false));
    }

    private static String getAuth(int appId, String timestamp, String nonce, String sn) {
        // Field order is fixed (appId, optional sn, timestamp, nonce); sn is left out when empty,
        // e.g. "appId=1001,timestamp=T,nonce=N".
        return "appId=" + appId + "," + (StringUtil.isEmpty(sn) ? "" : "sn=" + sn + ",") + "timestamp=" + timestamp + ",nonce=" + nonce;
    }

    private static String getBeforeSign(HttpUrl url, String authNotSign, String json) {
        return getBeforeSign("POST", url, authNotSign, json);
    }

    /**
     * Builds the string both sides sign; it must match byte for byte.
     */
    private static String getBeforeSign(String method, HttpUrl url, String authNotSign, String json) {
        //取url，不带发送方和端口
        String uri = url.encodedPath();
        if (url.encodedQuery() != null) {
            uri += "?" + url.encodedQuery();
        }
        //待签名串：方法、uri、认证参数、报文，各占一行
        return method + "\n" + uri + "\n" + authNotSign + "\n" + (json == null ? "" : json) + "\n";
    }

    /**
     * Checks a received header against the body and URL; the method is fixed to POST.
     */
    public static boolean verifySignOSI3(String url, String authorization, String json, char[] rsaPubKey) {
        String[] arr = authorization.split(" ");
        // Schema and parameters must be separated by exactly one space; anything else fails
        // verification.
        if (arr.length != 2) {
            return false;
        }
        Map<String, String> m = StringUtil.paramToMap(arr[1], ",");
        String signType = arr[0];
        String sign = m.get("sign");
        // Rebuilding in getAuth's fixed order means the sender's field order does not matter, but
        // a missing or non-numeric appId makes Integer.valueOf throw NumberFormatException.
        String authNotSign = getAuth(Integer.valueOf(m.get("appId")), m.get("timestamp"), m.get("nonce"), m.get("sn"));
        String beforeSign = getBeforeSign(HttpUrl.parse(url), authNotSign, json);
        if (TYPE_RSA2.contains(signType)) {
            return SignHelper.verifySHA256WithRSA(beforeSign, rsaPubKey, sign);
        } else if (TYPE_SM3_SM2.contains(signType)) {
            return SignHelper.verifySM3WithSM2(beforeSign, rsaPubKey, sign);
        }
        // A schema in neither list is checked as SHA256withRSA, matching getSign's fallback.
        return SignHelper.verifySHA256WithRSA(beforeSign, rsaPubKey, sign);
    }

    /**
     * Picks the algorithm by exact, case-sensitive match on the schema; an unlisted schema is
     * signed with SHA256withRSA.
     */
    private static String getSign(String beforeSign, String signType, char[] rsa2PriKey) {
        if (TYPE_RSA2.contains(signType)) {
            return SignHelper.signSHA256WithRSA(beforeSign, rsa2PriKey);
        } else if (TYPE_SM3_SM2.contains(signType)) {
            return SignHelper.signSM3WithSM2(beforeSign, rsa2PriKey);
        }
        return SignHelper.signSHA256WithRSA(beforeSign, rsa2PriKey);
    }

    /**
     * Schema names handled as SHA256 with RSA.
     */
    private static final List<String> TYPE_RSA2 = Arrays.asList("SHA256withRSA", "ALIPAY-SHA256withRSA", "WECHATPAY2-SHA256-RSA2048");

    /**
     * Schema names handled as SM3 with SM2; the key passed for RSA is used for SM2 too.
     */
    private static final List<String> TYPE_SM3_SM2 = Arrays.asList("ALIPAY-SM3withSM2");

}
