// Stand-in for the host platform's ConcurrencyUtil.
package com.intellij.util;

public class ConcurrencyUtil {
}
