package com.obvelio.jyt_s.http;

import java.lang.reflect.Type;

/**
 * Carries the type an answer is parsed into.
 */
public class TypeToken<T> {

    private final Type type;

    public TypeToken(Type type) {
        this.type = type;
    }

    public static <T> TypeToken<T> get(Class<T> cls) {
        return new TypeToken<>(cls);
    }

    public Type getType() {
        return type;
    }
}
