// Stand-in for the host platform's MultiplePsiFilesPerDocumentFileViewProvider.
package com.intellij.psi;

public class MultiplePsiFilesPerDocumentFileViewProvider {
}
