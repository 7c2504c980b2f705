// Stand-in for the host platform's UsageViewTypeLocation.
package com.intellij.usageView;

public class UsageViewTypeLocation {
}
