// Stand-in for the host platform's StructuredIdeActivity.
package com.intellij.internal.statistic;

public class StructuredIdeActivity {
}
