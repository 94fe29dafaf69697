/*
 * Keeps a daily counter for each ad position. Once the counter reaches the configured weight, it
 * moves the AdMob entry to the front of the caller's ordered list. applyWeight loads a position's
 * record from CacheManager on first use, resets it if its date differs from the day the singleton
 * was built, and keeps it in memory. increaseCount bumps and persists the count only for positions
 * that applyWeight has already loaded. Records are stored as JSON with date and count under the
 * key CW_ followed by the position id.
 */
package cn.ixdania.admobgensdk.biz.manager;

import cn.ixdania.admobgensdk.biz.model.WeightRecord;
import cn.ixdania.admobgensdk.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 权重管理类
 */
public class WeightManager {

    private static WeightManager instance;
    /**
     * A yyyy-MM-dd string fixed when the instance is built; every date comparison uses this one
     * value.
     */
    private final String today;
    /**
     * In-memory records keyed by position id; only applyWeight adds entries.
     */
    private Map<String, WeightRecord> recordMap = new HashMap<>();

    public static WeightManager getInstance() {
        if (null == instance){
            synchronized (WeightManager.class){
                if (null == instance){
                    instance = new WeightManager();
                }
            }
        }
        return instance;
    }

    private WeightManager() {
        today = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINESE).format(new Date());
    }

    /**
     * Reorders result in place and returns nothing. It does nothing when the weight is zero or
     * negative, when posId or result is null, when result is empty, or when result has no AdMob
     * entry.
     */
    public void applyWeight(String posId, List<String> result){
        int weight = ConfigManager.getInstance().getWeight();
        if (weight <= 0){
            return;
        }
        if (null == posId || result == null || result.size() == 0){
            return;
        }
        if (!result.contains("AdMob")){
            return;
        }
        WeightRecord record = recordMap.get(posId);
        if (record == null){
            record = loadRecord(posId);
            // A stored date other than today, or no date at all, restarts the count at 0 and
            // writes the reset back to the cache.
            if (!today.equals(record.getDate())){
                record.setDate(today);
                record.setCount(0);
                saveRecord(posId,record);
            }
            recordMap.put(posId,record);
            moveAdMobToFront(record,weight,result);
        }else {
            moveAdMobToFront(record,weight,result);
        }
    }

    /**
     * Example: with weight 3 and count 3, the list [X, AdMob, Y] becomes [AdMob, X, Y]; with count
     * 2 the list stays as it was. remove drops only the first AdMob, and nothing changes if AdMob
     * is already first.
     */
    private void moveAdMobToFront(WeightRecord record, int weight, List<String> result) {
        if (record.getCount() >= weight){
            if (result.size() > 0){
                String last = result.get(0);
                if ("AdMob".equals(last)){
                    return;
                }
                Logger.log("changWeight: " + record.getCount());
                result.remove("AdMob");
                result.add(0,"AdMob");
            }
        }
    }

    /**
     * A missing cache entry gives a record dated today. A stored entry that lacks a key falls back
     * to today for the date and 0 for the count. If reading or parsing throws, the record keeps
     * WeightRecord's defaults, and applyWeight then resets it if its date is not today.
     */
    private WeightRecord loadRecord(String posId){
        WeightRecord record = new WeightRecord();
        try {
            String json = CacheManager.getInstance().get(cacheKey(posId));
            if (json != null){
                JSONObject jsonObject = new JSONObject(json);
                String date = jsonObject.optString("date",today);
                int count = jsonObject.optInt("count",0);
                record.setDate(date);
                record.setCount(count);
            }else {
                record.setDate(today);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return record;
    }

    /**
     * Does nothing for a null id or for a position that applyWeight has not loaded, so no count is
     * saved for those.
     */
    public void increaseCount(String posId){
        if (posId == null){
            return;
        }
        WeightRecord record = recordMap.get(posId);
        if (null != record){
            record.setCount(record.getCount()+1);
            Logger.log(posId + " changCount: " + record.getCount());
            saveRecord(posId,record);
        }

    }

    private void saveRecord(String posId, WeightRecord record) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("date",record.getDate());
            jsonObject.put("count",record.getCount());
            CacheManager.getInstance().put(cacheKey(posId),jsonObject.toString());
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    private String cacheKey(String posId){
        return "CW_" + posId;
    }
}
