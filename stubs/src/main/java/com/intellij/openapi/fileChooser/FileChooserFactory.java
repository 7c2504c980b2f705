// Stand-in for the host platform's FileChooserFactory.
package com.intellij.openapi.fileChooser;

public class FileChooserFactory {
}
