// Stand-in for the host platform's VfsUtilCore.
package com.intellij.openapi.vfs;

public class VfsUtilCore {
}
