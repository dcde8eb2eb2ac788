package com.obvelio.jyt_s.bean;

import java.io.Serializable;

/**
 * A practice list: order 1 in order, 0 shuffled; scope 0 all questions, 1 collected, 2 wrong,
 * 3 excluded.
 */
public class TopicType implements Serializable {
    private final int order;
    private final int scope;

    public TopicType(int order, int scope) {
        this.order = order;
        this.scope = scope;
    }

    public int getOrder() {
        return order;
    }

    public int getScope() {
        return scope;
    }
}
