// Stand-in for the host platform's FileDocumentManagerBase.
package com.intellij.openapi.fileEditor.impl;

public class FileDocumentManagerBase {
  /** Set on a file that is not physical but whose document is tracked like a physical one. */
  public static final com.intellij.openapi.util.Key<Boolean> TRACK_NON_PHYSICAL = com.intellij.openapi.util.Key.create("TRACK_NON_PHYSICAL");
}
