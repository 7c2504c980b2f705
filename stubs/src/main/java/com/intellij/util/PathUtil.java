// Stand-in for the host platform's PathUtil.
package com.intellij.util;

public class PathUtil {
}
