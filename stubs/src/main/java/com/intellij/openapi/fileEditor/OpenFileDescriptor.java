// Stand-in for the host platform's OpenFileDescriptor.
package com.intellij.openapi.fileEditor;

public class OpenFileDescriptor implements com.intellij.pom.Navigatable {
}
