// Stand-in for the host platform's Iconable.
package com.intellij.openapi.util;

public interface Iconable {
}
