// Stand-in for the Umeng push SDK (not served): only the members this app calls.
// Tags are kept on this device only (in memory) and no server sees them.
package com.umeng.message.tag;

import com.umeng.message.common.inter.ITagManager;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class TagManager implements ITagManager {

    public interface TCallBack {
        void onMessage(boolean success, ITagManager.Result result);
    }

    private final Set<String> tags = Collections.synchronizedSet(new LinkedHashSet<String>());

    @Override
    public void add(TCallBack callBack, String... newTags) {
        if (newTags != null) {
            for (String tag : newTags) {
                if (tag != null && tag.trim().length() > 0) {
                    tags.add(tag.trim());
                }
            }
        }
        if (callBack != null) {
            callBack.onMessage(true, new ITagManager.Result("ok", "tags: " + tags));
        }
    }
}
