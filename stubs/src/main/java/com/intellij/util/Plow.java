// Stand-in for the host platform's Plow.
package com.intellij.util;

public interface Plow {
}
