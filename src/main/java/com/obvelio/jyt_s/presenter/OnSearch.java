/*
 * Declares the callbacks a search screen exposes: top visibility, name, city and a data reload.
 */
package com.obvelio.jyt_s.presenter;

import com.obvelio.jyt_s.bean.City;

public interface OnSearch {
    void setTopVisi(boolean isVisi);

    void setName(String name);

    void getData();

    void setCity(City city);
}
