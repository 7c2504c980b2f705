// Stand-in for the host platform's TableUtil.
package com.intellij.ui;

public class TableUtil {
}
