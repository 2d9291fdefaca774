/*
 * Loads a native ad by rebuilding a queue of platform adapters from the map on each load and
 * trying them in order until one succeeds. add maps each key to an adapter class name through the
 * shared AdPlatformRegistry and creates the adapter by reflection in newInstance. doNativeLoad
 * polls the first adapter and gives it a caller that polls the next one on each error. The
 * listener gets code 1 with the platform's native object on success. It gets -1 with a message
 * when the queue runs out or an exception is caught. Queue, current adapter and listener are
 * instance fields, so a second load on the same proxy replaces the first load's queue and
 * listener.
 */
package com.lemon.is.ad;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

import registry.AdPlatformRegistry;

public class NativeProxy {

    public interface OnNativeListener {
        void onCall(int code, Object obj);
    }

    private final Queue<PlatAdapter> mCurrentAdapters = new LinkedBlockingDeque<PlatAdapter>();

    private PlatAdapter mAdapter;

    private OnNativeListener caller;

    public NativeProxy() {
        init();
    }

    /**
     * Clearing first makes each load start only from the map it was given; the LinkedHashMap's
     * insertion order sets which platform is tried first.
     */
    private void add(Context context, LinkedHashMap<String, String> map) {
        mCurrentAdapters.clear();
        for (String key : map.keySet()) {
            // The registry singleton is created on first use if nothing has set it yet.
            if (AdPlatformRegistry.instance == null) {
                AdPlatformRegistry.instance = new AdPlatformRegistry();
            }
            AdPlatformRegistry registry = AdPlatformRegistry.instance;
            Map<String, String> classNames = registry.classNames;
            // Keys missing from the registry map to an empty class name, for which newInstance
            // returns null; an adapter with no instance is not queued, so the next platform loads.
            String adClassName = classNames != null && classNames.containsKey(key) ? registry.classNames.get(key) : "";
            PlatAdapter adapter = new PlatAdapter();
            adapter.setPlatformKey(key);
            adapter.setAdId(map.get(key));
            adapter.setInstance(this.newInstance(context, adClassName));
            if (adapter.getInstance() == null) {
                continue;
            }
            mCurrentAdapters.add(adapter);
        }
    }

    private void init() {
    }

    /**
     * 加载
     */
    private void doNativeLoad(Activity context, LinkedHashMap<String, String> map, OnNativeListener caller) {
        try {
            add(context, map);
            this.caller = caller;
            // This happens when no key produced an adapter instance, for example an empty map.
            if (mCurrentAdapters.isEmpty()) {
                if (null != caller) {
                    caller.onCall(-1, "Ad platform is empty1");
                }
                return;
            }
            this.mAdapter = mCurrentAdapters.poll();
            if (this.mAdapter == null) {
                if (null != caller) {
                    caller.onCall(-1, "Ad platform is empty2");
                }
                return;
            }
            IAdCaller toInvoker = new IAdCaller() {
                @Override
                public void onAdError(int code, String msg) {
                    // When the failing adapter was the last one, its own error message is passed
                    // to the listener.
                    if (mCurrentAdapters.isEmpty()) {
                        if (null != NativeProxy.this.caller) {
                            NativeProxy.this.caller.onCall(-1, msg);
                        }
                        return;
                    }
                    mAdapter = mCurrentAdapters.poll();
                    if (mAdapter == null) {
                        if (null != NativeProxy.this.caller) {
                            NativeProxy.this.caller.onCall(-1, "mAdapter is null");
                        }
                        return;
                    }
                    // Every queued adapter has an instance (add leaves out the others).
                    mAdapter.getInstance().loadNative(context, mAdapter.getAdId(), this);


                }

                @Override
                public void onAdCompleted(int code) {

                }

                @Override
                public void onAdSuccess() {
                    if (null != NativeProxy.this.caller) {
                        // The native object comes from the adapter that just succeeded. Clearing
                        // the queue means any later error from this chain ends with -1 instead of
                        // starting another platform.
                        NativeProxy.this.caller.onCall(1, mAdapter.getInstance().getNative());
                    }
                    mCurrentAdapters.clear();
                }
            };

            if (this.mAdapter != null && this.mAdapter.getInstance() != null) {
                mAdapter.getInstance().loadNative(context, mAdapter.getAdId(), toInvoker);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (null != caller) {
                caller.onCall(-1, "err:" + e.getMessage());
            }
        }


    }

    /**
     * 通过反射实例化对象
     */
    public IAdapter newInstance(Context context, String clz) {
        try {
            Class clazz = Class.forName(clz);
            Method method = clazz.getMethod("get", Context.class);
            return (IAdapter) method.invoke(clazz, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 加载接口
     */
    public void load(Activity context, LinkedHashMap<String, String> map, OnNativeListener caller) {
        doNativeLoad(context, map, caller);
    }


}
