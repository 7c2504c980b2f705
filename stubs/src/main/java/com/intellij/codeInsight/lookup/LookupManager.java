// Stand-in for the host platform's LookupManager: the completion list shown in an editor.
package com.intellij.codeInsight.lookup;

public class LookupManager {
  /** Closes the completion list of the project; the stand-in host shows none. */
  public static void hideActiveLookup(com.intellij.openapi.project.Project project) { }
}
