// Stand-in for the host platform's FileTypeManagerEx.
package com.intellij.openapi.fileTypes.ex;

public class FileTypeManagerEx {
}
