// Stand-in for the host platform's EnvironmentUtil.
package com.intellij.util;

public class EnvironmentUtil {
}
