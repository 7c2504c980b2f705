// Stand-in for the host platform's ComparisonUtil.
package com.intellij.diff.comparison;

public class ComparisonUtil {
}
