// Stand-in for the host platform's CreateFileFromTemplateDialog: asks for the name and kind of a new file.
package com.intellij.ide.actions;

public class CreateFileFromTemplateDialog {
  /** What the dialog offers: its title and the kinds of files, each with a file template. */
  public interface Builder {
    Builder setTitle(String title);

    Builder addKind(String kind, javax.swing.Icon icon, String templateName);
  }
}
