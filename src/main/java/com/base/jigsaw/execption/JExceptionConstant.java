/*
 * Defines three parse-failure kinds, each pairing a display message with an integer index.
 * getName(int) maps an index back to its message by scanning every constant.
 */
package com.base.jigsaw.execption;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 解析过程异常的提示块
 */

public enum JExceptionConstant {
    ParserError("解析异常", 1),
    ComponentError("组件异常", 2),
    RequestError("模版请求失败", 3);

    public static ChangeQuickRedirect changeQuickRedirect;
    public String name;
    public int index;

    JExceptionConstant(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public static String getName(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, null, changeQuickRedirect, true,
                2174, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The linear scan returns the first constant in declaration order whose index matches. If
        // setIndex makes two indexes equal, the earlier-declared constant wins. An unmatched index
        // such as 0 yields null.
        JExceptionConstant[] values = JExceptionConstant.values();
        for (JExceptionConstant c : values) {
            if (c.getIndex() == index) {
                return c.name;
            }
        }
        return null;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
