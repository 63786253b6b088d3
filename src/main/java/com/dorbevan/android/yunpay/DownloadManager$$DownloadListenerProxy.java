/*
 * Forwards each Aria download-task callback to the matching method of the DownloadManager passed
 * to setListener. setListener must run before any callback, since manager stays null until then.
 */
package com.dorbevan.android.yunpay;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class DownloadManager$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  private DownloadManager manager;

  public void onTaskStop(DownloadTask task) {
    manager.taskStop(task);
  }

  public void onTaskRunning(DownloadTask task) {
    manager.running(task);
  }

  public void onPre(DownloadTask task) {
    manager.onPre(task);
  }

  public void onTaskComplete(DownloadTask task) {
    manager.taskComplete(task);
  }

  public void onTaskResume(DownloadTask task) {
    manager.taskResume(task);
  }

  public void onWait(DownloadTask task) {
    manager.onWait(task);
  }

  public void onTaskStart(DownloadTask task) {
    manager.taskStart(task);
  }

  public void onTaskCancel(DownloadTask task) {
    manager.taskCancel(task);
  }

  /**
   * The exception is dropped, and taskFail receives only the task.
   */
  public void onTaskFail(DownloadTask task, Exception e) {
    manager.taskFail(task);
  }

  public void setListener(Object listener) {
    // The cast throws ClassCastException for any object that is not a DownloadManager.
    manager = (DownloadManager) listener;
  }
}
