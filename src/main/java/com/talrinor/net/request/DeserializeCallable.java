/*
 * Wraps the parse of one JSON response as a Callable so it can run on an executor.
 */
package com.talrinor.net.request;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.concurrent.Callable;

/**
 * Holds its arguments unchanged from construction until call().
 */
class DeserializeCallable implements Callable<Object> {
    final JsonContainer container;
    private final Gson headers;
    private final String url;
    private final Type type;

    DeserializeCallable(JsonContainer container, Gson headers, String url,
                        Type type) {
        this.container = container;
        this.headers = headers;
        this.url = url;
        this.type = type;
    }

    @Override
    public Object call() {
        // Forwards the Gson, url and target type to JsonContainer.parse and returns its result
        // untouched.
        Object response = JsonContainer.parse(headers, url, type);
        return response;
    }
}
