/*
 * Holds one zone of the configuration tree, with its child zones in list. Only id and cityJson are
 * columns (see CityDao). The zone fields are not stored, so they stay null on entities read from
 * the table.
 */
package com.obvelio.jyt_s.bean;

import java.util.List;

/**
 * A zone of the GetConfig tree. One row is stored: its cityJson holds the whole tree as JSON; the
 * zone fields and list are read from that JSON.
 */
public class City extends Bean {

    /**
     * Row key; null until inserted, when CityDao writes the new row id back.
     */
    private Long id;
    private String cityJson;

    private String zone_id;
    private String zone_name;
    private String parent_id;
    private String service_url;
    private String theory_url;
    /**
     * The child zones, each a City of its own, so the tree can nest level under level.
     */
    private List<City> list;

    /**
     * Used by CityDao.readEntity to build an entity from a row.
     */
    public City(Long id, String cityJson) {
        this.id = id;
        this.cityJson = cityJson;
    }

    public City() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCityJson() {
        return cityJson;
    }

    public void setCityJson(String cityJson) {
        this.cityJson = cityJson;
    }

    public String getZone_id() {
        return zone_id;
    }

    public void setZone_id(String zone_id) {
        this.zone_id = zone_id;
    }

    public String getZone_name() {
        return zone_name;
    }

    public void setZone_name(String zone_name) {
        this.zone_name = zone_name;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getService_url() {
        return service_url;
    }

    public void setService_url(String service_url) {
        this.service_url = service_url;
    }

    public String getTheory_url() {
        return theory_url;
    }

    public void setTheory_url(String theory_url) {
        this.theory_url = theory_url;
    }

    public List<City> getList() {
        return list;
    }

    public void setList(List<City> list) {
        this.list = list;
    }
}
