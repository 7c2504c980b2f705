// Stand-in for the host platform's NioFiles.
package com.intellij.openapi.util.io;

public class NioFiles {
}
