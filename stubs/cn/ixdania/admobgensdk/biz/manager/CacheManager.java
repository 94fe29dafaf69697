// Stand-in for the AdMobGen ad SDK (cn.ixdania.admobgensdk), which no registry serves: a key-value
// cache, kept in memory for the process.
package cn.ixdania.admobgensdk.biz.manager;

import java.util.HashMap;
import java.util.Map;

public class CacheManager {

    private static final CacheManager instance = new CacheManager();

    private final Map<String, String> cache = new HashMap<String, String>();

    public static CacheManager getInstance() {
        return instance;
    }

    public synchronized String get(String key) {
        return cache.get(key);
    }

    public synchronized void put(String key, String value) {
        cache.put(key, value);
    }
}
