/*
 * Loads the app configuration and the shop item list using fastjson. getShopItems parses a fixed
 * JSON literal into a ShopItemPack. getConfig asks the server for the config asynchronously. On
 * success it parses the text, saves the raw text to "config.dat" through AssetReader, and passes
 * the parsed AppConfig to AppConfig.getIns().init. initConfig reads that saved file first and
 * falls back to the bundled "6.json" asset, so startup can initialise before any server response
 * has been stored.
 */
package com.lanlevel.coloringbook.sign;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanlevel.coloringbook.http.RequestClientFactory;
import com.lanlevel.coloringbook.item.AppConfig;
import com.lanlevel.coloringbook.item.ShopItemPack;

import app.ads.AssetReader;

/**
 * 用来加载应用配置和商品列表
 */
public class AssetsConfig {

    /**
     * 获取商品列表
     */
    public static ShopItemPack getShopItems() {

        String json = "{\"items\":[{\"type\":1,\"sku\":\"vip\",\"title\":\"GO PREMIUM\",\"itemAssets\":[{\"type\":1,\"quantity\":6}]},{\"type\":2,\"sku\":\"starters_pack\",\"title\":\"Starter's Pack\",\"itemAssets\":[{\"type\":1,\"quantity\":50},{\"type\":2,\"quantity\":20},{\"type\":3,\"quantity\":10}]},{\"type\":3,\"title\":\"Hints&Buckets\",\"sku\":\"items_small_pack\",\"itemAssets\":[{\"type\":1,\"quantity\":30},{\"type\":2,\"quantity\":10}]},{\"type\":3,\"title\":\"Hints&Buckets\",\"sku\":\"items_large_pack\",\"itemAssets\":[{\"type\":1,\"quantity\":150},{\"type\":2,\"quantity\":50}]},{\"type\":5,\"title\":\"Video Token\",\"sku\":\"videotoken_pack_1\",\"itemAssets\":[{\"type\":3,\"quantity\":5}]},{\"type\":5,\"title\":\"Video Token\",\"sku\":\"videotoken_pack_2\",\"itemAssets\":[{\"type\":3,\"quantity\":20}]}]}";
        // The literal is parsed again on every call, and each call returns a new ShopItemPack.
        return JSON.parseObject(json, ShopItemPack.class);
    }

    /**
     * 向服务端请求配置信息, 成功后缓存并初始化
     *
     * @param context 上下文
     */
    public static void getConfig(final Context context) {

        RequestClientFactory.getConfig(new RequestClientFactory.ConfigCallback() {
            @Override
            public void success(String data) {

                try {

                    // Parsing runs before the write, so text that fastjson rejects throws here and
                    // is neither cached nor applied.
                    AppConfig appConfig = JSON.parseObject(data, AppConfig.class);

                    // 缓存源数据, 供 initConfig 使用
                    AssetReader.write(context, "config.dat", data);
                    AppConfig.getIns().init(appConfig);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On failure nothing is written or applied.
            @Override
            public void failed(int code, String message) {

            }
        });
    }

    /**
     * 使用缓存的配置初始化, 没有缓存时使用本地配置文件
     */
    public static void initConfig(Context context) {

        try {

            // 读取上次请求服务端保存下来的内容
            String json = AssetReader.read(context, "config.dat");

            // A missing file and an empty file both count as no cache.
            if (json == null || "".equals(json)) {
                // 使用本地配置文件
                json = AssetReader.readAsset(context, "6.json");
            }

            AppConfig appConfig = JSON.parseObject(json, AppConfig.class);

            AppConfig.getIns().init(appConfig);

        } catch (Exception e) {
            // Read and parse errors are only printed, so this call leaves AppConfig uninitialised.
            e.printStackTrace();
        }
    }
}
