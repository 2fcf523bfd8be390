/*
 * Defines three reporting calls: a named event with its attribute map, and click and page-view
 * records that take an item, page and action type.
 */
package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;

import java.util.Map;

/**
 * Reports log events, clicks and page views.
 */
public interface ILogService extends IProvider {
    void logData(String event, Map<String, String> group);

    void trackDataClick(String item, String page, String actType, Map<String, String> group);

    void trackDataPageView(String item, String page, String actType, Map<String, String> group);
}
