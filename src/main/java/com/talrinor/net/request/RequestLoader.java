/*
 * Declares the callback a component implements to receive a JsonContainer through load.
 */
package com.talrinor.net.request;

public interface RequestLoader {

    public void load(JsonContainer container);

}
