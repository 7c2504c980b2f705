// Stand-in for the host platform's ReflectionUtil.
package com.intellij.util;

public class ReflectionUtil {
}
