package com.obvelio.jyt_s.bean.dataBean;

import com.obvelio.jyt_s.bean.Bean;

/**
 * A unit of a chapter: id is the study step it counts as (compared with TrainProcess.nextProcess),
 * path the lesson (a page when it ends in .html, else a video), time its length in seconds.
 */
public class TrainUnit extends Bean {
    private int id;
    private String name;
    private String path;
    private int time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
