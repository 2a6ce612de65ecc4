/*
 * Asynchronous operation that reports its result or an Exception through callbacks.
 */
package com.renlerio.async;

public interface AsyncCallable<T> {

    void call (Callback<T> callback, Callback<Exception> error);

}
