package com.obvelio.jyt_s.bean.dataBean;

import com.obvelio.jyt_s.bean.Bean;

import java.util.List;

/**
 * One star level's bucket on the comment screen: its title and the labels offered at that level.
 */
public class LabelBean extends Bean {
    private String title;
    private List<Label> labels;

    public LabelBean(String title, List<Label> labels) {
        this.title = title;
        this.labels = labels;
    }

    public String getTitle() {
        return title;
    }

    public List<Label> getLabels() {
        return labels;
    }
}
