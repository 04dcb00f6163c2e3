/*
 * Sends HTTP GET and POST requests through Apache HttpClient and returns the response body as a
 * string, or null for a non-200 status (the default) or for any failure. Each public entry point
 * builds an HttpGet or HttpPost with a query string, form, multipart or raw string body, then
 * hands it with an HttpRequestConfig to doHttpRequest. That method creates a fresh client, applies
 * the referer and config headers, executes the request, and closes both the response and the
 * client. Image, gzip and zip responses are written to a temporary file instead: images come back
 * as the string FileUtil.getImageBase64 gives, and archives come back as the file path.
 * HttpRequestConfig holds the timeout, pool size, charset, TLS key store and headers, and its
 * fluent setters change the object in place.
 */
package cn.jalrivia.http;

import cn.jalrivia.helper.ClazzHelper;
import cn.jalrivia.library.Log;
import cn.jalrivia.util.CurrencyUtil;
import cn.jalrivia.util.FileUtil;
import cn.jalrivia.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.client.LaxRedirectStrategy;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.ssl.SSLContexts;
import org.apache.http.util.EntityUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.util.ResourceUtils;

public class HttpRequest implements Serializable {
    private static final long serialVersionUID = -1409714020256810180L;
    /**
     * Charset of every new HttpRequestConfig until setCharset replaces it; it is used to encode
     * query values, form bodies, multipart text and string bodies.
     */
    private static final String DEFAULT_CHARSET = "UTF-8";

    /**
     * These three lists are matched exactly against the lowercased first Content-Type header of a
     * response. A value with parameters, such as "image/png; charset=x", matches none of them and
     * is read as text.
     */
    private static final List<String> IMG_LIST = Arrays.asList("image/jpeg","image/png","image/gif");

    private static final List<String> GZIP_LIST = Arrays.asList("application/x-gzip");

    private static final List<String> ZIP_LIST = Arrays.asList("application/octet-stream","application/x-zip-compressed");

    /**
     * With debug on, messages go to Log.info. Otherwise they go to log4j at debug level, but only
     * when Log.isLog4j2 is set, so with neither the message is dropped.
     */
    private static void _debug(HttpRequestConfig config, Object msg) {
        if (config.isDebug()) {
            Log.info(msg);
        } else {
            if (Log.isLog4j2) {
                Logger logger = LogManager.getLogger(HttpRequest.class.getName());
                logger.debug(msg);
            }
        }
    }

    public static String get(String url) {
        return doHttpRequest(new HttpGet(url), HttpRequestConfig.createDefault());
    }

    public static String get(String url, HttpRequestConfig config) {
        return doHttpRequest(new HttpGet(url), config);
    }

    public static String get(String url, Object params) {
        return get(url, params, HttpRequestConfig.createDefault());
    }

    /**
     * Builds the query from the key-value map that ClazzHelper.KV gives for params. A null params
     * sends the URL unchanged.
     */
    public static String get(String url,Object params, HttpRequestConfig config) {
        if (params != null) {
            StringBuilder sb = new StringBuilder();
            Map<Object, Object> pm = ClazzHelper.KV(params);
            for (Map.Entry<Object,Object> e : pm.entrySet()) {
                // Only values are URL-encoded, using the config charset. Keys are appended as they
                // are. Entries with a null value are left out.
                if (e.getValue() != null) sb.append("&").append(e.getKey()).append("=").append(encode(e.getValue().toString(),config.getCharset()));
            }
            // If the URL already has a query, each pair is appended with "&". Otherwise "?" is
            // added and the leading "&" is dropped. For example, "a?x=1" with {k:v} gives
            // "a?x=1&k=v", and "a" gives "a?k=v". No pairs leave the URL as it is.
            if (sb.length() > 0) url = (url.indexOf("?") > -1 ? (url + sb) : (url + "?" + sb.toString().substring(1)));
        }
        return doHttpRequest(new HttpGet(url), config);
    }

