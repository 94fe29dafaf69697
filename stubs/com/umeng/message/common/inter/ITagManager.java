// Stand-in for the Umeng push SDK's tag result (com.umeng.message.common.inter), which no
// registry serves.
package com.umeng.message.common.inter;

public interface ITagManager {

    class Result {
        public String status;
        public String msg;
    }
}
