/*
 * Turns a package's dynamic JSON into a PageBean with Gson and stores it in the view cache, keyed
 * by the package id as text.
 */
package com.base.jigsaw.parser;

import com.base.jigsaw.cache.ViewCache;

import com.google.gson.Gson;

/**
 * 组件解析
 */
public class ViewParser {

    /**
     * 解析保存组件
     */
    public void parser(BaseBean.DataString data) {
        try {
            String jsonStr = data.getDynamicJson();
            PageBean pageBean = new Gson().fromJson(jsonStr, PageBean.class);
            ViewCache.getInstance().addParserView(String.valueOf(data.getPackageId()), pageBean);
        } catch (Exception e) {
        }
    }
}
