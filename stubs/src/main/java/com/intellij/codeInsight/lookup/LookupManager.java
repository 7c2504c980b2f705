// Stand-in for the host platform's LookupManager.
package com.intellij.codeInsight.lookup;

public class LookupManager {
}
