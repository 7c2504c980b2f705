// Stand-in for the host platform's Semaphore: a counter that waiters block on until it is back to zero.
package com.intellij.util.concurrency;

public class Semaphore {
  private int myCount;

  public synchronized void down() { myCount++; }

  public synchronized void up() {
    if (myCount > 0) myCount--;
    if (myCount == 0) notifyAll();
  }

  public synchronized boolean waitFor(long timeoutMs) {
    long deadline = System.currentTimeMillis() + timeoutMs;
    try {
      while (myCount > 0) {
        long left = deadline - System.currentTimeMillis();
        if (left <= 0) return false;
        wait(left);
      }
      return true;
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      return myCount == 0;
    }
  }

  public void waitFor() {
    while (!waitFor(1000)) { }
  }
}
