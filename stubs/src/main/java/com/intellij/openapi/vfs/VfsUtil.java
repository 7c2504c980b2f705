// Stand-in for the host platform's VfsUtil.
package com.intellij.openapi.vfs;

public class VfsUtil extends VfsUtilCore {
}
