/*
 * Forwards Aria download-completion callbacks to a VideoDetailFragment. setListener stores the
 * target, cast to that type, and onTaskComplete passes the finished task on to it.
 */
package com.dorbevan.android.yunpay.fragment;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

/**
 * Event handler proxy, provide delegation method for event processing
 */
public final class VideoDetailFragment$$DownloadListenerProxy extends com.arialyy.aria.core.scheduler.AptNormalTaskListener<DownloadTask> {

  private VideoDetailFragment obj;

  @Override
  public void onTaskComplete(DownloadTask task) {
    obj.onTaskComplete(task);
  }

  @Override
  public void setListener(Object obj) {
    this.obj = (VideoDetailFragment) obj;
  }

}