    /**
     * Returns the encoded string, or str itself when the charset name is not supported, so a bad
     * charset leaves values raw instead of failing the request.
     */
    private static String encode(String str, String charset) { 
        String result = str;
        try {
            result = URLEncoder.encode(str, charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String post(String url) {
        return post(url, null, HttpRequestConfig.createDefault());
    }

    public static String post(String url, HttpRequestConfig config) {
        return post(url, null, config);
    }

    public static String post(String url,Map<String,String> params) {
        return post(url, params, HttpRequestConfig.createDefault());
    }

    public static String post(String url, Object params) {
        return post(url, params, HttpRequestConfig.createDefault());
    }

    /**
     * Both map forms are turned into a map by ClazzHelper.KV and sent as a urlencoded form.
     */
    public static String post(String url, Object params, HttpRequestConfig config) {
        return postFormMap(url, ClazzHelper.KV(params), config);
    }

    public static String post(String url, Map<String,String> params, HttpRequestConfig config) {
        return postFormMap(url, ClazzHelper.KV(params), config);
    }

    /**
     * The Content-Type header is written into the passed config itself, so a config reused for a
     * later request still carries it. The header text names UTF-8, while the form body is encoded
     * with config.getCharset().
     */
    public static String postFormMap(String url, final Map<Object, Object> params, HttpRequestConfig config) {
        HttpPost httpReq = new HttpPost(url);
        config.setHeaders("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try {
            // A null map sends the POST with no body. If building the entity throws, the error is
            // printed and the request still goes out without a body.
            if (params != null) {
                // Keys and values are converted with toString; entries with a null key or value are
                // left out.
                httpReq.setEntity(new UrlEncodedFormEntity(new ArrayList<NameValuePair>() {
                    private static final long serialVersionUID = -1334101734900077138L;
                {
                    for (Map.Entry<Object, Object> entry : params.entrySet()) {
                        if (entry.getKey() != null && entry.getValue() != null) add(new BasicNameValuePair(entry.getKey().toString(), entry.getValue().toString()));
                    };
                }},config.getCharset()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return doHttpRequest(httpReq, config);
    }

    public static String postMulti(String url, Map<String, Object> params) {
        return postMulti(url,params,HttpRequestConfig.createDefault());
    }

    /**
     * If building a part throws, the error is printed and the request is sent without an entity.
     */
    public static String postMulti(String url,Map<String, Object> params, HttpRequestConfig config) {
        HttpPost httpReq = new HttpPost(url);

        try {
            MultipartEntityBuilder mEntityBuilder = MultipartEntityBuilder.create();
            setMultiPostParams(mEntityBuilder, params, config);
            // The mode is set after all parts are added, and build applies it to every one of
            // them.
            httpReq.setEntity(mEntityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE).build());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return doHttpRequest(httpReq, config);
    }

    public static String postJson(String url, String json) {
        // The fresh default config gets the JSON Content-Type before build copies it.
        return postStream(url, json, HttpRequestConfig.createDefault()
            .setHeaders("Content-Type", "application/json;charset=UTF-8").build());
    }

    /**
     * Adds the JSON Content-Type to the caller's config in place, then sends the copy that build
     * makes. That copy shares the same header map.
     */
    public static String postJson(String url, String json, HttpRequestConfig config) {
        return postStream(url, json, config
            .setHeaders("Content-Type", "application/json;charset=UTF-8").build());
    }

    public static String postStream(String url, String stream) {
        return postStream(url, stream, HttpRequestConfig.createDefault());
    }

    /**
     * The entity's content type is read from the exact key "Content-Type" in the config headers;
     * without that key the entity has none of its own. doHttpRequest also sends the same header
     * from the config map.
     */
    public static String postStream(String url, String stream, HttpRequestConfig config) {
        HttpPost httpPost = new HttpPost(url);
        StringEntity entity = new StringEntity(stream, config.getCharset());
    	entity.setContentEncoding(config.getCharset());
    	entity.setContentType(config.getHeaders().get("Content-Type"));

        httpPost.setEntity(entity);
        return doHttpRequest(httpPost, config);
    }

    /**
     * Only String, byte[], File and InputStream values become parts; null and every other type are
     * skipped without notice. Only String parts have their name URL-encoded with the config
     * charset, and binary parts keep the raw key. So a key "a b" becomes "a+b" for text but stays
     * "a b" for a file.
     */
    private static void setMultiPostParams(MultipartEntityBuilder mEntityBuilder,
    Map<String, Object> params, HttpRequestConfig config) {
        if (params == null) return;

        for (Map.Entry<String,Object> entry : params.entrySet()) {
            Object value = entry.getValue();

            if (value instanceof String) {
                String name;
                try {
                    name = URLEncoder.encode(entry.getKey(), config.getCharset());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // If the charset is unknown, the raw key is used, so the part is still added.
                    name = entry.getKey();
                }
                mEntityBuilder.addTextBody(name, (String)value,
                    ContentType.create("text/plain", config.getCharset()));
            } else {
                if (value instanceof byte[]) {
                    mEntityBuilder.addBinaryBody(entry.getKey(), (byte[])value);
                } else if (value instanceof File) {
                    mEntityBuilder.addBinaryBody(entry.getKey(), (File)value);
                } else if (value instanceof InputStream) {
                    mEntityBuilder.addBinaryBody(entry.getKey(), (InputStream)value);
                }
            }
        }
    }

    private static class PoolingHttpClientConnectionManagerSingletonLazyHolder {
    	private static final PoolingHttpClientConnectionManager INSTANCE = new PoolingHttpClientConnectionManager();
    }

    private static CloseableHttpClient getHttpClient(HttpRequestConfig config) {
        RequestConfig requestConfig = RequestConfig.custom()
            .setSocketTimeout(config.getTimeout())
            .setConnectTimeout(config.getTimeout())
            .build();

        HttpClientBuilder httpClientBuilder = HttpClients.custom()
            .setRedirectStrategy(new LaxRedirectStrategy())
            .setUserAgent(config.getUserAgent())
            .setDefaultRequestConfig(requestConfig);
        if (config.getPoolSize() > 0) {
            PoolingHttpClientConnectionManager cm = PoolingHttpClientConnectionManagerSingletonLazyHolder.INSTANCE;
            cm.setMaxTotal(config.getPoolSize());
            cm.setDefaultMaxPerRoute(config.getPoolSize());
            httpClientBuilder.setConnectionManager(cm);
        }

        setCustomSSL(httpClientBuilder, config);

        return httpClientBuilder.build();
    }

    /**
     * Builds a new client for each request. The connect timeout is a fifth of the timeout with a
     * floor of 100 ms, and the socket (read) timeout is the full value. With the default 10000 ms
     * this gives connect 2000 and read 10000; with 300 ms, 300/5 = 60 is raised to 100.
     */
    private static CloseableHttpClient getHttpClient2(HttpRequestConfig config) {
         int connectTimeout = config.getTimeout()/5; // default 1/5
         connectTimeout = connectTimeout < 100 ? 100 : connectTimeout;

        RequestConfig requestConfig = RequestConfig.custom()
            .setConnectTimeout(connectTimeout)
            .setSocketTimeout(config.getTimeout())
            .build();

        // LaxRedirectStrategy follows redirects for POST as well as GET. Because each request gets
        // its own client, the pool size caps connections for that one client only.
        HttpClientBuilder httpClientBuilder = HttpClients.custom()
            .setRedirectStrategy(new LaxRedirectStrategy())
            .setUserAgent(config.getUserAgent())
            .setMaxConnTotal(config.getPoolSize())
            .setMaxConnPerRoute(config.getPoolSize())
            .setDefaultRequestConfig(requestConfig);

        setCustomSSL(httpClientBuilder, config);

        return httpClientBuilder.build();
    }

    /**
     * Returns the body string or null. Null comes back for a non-200 status when forceStatus200 is
     * set, for a failed download, and for any exception, which is printed and swallowed. The outer
     * finally closes the client and logs the elapsed time even when the request fails.
     */
    public static String doHttpRequest(HttpRequestBase httpReq, HttpRequestConfig config) {
        long startTime = System.nanoTime();

        CloseableHttpClient httpClient = getHttpClient2(config);

        try {
            // for debug
            _debug(config, "-->>SEND: " + httpReq.toString());
            // Logs the request body before sending. A failure while reading it is logged with
            // Log.error, and the request still continues.
            if (httpReq instanceof HttpEntityEnclosingRequest) {
                HttpEntity requestEntity = ((HttpEntityEnclosingRequest) httpReq).getEntity();
                
                try {
                    requestEntity.getContent();
                    _debug(config, "-->>PARAMS: " + (requestEntity == null ? "" : EntityUtils.toString(requestEntity)));
                } catch (Exception e) {
                    Log.error(e.getMessage());
                }
            }

            // The referer is set first so that a config header of the same name replaces it,
            // because setHeader matches names without regard to case. Config headers also override
            // any header the caller already set on httpReq.
            httpReq.setHeader("referer", config.getReferer());
            for (Map.Entry<String,String> e : config.getHeaders().entrySet()) {
                httpReq.setHeader(e.getKey(), e.getValue());
            }

            CloseableHttpResponse response = httpClient.execute(httpReq);
            _debug(config, "<<--RESPONSE: " + response.toString());

            try {
                // With forceStatus200 off, any status, including 404 or 500, falls through and its
                // body is returned like a success.
                if (config.isForceStatus200() && response.getStatusLine().getStatusCode() != 200 ) {
                	_debug(config, "<<--RECEIVE CODE: " + response.getStatusLine().getStatusCode());
                    return null;
                } else {
                    Header[] headers = response.getHeaders("Content-Type");
                    if (headers != null && headers.length > 0) {
                        String httpContentType = headers[0].getValue().toLowerCase();
                        // The temp file suffix is ".jpg" for png and gif responses as well.
                        if (IMG_LIST.contains(httpContentType)) { // image response
                            String tmpImg = getTmpDownloadFile(config.downFileRoot,".jpg");
                            // A failed download gives null; the temporary file is deleted either way.
                            String img = downloadFile(response, config, tmpImg) ? FileUtil.getImageBase64(tmpImg) : null;
                            new File(tmpImg).delete();
                            return img;
                        } else if (GZIP_LIST.contains(httpContentType)) {
                            String tmpGzip = getTmpDownloadFile(config.downFileRoot,".gzip");
                            return downloadFile(response, config, tmpGzip) ? tmpGzip : null;
                        } else if (ZIP_LIST.contains(httpContentType)) {
                            String tmpZip = getTmpDownloadFile(config.downFileRoot,".zip");
                            return downloadFile(response, config, tmpZip) ? tmpZip : null;
                        }
                    }
                    
                    HttpEntity entity = response.getEntity();
                    // EntityUtils uses the charset named in the response Content-Type when there
                    // is one, and config.getCharset() only as the fallback. A response with no
                    // entity gives an empty string.
                    String results = entity == null ? "" : EntityUtils.toString(entity, config.getCharset());
                    
                    _debug(config, "<<--RECEIVE: " + results);

                    // Consuming after toString closes the already-read content stream before the
                    // response is closed.
                    EntityUtils.consume(entity);
                    return results;
                }
            } finally {
                // Closes the response on every path through the inner try, including the early
                // null return and the file returns.
                response.close();
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            try {
                httpClient.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The elapsed nanoseconds are divided by 1E9 through CurrencyUtil.divide with scale 6
            // and logged as seconds, together with the request URI.
            _debug(config, "HttpClient Time elapsed: " + CurrencyUtil.divide(System.nanoTime() - startTime, 1E9, 6) + "s. URL: "+ httpReq.getURI());
        }

        return null;
    }
    
    private static String getTmpDownloadFile(String root, String tail) throws IOException {
    	// A new empty file in the root (or java.io.tmpdir when root is null), named "file.tmp.file.",
    	// a unique number and the tail, for example "/tmp/file.tmp.file.1234.zip", so concurrent
    	// downloads never share a path.
    	return File.createTempFile("file.tmp.file.", tail,
    			new File(root == null ? System.getProperty("java.io.tmpdir") : root)).getPath();
    }

    /**
     * Streams the entity to filePath in 64 KiB chunks and returns true only when the whole body
     * was written. Any Throwable is printed and gives false, and a partly written file stays at
     * the path. Both streams are closed by try-with-resources.
     */
    private static boolean downloadFile(CloseableHttpResponse response, HttpRequestConfig config, String filePath) {
    	_debug(config, filePath);
        boolean result = false;
        try (InputStream is = response.getEntity().getContent();
             FileOutputStream fos = new FileOutputStream(filePath) ) {

            final byte[] buf = new byte[1024 * 64];
            int len = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            result = true;
        } catch(Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Does nothing when SSL is disabled, leaving the builder's default socket factory. Key
     * material comes from the File if one is set, then from a non-empty path, and otherwise a
     * plain TLS context with no client key is used. Any failure is printed, the builder keeps its
     * default factory, and requests still run.
     */
    private static void setCustomSSL(HttpClientBuilder httpClientBuilder, HttpRequestConfig config) {
        if (!config.isEnabledSSL()) return;
        try {
            SSLContext sslcontext = null;
            if (config.getKeyStoreFile() != null) { // File
                sslcontext = getSSLContext(config.getKeyStoreFile(), config.getKeyStorePassword());
            } else if (StringUtil.isNotEmpty(config.getKeyStoreFilePath())) {
                sslcontext = getSSLContext(config.getKeyStoreFilePath(), config.getKeyStorePassword());
            } else {
                sslcontext = getSSLContext();
            }

            if (sslcontext == null) return ;

            // Limits handshakes to TLSv1.2 and TLSv1. The null keeps the default cipher suites,
            // and the default verifier checks the host name against the server certificate.
            SSLConnectionSocketFactory sslsf = new SSLConnectionSocketFactory(
                    sslcontext, new String[] { "TLSv1.2", "TLSv1" }, null, getDefaultHostnameVerifier());

            httpClientBuilder.setSSLSocketFactory(sslsf);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static HostnameVerifier getDefaultHostnameVerifier() {
        return SSLConnectionSocketFactory.getDefaultHostnameVerifier();
    }

    /**
     * Null key managers mean the context sends no client certificate.
     */
    private static SSLContext getSSLContext() throws NoSuchAlgorithmException, KeyManagementException {
        // Default trust managers validate the server certificate chain
        SSLContext sc = SSLContext.getInstance("TLS");
        sc.init(null, null, new SecureRandom());

        return sc;
    }


    /**
     * ResourceUtils.getFile accepts a "classpath:" location or a plain file path, and throws
     * FileNotFoundException when it cannot resolve one.
     */
    private static SSLContext getSSLContext(String keyStoreFile, String keyStorePassword) throws KeyManagementException, NoSuchAlgorithmException, KeyStoreException, CertificateException, IOException, UnrecoverableKeyException {
        return getSSLContext(ResourceUtils.getFile(keyStoreFile), keyStorePassword);
    }

    // Loads client key material from a PKCS12 key store
    private static SSLContext getSSLContext(File keyStoreFile, String keyStorePassword) throws KeyManagementException,
    NoSuchAlgorithmException, KeyStoreException, CertificateException, IOException, UnrecoverableKeyException {

        // One password both opens the store and unlocks its key, so a key protected by a different
        // password fails with UnrecoverableKeyException. No trust material is loaded, so server
        // certificates are checked against the platform defaults.
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(new FileInputStream(keyStoreFile), keyStorePassword.toCharArray());

        return SSLContexts.custom().loadKeyMaterial(ks, keyStorePassword.toCharArray()).build();
    }

    /**
     * Settings for one or more requests. Setters change this object and return it for chaining.
     * build returns a new object with the same field values, but it shares the header map and key
     * array with the original, so later header changes show in both.
     */
    public static class HttpRequestConfig implements Serializable {
        private static final long serialVersionUID = -6966588975227466998L;
        /**
         * In milliseconds. It is used as the full socket timeout and as the base of the connect
         * timeout.
         */
        private int timeout = 10000;
        /**
         * Caps the connections of each client that is built; a value of zero or less leaves the
         * HttpClient defaults.
         */
        private int poolSize = 64;
        private String charset = HttpRequest.DEFAULT_CHARSET;
        private String referer = "https://site.example";
        private String userAgent = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/117.0.0.0 Safari/537.36";
        /**
         * When true, setCustomSSL installs its own socket factory; when false, the builder's
         * default factory is kept.
         */
        private boolean enabledSSL = true;
        private File keyStoreFile;
        /**
         * Consulted only when keyStoreFile is null. The empty default selects the plain TLS
         * context.
         */
        private String keyStoreFilePath = "";
        private String keyStorePassword = "";
        /**
         * When true, any status other than 200 makes doHttpRequest return null.
         */
        private boolean forceStatus200 = true;
        private boolean debug = false;
        /**
         * Directory for downloaded temp files; null means java.io.tmpdir.
         */
        private String downFileRoot;

        /**
         * Sent on every request after the referer. Keys are case-sensitive here, so "content-type"
         * and "Content-Type" stay as two entries, and postStream reads only the second.
         */
        private Map<String, String> headers = new HashMap<String, String>();
        // preset config
        private Integer appId; // 应用ID

        private String rootCertSN;
        private String signType;
        private char[] rsa2PriKey; // RSA2 key

        public HttpRequestConfig() {
        }
        /**
         * Used only by build. Each argument is assigned to its field, and headers and rsa2PriKey
         * are kept as references.
         */
        private HttpRequestConfig(int timeout, int poolSize, String charset,String referer, 
        String userAgent, boolean enabledSSL, File keyStoreFile, String keyStoreFilePath,String keyStorePassword
        , Map<String, String> headers, boolean forceStatus200, boolean debug,
        String downFileRoot, Integer appId, String sn, String signType, char[] rsa2PriKey) {
            this.timeout = timeout;
            this.poolSize = poolSize;
            this.referer = referer;
            this.charset = charset;
            this.userAgent = userAgent;
            this.enabledSSL = enabledSSL;
            this.keyStoreFile = keyStoreFile;
            this.keyStoreFilePath = keyStoreFilePath;
            this.keyStorePassword = keyStorePassword;

            this.headers = headers;
            this.forceStatus200 = forceStatus200;
            this.debug = debug;
            this.downFileRoot = downFileRoot;
            this.appId = appId;
            this.rootCertSN = sn;
            this.signType = signType;
            this.rsa2PriKey = rsa2PriKey;
        }

        public static HttpRequestConfig createDefault() {
            return new HttpRequestConfig();
        }

        public HttpRequestConfig build() {
            return new HttpRequestConfig(timeout, poolSize, charset, referer, userAgent, enabledSSL, keyStoreFile, keyStoreFilePath,
            keyStorePassword, headers, forceStatus200, debug, downFileRoot, appId, rootCertSN, signType, rsa2PriKey);
        }

        public String getDownFileRoot() {
            return downFileRoot;
        }

        public HttpRequestConfig setDownFileRoot(String downFileRoot) {
            this.downFileRoot = downFileRoot;
            return this;
        }
        public int getTimeout() {
            return timeout;
        }

        public HttpRequestConfig setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public int getPoolSize() {
            return poolSize;
        }

        public HttpRequestConfig setPoolSize(int poolSize) {
            this.poolSize = poolSize;
            return this;
        }

        public String getCharset() {
            return charset;
        }

        public HttpRequestConfig setCharset(String charset) {
            this.charset = charset;
            return this;
        }

        public String getReferer() {
            return referer;
        }

        public HttpRequestConfig setReferer(String referer) {
            this.referer = referer;
            return this;
        }

        public String getUserAgent() {
            return userAgent;
        }

        public HttpRequestConfig setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public boolean isEnabledSSL() {
            return enabledSSL;
        }

        /**
         * Same effect as setEnabledSSL(true).
         */
        public HttpRequestConfig EnabledSSL() {
            this.enabledSSL = true;
            return this;
        }

        public HttpRequestConfig setEnabledSSL(boolean enabledSSL) {
            this.enabledSSL = enabledSSL;
            return this;
        }

        public File getKeyStoreFile() {
            return keyStoreFile;
        }

        public HttpRequestConfig setKeyStoreFile(File keyStoreFile) {
            this.keyStoreFile = keyStoreFile;
            return this;
        }

        public String getKeyStoreFilePath() {
            return keyStoreFilePath;
        }

        public HttpRequestConfig setKeyStoreFilePath(String keyStoreFilePath) {
            this.keyStoreFilePath = keyStoreFilePath;
            return this;
        }

        public String getKeyStorePassword() {
            return keyStorePassword;
        }

        public HttpRequestConfig setKeyStorePassword(String keyStorePassword) {
            this.keyStorePassword = keyStorePassword;
            return this;
        }

        public Map<String, String> getHeaders() {
            return headers;
        }

        /**
         * Merges into the current map and overwrites matching keys; a null map changes nothing.
         * Existing entries are never cleared.
         */
        public HttpRequestConfig setHeaders(Map<String, String> headers) {
            if (headers != null) {
                this.headers.putAll(headers);
            }
            return this;
        }

        /**
         * Adds or replaces one header under the exact name given.
         */
        public HttpRequestConfig setHeaders(String header, String value) {
            this.headers.put(header, value);
            return this;
        }
        public boolean isForceStatus200() {
            return forceStatus200;
        }

        public HttpRequestConfig setForceStatus200(boolean forceStatus200) {
            this.forceStatus200 = forceStatus200;
            return this;
        }
        public boolean isDebug() {
            return debug;
        }

        public HttpRequestConfig setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Integer getAppId() {
            return appId;
        }

        public HttpRequestConfig setAppId(Integer appId) {
            this.appId = appId;
            return this;
        }

        public String getRootCertSN() {
            return rootCertSN;
        }

        public HttpRequestConfig setRootCertSN(String rootCertSN) {
            this.rootCertSN = rootCertSN;
            return this;
        }

        public String getSignType() {
            return signType;
        }

        public HttpRequestConfig setSignType(String signType) {
            this.signType = signType;
            return this;
        }

        public char[] getRsa2PriKey() {
            return rsa2PriKey;
        }

        public HttpRequestConfig setRsa2PriKey(char[] rsa2PriKey) {
            this.rsa2PriKey = rsa2PriKey;
            return this;
        }
        private String toHash() {
            String hash = this.timeout + this.poolSize + this.charset 
            + this.referer + this.userAgent + this.enabledSSL
            + this.keyStoreFile + this.keyStoreFilePath + this.keyStorePassword
            + this.forceStatus200 + this.debug + this.appId + this.rootCertSN + this.rsa2PriKey;

            for (Map.Entry entry : this.headers.entrySet()) {
                hash += entry.getKey() + "--" + entry.getValue();
            }
            return hash;
        }
    }
}
