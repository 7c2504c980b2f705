// Stand-in for the host platform's Url.
package com.intellij.util;

public interface Url {
}
