/*
 * Names each pool thread with a number counting up from 1; the atomic counter keeps concurrent
 * calls from getting the same number.
 */
package com.solmera.download.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory
  implements ThreadFactory
{
  private final AtomicInteger threadNumber = new AtomicInteger(1);

  @Override
  public Thread newThread(Runnable paramRunnable)
  {
    int i = this.threadNumber.getAndIncrement();
    return new Thread(paramRunnable, "AsyncMockTask #" + i);
  }
}
