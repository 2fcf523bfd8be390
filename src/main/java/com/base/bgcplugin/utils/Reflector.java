/*
 * A pick stores its member in the public fields, and get, set, call and newInstance then act on
 * the last member picked. A pick must therefore come first, or those calls throw
 * NullPointerException, and each pick replaces the earlier one of its kind.
 */
package com.base.bgcplugin.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection over hidden framework members. {@link #on} starts from a class, {@link #with} from an
 * object, which later calls without an explicit target use. field, method and constructor pick a
 * member (searched up the class hierarchy, made accessible) and return this reflector.
 */
public class Reflector {

    public Class<?> type;
    public Object caller;
    public Field field;
    public Method method;
    public Constructor<?> constructor;

    public static Reflector on(Class<?> type) {
        Reflector reflector = new Reflector();
        reflector.type = type;
        return reflector;
    }

    public static Reflector on(String className) throws ClassNotFoundException {
        return on(Class.forName(className));
    }

    public static Reflector with(Object caller) {
        // The search starts from the runtime class, so members of the object's own subclass are
        // found before its parents'.
        Reflector reflector = on(caller.getClass());
        reflector.caller = caller;
        return reflector;
    }

    public Reflector field(String name) throws NoSuchFieldException {
        // getDeclaredField sees only the class it is asked, so private members of a parent are
        // reached by climbing, and the nearest declaration wins.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                field = c.getDeclaredField(name);
                field.setAccessible(true);
                return this;
            } catch (NoSuchFieldException ignored) {
            }
        }
        // The message names the starting type, not any superclass that was searched.
        throw new NoSuchFieldException(type.getName() + "." + name);
    }

    public Object get() throws IllegalAccessException {
        // A reflector from on has no caller, so this reads the field with a null target, which
        // only works for a static field.
        return get(caller);
    }

    public Object get(Object target) throws IllegalAccessException {
        return field.get(target);
    }

    public Reflector set(Object value) throws IllegalAccessException {
        return set(caller, value);
    }

    public Reflector set(Object target, Object value) throws IllegalAccessException {
        field.set(target, value);
        return this;
    }

    public Reflector setOn(Object target, Object value) throws IllegalAccessException {
        return set(target, value);
    }

    public Reflector method(String name, Class<?>[] parameterTypes) throws NoSuchMethodException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return this;
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }

    public Object call(Object[] args) throws Exception {
        // Same rule as get: without a caller, only a static method can be invoked.
        return callByCaller(caller, args);
    }

    public Object callByCaller(Object target, Object[] args) throws Exception {
        return method.invoke(target, args);
    }

    /**
     * Only type itself is searched, since constructors are not inherited.
     */
    public Reflector constructor(Class<?>[] parameterTypes) throws NoSuchMethodException {
        constructor = type.getDeclaredConstructor(parameterTypes);
        constructor.setAccessible(true);
        return this;
    }

    public Object newInstance(Object... args) throws Exception {
        return constructor.newInstance(args);
    }

    /** Reflection bound to an object from the start. */
    public static class InstanceReflector {

        /**
         * Behaves the same as Reflector.with.
         */
        public static Reflector with(Object caller) {
            return Reflector.with(caller);
        }
    }
}
