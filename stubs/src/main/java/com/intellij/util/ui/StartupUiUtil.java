// Stand-in for the host platform's StartupUiUtil.
package com.intellij.util.ui;

public class StartupUiUtil {
}
