// Stand-in for the CD ad SDK (com.bm.adp), which no registry serves: the init settings are not kept.
package com.bm.adp;

public class SdkConfig {

    public static class Builder {
        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            return this;
        }

        public Builder setApiHostUrl(String url) {
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig();
        }
    }
}
