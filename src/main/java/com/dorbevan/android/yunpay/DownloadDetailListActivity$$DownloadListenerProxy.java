/*
 * Relays Aria's stop, running and complete events to the matching DownloadDetailListActivity
 * methods. setListener must store the activity first; until then obj is null and every relay would
 * throw.
 */
package com.dorbevan.android.yunpay;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class DownloadDetailListActivity$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  private DownloadDetailListActivity obj;

  @Override
  public void onTaskStop(DownloadTask task) {
    obj.onTaskStop(task);
  }

  @Override
  public void onTaskRunning(DownloadTask task) {
    obj.onTaskRunning(task);
  }

  @Override
  public void onTaskComplete(DownloadTask task) {
    obj.onTaskComplete(task);
  }

  @Override
  public void setListener(Object obj) {
    this.obj=(DownloadDetailListActivity) obj;
  }

}
