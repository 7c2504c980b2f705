// Stand-in for the host platform's ComparisonPolicy.
package com.intellij.diff.comparison;

public enum ComparisonPolicy {
  DEFAULT, TRIM_WHITESPACES, IGNORE_WHITESPACES
}
