// Stand-in for the ByteDance (Pangle) ad SDK (com.bytedance.sdk.openadsdk), which no registry
// serves: an ad request.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    private int mAdCount = 1;

    public int getAdCount() {
        return mAdCount;
    }

    public static class Builder {
        private final AdSlot mSlot = new AdSlot();

        /**
         * The code id is not kept, unlike Pangle's AdSlot, whose getCodeId returns it.
         */
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setAdCount(int count) {
            mSlot.mAdCount = count;
            return this;
        }

        public AdSlot build() {
            return mSlot;
        }
    }
}
