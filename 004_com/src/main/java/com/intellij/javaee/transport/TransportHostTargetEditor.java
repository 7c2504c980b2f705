package com.intellij.javaee.transport;

import javax.swing.JPanel;

/** Edits the settings of a host target. */
public interface TransportHostTargetEditor {
  JPanel getMainPanel();

  /**
   * The host whose target settings the panel edits.
   */
  void setHost(TransportHost host);

  void resetStateFrom(TransportHostTarget state);

  void applyStateTo(TransportHostTarget state);
}
