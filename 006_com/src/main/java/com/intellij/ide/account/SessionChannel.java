package com.intellij.ide.account;

import com.intellij.ide.session.PluginInfo;
import java.io.File;

/** A channel of a feedback licence task for one plug-in: its name, version and storage file. */
public class SessionChannel {
  private final FeedbackLicenseTask task;
  private final short keyHigh;
  private final char keyMid;
  private final PluginInfo plugin;
  private final String name;
  private final int keyLow;
  private final File file;

  /**
   * Key parts are interleaved with the task, plug-in, name and file. The file is stored as given
   * and is not checked for existence.
   */
  public SessionChannel(FeedbackLicenseTask task, short keyHigh, char keyMid, PluginInfo plugin, String name, int keyLow, File file) {
    this.task = task;
    this.keyHigh = keyHigh;
    this.keyMid = keyMid;
    this.plugin = plugin;
    this.name = name;
    this.keyLow = keyLow;
    this.file = file;
  }
}
