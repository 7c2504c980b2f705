// Stand-in for the host platform's LocalTimeCounter.
package com.intellij.util;

public class LocalTimeCounter {
}
