package com.lanlevel.coloringbook.http;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RequestClientFactory {

    private static final boolean BuildPro = false;
    private static final String APP_ID = "19";

    /**
     * URL_MAIN_BANNER, URL_MAIN_LIST and URL_CONFIG are built from DATA_BASE_URL once, when the class
     * initializes. Assigning DATA_BASE_URL later does not change them.
     */
    public static String DATA_BASE_URL = "https://bucket-one.assets.example/op_dev";
    public static final String CDN_BASE = "https://cdn.assets.example/op_dev";
    /**
     * getImages prefixes paths with this, which includes the APP_ID segment. getCdnBaseImages uses CDN_BASE
     * without that segment.
     */
    public static final String CDN_URL = CDN_BASE + "/" + APP_ID;
    private static final String URL_MAIN_BANNER = create(new String[]{DATA_BASE_URL, APP_ID, "cfg", "banner.json"});
    private static final String URL_MAIN_LIST = create(new String[]{DATA_BASE_URL, APP_ID, "cfg", "all.json"});
    public static final String URL_MORE = "https://bucket-two.assets.example/op_dev/more.json";
    private static final String URL_CONFIG = create(new String[]{DATA_BASE_URL, APP_ID, "cfg", "config.json"});

    /**
     * The one host setting: the system property coloringbook.host (for example
     * http://127.0.0.1:8080/). When set, every download and data request, and every picture and
     * banner URL, goes to that host with its path kept; unset, the hosts above are used.
     */
    public static final String HOST_PROPERTY = "coloringbook.host";

    /**
     * The url on the host of the setting (read on each call); the url itself when it is not set.
     */
    public static String atHost(String url) {
        String host = System.getProperty(HOST_PROPERTY);
        int scheme = url.indexOf("://");
        if (host == null || host.isEmpty() || scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        String base = host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
        return base + (path < 0 ? "" : url.substring(path));
    }

    /**
     * Joins the parts with "/" and then drops the trailing slash: {"a", "b"} becomes "a/b/" and
     * then "a/b". An empty array would call subSequence(0, -1) and throw.
     * The result is on the host of the setting (atHost).
     */
    private static String create(String[] args) {
        StringBuilder sb = new StringBuilder();
        for (String arg : args) {
            sb.append(arg);
            sb.append("/");
        }
        return atHost(sb.subSequence(0, sb.length() - 1).toString());
    }

    public interface ConfigCallback {

        void success(String data);

        void failed(int code, String message);
    }

    /**
     * FileDownloadCallback casts this to GameActivity.DownloadCallback, so any other
     * implementation fails with ClassCastException.
     */
    public interface DownloadCallback {

        void onDownloadFailed();
    }

    public static void listCategories(ConfigCallback callback) {
        get(URL_MAIN_LIST, callback);
    }

    public static void listMainBanner(ConfigCallback callback) {
        get(URL_MAIN_BANNER, callback);
    }

    public static String getCover(String id) {
        return create(new String[]{CDN_URL, "items", id, "cover.jpg"});
    }

    public static String getData(String id) {
        return create(new String[]{CDN_URL, "items", id, "data.zip"});
    }

    public static String getCdnBaseImages(String url) {
        return create(new String[]{CDN_BASE, url});
    }

    public static String getImages(String url) {
        return create(new String[]{CDN_URL, url});
    }

    public static void loadPaintData(String url, DownloadCallback callback) {
        get(url, callback);
    }

    public static void getConfig(ConfigCallback callback) {
        get(URL_CONFIG, callback);
    }

    /**
     * The call is enqueued, and its callback runs on an OkHttp dispatcher thread. If building the
     * request throws, for example on a malformed URL, the error is only printed and the callback
     * is never invoked.
     */
    public static void get(String url, DownloadCallback callback) {
        OkHttpClient client;
        try {
            if (HttpClientHolder.instance == null) {
                synchronized (HttpClientHolder.lock) {
                    // Checked again under the lock so that two threads that both saw null do not
                    // each create a holder.
                    if (HttpClientHolder.instance == null) {
                        HttpClientHolder.instance = new HttpClientHolder();
                    }
                }
            }
            client = HttpClientHolder.instance.client;
            Request request = new Request.Builder().get().url(url).build();
            Call call = client.newCall(request);
            FirebasePerfOkHttpClient.enqueue(call, new FileDownloadCallback(callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void get(String url, ConfigCallback callback) {
        OkHttpClient client;
        try {
            if (HttpClientHolder.instance == null) {
                synchronized (HttpClientHolder.lock) {
                    if (HttpClientHolder.instance == null) {
                        HttpClientHolder.instance = new HttpClientHolder();
                    }
                }
            }
            client = HttpClientHolder.instance.client;
            Request request = new Request.Builder().get().url(url).build();
            Call call = client.newCall(request);
            FirebasePerfOkHttpClient.enqueue(call, new StringResponseCallback(callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
