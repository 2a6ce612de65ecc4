/*
 * Listener told how far a long-running task has progressed.
 */
package com.renlerio.async;

public interface IProgressListener {

    // 进度百分比
    void onProgressChanged(int percent);
}
