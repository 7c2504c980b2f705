// Stand-in for the host platform's OpenSourceUtil.
package com.intellij.util;

public class OpenSourceUtil {
}
