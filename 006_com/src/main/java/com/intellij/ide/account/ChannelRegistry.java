package com.intellij.ide.account;

import com.intellij.ide.coroutine.BuildInfoSource;

/** The channels of a feedback licence task, for its build information source. */
public class ChannelRegistry {
  private final short keyHigh;
  private final char keyMid;
  private final FeedbackLicenseTask task;
  private final int keyLow;
  private final BuildInfoSource source;

  /**
   * The key comes in three parts placed around the task and source: a short, then a char, then an
   * int. All five are stored unchecked.
   */
  public ChannelRegistry(short keyHigh, char keyMid, FeedbackLicenseTask task, int keyLow, BuildInfoSource source) {
    this.keyHigh = keyHigh;
    this.keyMid = keyMid;
    this.task = task;
    this.keyLow = keyLow;
    this.source = source;
  }
}
