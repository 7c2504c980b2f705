package com.intellij.javaee.ui;

import com.intellij.util.descriptors.ConfigFileMetaData;

/** Picks the descriptors a dialog offers. */
public interface DescriptorMetaDataFilter {
  /**
   * True keeps the descriptor among the dialog's choices.
   */
  boolean isSuitable(ConfigFileMetaData metaData);
}
