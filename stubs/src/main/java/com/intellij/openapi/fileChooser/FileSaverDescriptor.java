// Stand-in for the host platform's FileSaverDescriptor: what a dialog that asks where to save a file shows.
package com.intellij.openapi.fileChooser;

public class FileSaverDescriptor extends FileChooserDescriptor {
  private final String[] extensions;

  public FileSaverDescriptor() { this("", ""); }

  public FileSaverDescriptor(String title, String description, String... extensions) {
    super(true, false, false, false, false, false);
    withTitle(title);
    withDescription(description);
    this.extensions = extensions;
  }

  public String[] getFileExtensions() { return extensions.clone(); }
}
