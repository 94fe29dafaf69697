// Stand-in for the AdMobGen ad SDK (cn.ixdania.admobgensdk), which no registry serves. The real one gets
// its config from the SDK's server; here the AdMob weight is 0 (off) unless a test sets it.
package cn.ixdania.admobgensdk.biz.manager;

public class ConfigManager {

    private static final ConfigManager instance = new ConfigManager();

    private int weight;

    public static ConfigManager getInstance() {
        return instance;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
