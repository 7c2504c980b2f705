// Stand-in for the host platform's JavaProjectRootsUtil.
package com.intellij.openapi.roots;

public class JavaProjectRootsUtil {
}
