// Stand-in for the host platform's FileSaverDescriptor.
package com.intellij.openapi.fileChooser;

public class FileSaverDescriptor {
}
