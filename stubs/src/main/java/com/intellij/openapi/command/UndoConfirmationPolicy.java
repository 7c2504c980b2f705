// Stand-in for the host platform's UndoConfirmationPolicy.
package com.intellij.openapi.command;

public enum UndoConfirmationPolicy {
  /**
   * The platform's enum also has DEFAULT, which this one lacks.
   */
  DO_NOT_REQUEST_CONFIRMATION, REQUEST_CONFIRMATION;
}
