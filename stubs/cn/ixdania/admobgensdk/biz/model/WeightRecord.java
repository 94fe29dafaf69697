// Stand-in for the AdMobGen ad SDK (cn.ixdania.admobgensdk), which no registry serves: a position's
// daily show count, as WeightManager keeps it.
package cn.ixdania.admobgensdk.biz.model;

public class WeightRecord {

    private String date;
    private int count;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
