/*
 * Forwards Aria download task events to a MuemFragment. setListener stores the fragment, and the
 * start, running and complete callbacks call its matching methods, with completion going to
 * taskComplete.
 */
package com.dorbevan.android.yunpay.fragment;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class MuemFragment$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  private MuemFragment obj;

  @Override
  public void onTaskRunning(DownloadTask task) {
    obj.onTaskRunning(task);
  }

  @Override
  public void onTaskComplete(DownloadTask task) {
    obj.taskComplete(task);
  }

  @Override
  public void onTaskStart(DownloadTask task) {
    obj.onTaskStart(task);
  }

  /**
   * This must run before any callback, because each callback calls through the stored fragment.
   */
  @Override
  public void setListener(Object obj) {
    this.obj = (MuemFragment)obj;
  }
}
