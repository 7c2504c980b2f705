// Stand-in for the host platform's DirectoryUtil.
package com.intellij.ide.util;

public class DirectoryUtil {
}
