// Stand-in for the host platform's UsageViewLongNameLocation.
package com.intellij.usageView;

public class UsageViewLongNameLocation {
}
