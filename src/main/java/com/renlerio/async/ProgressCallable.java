/*
 * Work that returns a value directly while reporting progress to a listener.
 */
package com.renlerio.async;

public interface ProgressCallable<T> {

    T call(final IProgressListener listener);
}
