/*
 * Describes a generic type assembled at runtime from a raw class and its type arguments, so a
 * parser can be given a parameterized type that no source declaration spells out.
 */
package com.meldavel.common;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A generic type built at runtime, such as BaseNetResponse&lt;T&gt;, for Gson.
 */

public class ParameterizedTypeImpl implements ParameterizedType {
    private final Class raw;
    private final Type[] args;

    public ParameterizedTypeImpl(Class raw, Type[] args) {
        this.raw = raw;
        this.args = args;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return args;
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type getOwnerType() {
        // The owner is null, so the raw class is treated as top-level rather than nested in
        // another generic type.
        return null;
    }
}
