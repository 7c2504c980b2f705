package com.intellij.javaee.oss.cloud.server.config;

import com.intellij.openapi.options.ConfigurationException;

import javax.swing.JComponent;

import org.jetbrains.annotations.Nls;

/** Edits a new row of a TableConfigEditor in a dialog. */
public interface TableItemEditor<I> {
  @Nls String getTitle();

  JComponent getMainPanel();

  /**
   * Throws ConfigurationException when the panel's input can't make an item.
   */
  I createNewItem() throws ConfigurationException;
}
