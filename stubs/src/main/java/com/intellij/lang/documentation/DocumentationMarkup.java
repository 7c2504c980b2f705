// Stand-in for the host platform's DocumentationMarkup.
package com.intellij.lang.documentation;

public final class DocumentationMarkup {
  public static final String INFORMATION_ICON = "<icon src=\"AllIcons.General.Information\"/>";
}
