/*
 * Single-method listener that receives one result value.
 */
package com.renlerio.async;

public interface Callback<T> {

    void onCallback(T result);

}
