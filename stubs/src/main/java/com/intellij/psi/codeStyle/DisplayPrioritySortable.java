// Stand-in for the host platform's DisplayPrioritySortable: a settings page that says where it is listed.
package com.intellij.psi.codeStyle;

public interface DisplayPrioritySortable {
  DisplayPriority getPriority();
}
