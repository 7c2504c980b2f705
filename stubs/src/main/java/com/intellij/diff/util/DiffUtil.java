// Stand-in for the host platform's DiffUtil.
package com.intellij.diff.util;

public class DiffUtil {
}
