// Stand-in for the Umeng push SDK's tag manager (com.umeng.message.tag), which no registry serves.
// There is no push service here, so adding tags fails.
package com.umeng.message.tag;

import com.umeng.message.common.inter.ITagManager;

public class TagManager {

    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    /**
     * Always fails; the SDK sends the tags to Umeng.
     */
    public void addTags(TCallBack callBack, String... tags) {
        ITagManager.Result result = new ITagManager.Result();
        result.status = "fail";
        result.msg = "no push service";
        callBack.onMessage(false, result);
    }
}
