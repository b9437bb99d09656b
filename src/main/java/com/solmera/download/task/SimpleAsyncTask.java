/*
 * A single-use background task. execute() checks status, runs onPreExecute on the caller's thread,
 * stores the params in the worker and submits the future to one static pool shared by all tasks.
 * The worker calls doInBackground. When the future completes, TaskFuture posts the result or a
 * cancel message to the static handler, which calls finish, onProgressUpdate or onCancelled on the
 * handler's thread. Status moves from PENDING to RUNNING to FINISHED, and FINISHED is set only by
 * finish.
 */
package com.solmera.download.task;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class SimpleAsyncTask<Params, Progress, Result>
{
  private static final int CORE_POOL_SIZE = 50;
  private static final ThreadFactory threadFactory = new NamedThreadFactory();
  private static final ThreadPoolExecutor executor;
  private final FutureTask<Result> future;
  static final ResultHandler sHandler;
  private volatile Status status;
  private final WorkerCallable<Params, Result> worker;
  private static final int MAXIMUM_POOL_SIZE = 100;
  private static final int KEEP_ALIVE_SECONDS = 10;
  private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue();
  private static final String LOG_TAG = "AsyncMockTask";
  private static final int MESSAGE_POST_RESULT = 1;
  private static final int MESSAGE_POST_PROGRESS = 2;
  private static final int MESSAGE_POST_CANCEL = 3;

  
  static
  {
      // Because the queue is unbounded, the executor keeps at most 50 threads and queues further
      // tasks rather than growing toward 100.
      executor = new ThreadPoolExecutor(CORE_POOL_SIZE, 100, 10L,
              TimeUnit.SECONDS, workQueue, threadFactory);
    // A no-argument Handler binds to the Looper of the thread that first loads this class, so
    // callbacks run on that thread.
    sHandler = new ResultHandler();
  }

  public SimpleAsyncTask()
  {
      this.status = Status.PENDING;
      this.worker = new WorkerTask(this);
      // The worker and future are built once per instance, which is why a task can run only once.
      this.future = new TaskFuture(this, worker);
  }
 
  protected abstract Result doInBackground(Params... paramArrayOfParams);

  public final Status getStatus()
  {
    return this.status;
  }

  protected void onPreExecute()
  {
  }

  protected void onPostExecute(Result paramResult)
  {
  }

  protected void onProgressUpdate(Progress... paramArrayOfProgress)
  {
  }

  protected void onCancelled()
  {
  }

  public final boolean isCancelled()
  {
    return this.future.isCancelled();
  }

  public final boolean cancel(boolean paramBoolean)
  {
    return this.future.cancel(paramBoolean);
  }

  public final Result get()
    throws InterruptedException, ExecutionException
  {
    return this.future.get();
  }

  public final Result get(long paramLong, TimeUnit paramTimeUnit)
    throws InterruptedException, ExecutionException, TimeoutException
  {
    return this.future.get(paramLong, paramTimeUnit);
  }

  public final SimpleAsyncTask<Params, Progress, Result> execute(Params... paramArrayOfParams)
  {
      // PENDING passes through; RUNNING and FINISHED throw, so a second execute() fails.
      if (status != Status.PENDING) {
          switch (status) {
              case RUNNING:
                  throw new IllegalStateException("Cannot execute task: the task is already running.");
              case FINISHED:
                  throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
              default:
                  break;
          }
      }
      status = Status.RUNNING;
      onPreExecute();

      // The params are stored before the future is submitted, so the pool thread sees them when it
      // calls doInBackground.
      worker.params = paramArrayOfParams;
      executor.execute(future);
      return this;
  }

  protected final void publishProgress(Progress... paramArrayOfProgress)
  {
    sHandler.obtainMessage(2, new TaskMessage(this, paramArrayOfProgress)).sendToTarget();
  }

  private void finish(Result paramResult)
  {
      // If the task was cancelled after its result was computed, onPostExecute receives null.
      onPostExecute(isCancelled() ? null : paramResult);
      status = Status.FINISHED;
  }

  public static enum Status
  {
    PENDING,
    RUNNING,
    FINISHED
  }

  private static class ResultHandler extends Handler
  {
    @Override
    public void handleMessage(Message msg)
    {
      TaskMessage localTaskMessage = (TaskMessage)msg.obj;
      switch (msg.what)
      {
      default:
          break;
      case MESSAGE_POST_RESULT:
          // TaskMessage wraps a single result as a one-element array, so data[0] is the value
          // returned by doInBackground.
          localTaskMessage.task.finish(localTaskMessage.data[0]);
          break;
      case MESSAGE_POST_PROGRESS:
          localTaskMessage.task.onProgressUpdate(localTaskMessage.data);
          break;
      case MESSAGE_POST_CANCEL:
          localTaskMessage.task.onCancelled();
      }
    }
  }

  abstract static class WorkerCallable<Params, Result>
    implements Callable<Result>
  {
    Params[] params;

    WorkerCallable()
    {
    }
  }

  // Posts the worker's result, or the cancel message, to sHandler once the future is done.
  static class TaskFuture<Result> extends FutureTask<Result>
  {
    private final SimpleAsyncTask task;

    TaskFuture(SimpleAsyncTask task, WorkerCallable worker)
    {
      super(worker);
      this.task = task;
    }

    @Override
    protected void done()
    {
      Result result;
      try {
        result = get();
      } catch (CancellationException e) {
        // Cancellation posts only onCancelled, so finish never runs and status stays RUNNING.
        sHandler.obtainMessage(MESSAGE_POST_CANCEL, new TaskMessage(task, (Object[]) null)).sendToTarget();
        return;
      } catch (Exception e) {
        // An exception from doInBackground is thrown on the pool thread and no message is posted,
        // so neither onPostExecute nor onCancelled runs.
        throw new RuntimeException("An error occured while executing doInBackground()", e);
      }
      sHandler.obtainMessage(MESSAGE_POST_RESULT, new TaskMessage(task, result)).sendToTarget();
    }
  }

  private static class TaskMessage<Data>
  {
    final SimpleAsyncTask task;
    final Data[] data;

    TaskMessage(SimpleAsyncTask paramSimpleAsyncTask, Data... paramArrayOfData)
    {

        task = paramSimpleAsyncTask;
        data = paramArrayOfData;
    }
  }
}
