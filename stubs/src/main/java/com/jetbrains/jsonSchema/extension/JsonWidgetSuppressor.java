// Stand-in for the host platform's JsonWidgetSuppressor (extension point JavaScript.JsonSchema.WidgetSuppressor): hides
// the JSON schema widget for some files.
package com.jetbrains.jsonSchema.extension;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public interface JsonWidgetSuppressor {
  /** Whether the file may be one whose widget is hidden, before the slower check. */
  default boolean isCandidateForSuppress(VirtualFile file, Project project) { return false; }

  boolean suppressSwitcherWidget(VirtualFile file, Project project);
}
