package config;

import com.lanlevel.coloringbook.item.AppConfig;

import org.json.JSONArray;

/**
 * The ad layer's view of the app's config (AppConfig: the server's config.dat, else asset 6.json).
 * getInstance reads it anew, so a config that arrives later is seen by the next caller.
 */
public final class RemoteConfig {
    private static RemoteConfig instance;

    /**
     * AppConfig's cross-promotion list for CPSAdapter; null when the config has none.
     */
    public JSONArray cpsList;

    public static RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        // Reset on every call, so a config that drops its list yields null rather than the old
        // list.
        instance.cpsList = null;
        com.alibaba.fastjson.JSONArray list = AppConfig.getIns().getCpsList();
        if (list != null) {
            try {
                // Copied from fastjson to org.json through JSON text; if the copy fails, the trace
                // is printed and the list stays null.
                instance.cpsList = new JSONArray(list.toJSONString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return instance;
    }
}
