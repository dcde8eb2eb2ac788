/*
 * Maps a list of strings to a JSON array string column and back with fastjson, so greenDAO can
 * store entity fields of that type.
 */
package com.obvelio.jyt_s.db;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class QuestionConverter implements PropertyConverter<List<String>,String> {
    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        return JSON.parseArray(databaseValue,String.class);
    }

    @Override
    public String convertToDatabaseValue(List<String> answer) {
        return JSON.toJSONString(answer);
    }
}
