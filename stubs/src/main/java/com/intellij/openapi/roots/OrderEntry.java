// Stand-in for the host platform's OrderEntry.
package com.intellij.openapi.roots;

public interface OrderEntry {
}
