// Stand-in for the Umeng push SDK (not served): only the members this app calls.
package com.umeng.message.common.inter;

import com.umeng.message.tag.TagManager;

public interface ITagManager {

    void add(TagManager.TCallBack callBack, String... tags);

    class Result {
        public String status;
        public String msg;

        public Result(String status, String msg) {
            this.status = status;
            this.msg = msg;
        }
    }
}
