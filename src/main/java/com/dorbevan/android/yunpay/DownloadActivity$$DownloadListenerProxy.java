/*
 * Forwards Aria's running events to a DownloadActivity. setListener must store the activity first;
 * until then obj is null and onTaskRunning would throw.
 */
package com.dorbevan.android.yunpay;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class DownloadActivity$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  private DownloadActivity obj;

  @Override
  public void onTaskRunning(DownloadTask task) {
    obj.running(task);
  }

  @Override
  public void setListener(Object obj) {
    this.obj=(DownloadActivity) obj;
  }

}
