// Stand-in for the host's database plug-in: AsyncUtil, the executor of database work.
package com.intellij.database.util;

import java.util.concurrent.Executor;
import java.util.concurrent.ForkJoinPool;

public final class AsyncUtil {
  private AsyncUtil() { }

  public static Executor getPoolExecutor() { return ForkJoinPool.commonPool(); }
}
