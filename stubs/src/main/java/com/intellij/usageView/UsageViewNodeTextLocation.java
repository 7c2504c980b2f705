// Stand-in for the host platform's UsageViewNodeTextLocation.
package com.intellij.usageView;

public class UsageViewNodeTextLocation {
}
