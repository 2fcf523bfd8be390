/*
 * A sorted map that refuses a second put for a key it already holds. It throws a RuntimeException
 * whose message is tipText formatted with that key, so tipText needs a placeholder such as %s for
 * the key to appear.
 */
package com.base.router.base;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.TreeMap;

public class UniqueKeyTreeMap<K, V> extends TreeMap<K, V> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String tipText;

    public UniqueKeyTreeMap(String tipText) {
        this.tipText = tipText;
    }

    @Override
    public V put(K k, V v) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = Object.class;
        clsArr[1] = Object.class;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{k, v}, this, patchRedirect, false, 2252, clsArr, Object.class);
        // When PatchProxy reports isSupported, its result is returned as is, and the duplicate
        // check and the put are both skipped.
        if (!proxy.isSupported) {
            if (containsKey(k)) {
                throw new RuntimeException(String.format(this.tipText, k));
            }
            return super.put(k, v);
        }
        return (V) proxy.result;
    }
}
