package com.intellij.ide.account;

import com.intellij.ide.coroutine.FileStore;

/** The feature and store that a feedback licence task works for. */
public class FeedbackContext {
  private final String featureId;
  private final FileStore store;

  /**
   * Feature id and store are kept as given; null is not rejected.
   */
  public FeedbackContext(String featureId, FileStore store) {
    this.featureId = featureId;
    this.store = store;
  }
}
