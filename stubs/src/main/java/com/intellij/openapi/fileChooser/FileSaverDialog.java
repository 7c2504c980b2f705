// Stand-in for the host platform's FileSaverDialog.
package com.intellij.openapi.fileChooser;

public interface FileSaverDialog {
}
