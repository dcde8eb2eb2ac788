/*
 * Data holder for one rating label: its numeric id, the label text, a star-level category kept as
 * a string, and how many ratings carry it, each exposed through a plain getter and setter.
 */
package com.obvelio.jyt_s.bean.dataBean;

import com.obvelio.jyt_s.bean.Bean;

public class Label extends Bean {
	private int id;
	private String label_content;
	private String star_level;//星级分类
	private int count;//评价数量
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getLabel_content() {
		return label_content;
	}
	public void setLabel_content(String label_content) {
		this.label_content = label_content;
	}
	public String getStar_level() {
		return star_level;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}

	public void setStar_level(String star_level) {
		this.star_level = star_level;
	}
}
