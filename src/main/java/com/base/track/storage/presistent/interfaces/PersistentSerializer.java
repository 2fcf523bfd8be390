/*
 * Declares three conversions for one value type: making a fresh value, reading one from a string,
 * and writing one back.
 */
package com.base.track.storage.presistent.interfaces;

/**
 * PersistentIdentity 的值与 SharedPreferences 字符串之间的转换
 */
public interface PersistentSerializer<T> {
    T create();

    T load(String value);

    String save(T item);
}
