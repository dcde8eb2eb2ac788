/*
 * A chapter's name and its list of TrainUnit entries, in list order. units is null until set, not
 * an empty list.
 */
package com.obvelio.jyt_s.bean.dataBean;

import com.obvelio.jyt_s.bean.Bean;

import java.util.List;

/**
 * A chapter of a module (courseModuleInfo) and its units.
 */
public class TrainChapter extends Bean {
    private String name;
    private List<TrainUnit> units;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<TrainUnit> getUnits() {
        return units;
    }

    public void setUnits(List<TrainUnit> units) {
        this.units = units;
    }
}
