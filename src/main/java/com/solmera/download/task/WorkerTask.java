/*
 * Runs its task's doInBackground on a pool thread, with the params stored by execute, after
 * lowering the thread to background priority.
 */
package com.solmera.download.task;

import android.os.Process;

class WorkerTask extends SimpleAsyncTask.WorkerCallable
{
  final SimpleAsyncTask task;

  WorkerTask(SimpleAsyncTask paramSimpleAsyncTask)
  {
      task = paramSimpleAsyncTask;
  }

  @Override
  public Object call()
    throws Exception
  {
    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
    return this.task.doInBackground(this.params);
  }
}
