package com.intellij.ide.coroutine.remote;

import com.intellij.ide.account.CallResult;

/** Dispatches a remote call's result to a remote session proxy's property. */
public class AsyncPropertyBinding {
  private final RemoteSessionProxy proxy;
  private final short keyHigh;
  private final CallResult result;
  private final boolean flag;
  private final String name;
  private final char keyMid;
  private final int keyLow;

  /**
   * The key arrives split into short, char and int arguments, in a different order from the
   * fields; all are stored unchanged.
   */
  public AsyncPropertyBinding(RemoteSessionProxy proxy, short keyHigh, CallResult result, boolean flag, String name, char keyMid, int keyLow) {
    this.proxy = proxy;
    this.keyHigh = keyHigh;
    this.result = result;
    this.flag = flag;
    this.name = name;
    this.keyMid = keyMid;
    this.keyLow = keyLow;
  }
}
