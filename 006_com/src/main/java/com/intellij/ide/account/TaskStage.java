package com.intellij.ide.account;

import com.intellij.ide.coroutine.BuildInfoSource;
import com.intellij.ide.coroutine.FileStore;
import java.io.File;

/** A stage of a feedback licence task: its store, attempt, texts and storage file. */
public class TaskStage implements BuildInfoSource {
  private final FeedbackLicenseTask task;
  private final FileStore store;
  private final int attempt;
  private final String first;
  private final String second;
  private final FeedbackLicenseTask owner;
  private final long key;
  private final File file;

  /**
   * Stores every argument as given, without null checks or copies; task and owner are separate
   * references and may be the same task.
   */
  public TaskStage(FeedbackLicenseTask task, FileStore store, int attempt, String first, String second, FeedbackLicenseTask owner, long key, File file) {
    this.task = task;
    this.store = store;
    this.attempt = attempt;
    this.first = first;
    this.second = second;
    this.owner = owner;
    this.key = key;
    this.file = file;
  }
}
