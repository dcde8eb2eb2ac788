/*
 * Holds one shared string constant whose value matches its own name.
 */
package com.obvelio.jyt_s.umeng;

public interface AliasType
{
    public static final String JYT_UMENG_ALIAS = "JYT_UMENG_ALIAS";
}
