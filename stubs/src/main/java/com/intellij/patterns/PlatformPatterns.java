// Stand-in for the host platform's PlatformPatterns.
package com.intellij.patterns;

public class PlatformPatterns {
}
