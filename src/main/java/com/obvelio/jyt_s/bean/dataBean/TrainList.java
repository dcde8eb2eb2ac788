/*
 * Bundles TrainRecord entries with coach details and sign values as public fields, read and
 * written directly with no accessors.
 */
package com.obvelio.jyt_s.bean.dataBean;

import com.obvelio.jyt_s.bean.Bean;

import java.util.List;

public class TrainList extends Bean{
    public List<TrainRecord> list;
    public long lastSign;
    public String timeCount;
    public String coachName;
    public String coachHeadUrl;
    public int  id;
}
