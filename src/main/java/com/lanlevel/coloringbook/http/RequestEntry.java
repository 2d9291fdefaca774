/*
 * Describes one remote data set: the class its JSON maps to, the event name posted once it loads,
 * the local file it is stored in, and a tag used in failure events. Its inner LoadTaskCallback is
 * the ConfigCallback for the request. On success it checks that the body parses, saves it, has
 * RequestRegistry reread and apply it, and posts the event. On any failure it queues the
 * registered entry for retry and posts a fail event. The context field must be set before a
 * response arrives, as registerLoaders does.
 */
package com.lanlevel.coloringbook.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanlevel.coloringbook.item.DataResponseEvent;

import java.util.LinkedHashMap;

import app.event.EventBusHelper;
import app.ads.AnalyticsLogger;
import app.ads.AssetReader;

public final class RequestEntry {
    public Class<?> dataClass;
    public String eventName;
    public Context context;
    public String apiMethod;
    public String fileName;
    public String tag;
    public RequestClientFactory.ConfigCallback callback;

    public final class LoadTaskCallback implements RequestClientFactory.ConfigCallback {

        @Override
        public final void success(String data) {
            Class<?> cls = RequestEntry.this.dataClass;
            String datName = RequestEntry.this.fileName;
            String className = cls.getCanonicalName();
            try {
                // Parses the body into the data class before writing it, so a malformed or
                // mismatched response never overwrites the stored file and is reported as failed.
                JSON.parseObject(data, cls);
                AssetReader.saveString(RequestEntry.this.context, datName, data);
                RequestRegistry registry = RequestRegistry.getInstance();
                // saveData reads back the file just written, so a false result here means the
                // class name was not recognised or the parse gave null.
                boolean isSave = registry.saveData(className, datName);
                // On false, neither a success nor a fail event is posted and nothing is queued for
                // retry.
                if (isSave) {
                    EventBusHelper.getInstance().post(new DataResponseEvent(RequestEntry.this.eventName, className));
                }
            } catch (Exception e) {
                e.printStackTrace();
                JSONObject details = new JSONObject();
                details.put("target", className);
                details.put("datName", datName);
                details.put("message", e.getMessage());
                AnalyticsLogger.logEvent(RequestEntry.this.context, "unexpected", details.toString());
                RequestRegistry requestRegistry = RequestRegistry.getInstance();
                String clz = cls.getCanonicalName();
                LinkedHashMap<String, RequestEntry> requests = requestRegistry.requests;
                // Only entries registered under the class's canonical name are retried; the queued
                // object is the registry's entry for that key, and repeated failures add it again.
                if (requests != null && requests.containsKey(clz)) {
                    requestRegistry.retryQueue.add(requests.get(clz));
                }
                // The fail event carries the tag rather than eventName, plus the exception
                // message.
                EventBusHelper.getInstance().post(new DataResponseEvent("com.receive.data.fail", RequestEntry.this.tag, e.getMessage(), false, className));
            }
        }

        @Override
        public final void failed(int code, String message) {
            Class<?> cls = RequestEntry.this.dataClass;
            RequestRegistry requestRegistry = RequestRegistry.getInstance();
            String clz = cls.getCanonicalName();
            LinkedHashMap<String, RequestEntry> requests = requestRegistry.requests;
            if (requests != null && requests.containsKey(clz)) {
                requestRegistry.retryQueue.add(requests.get(clz));
            }
            // Same retry and fail event as the parse-failure path in success, but with no
            // analytics event.
            EventBusHelper.getInstance().post(new DataResponseEvent("com.receive.data.fail", RequestEntry.this.tag, message, false, cls.getCanonicalName()));
        }

    }

    /**
     * Leaves callback null; only the full constructor creates one.
     */
    public RequestEntry() {

    }

    public RequestEntry(Class<?> resultClass, String eventName, String apiMethod, String fileName, String tag) {
        this.dataClass = resultClass;
        this.eventName = eventName;
        this.apiMethod = apiMethod;
        this.fileName = fileName;
        this.tag = tag;
        // Each entry owns its callback, which reads the fields through RequestEntry.this when a
        // response arrives.
        this.callback = new LoadTaskCallback();
    }

}
