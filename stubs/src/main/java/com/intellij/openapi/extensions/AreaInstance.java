// Stand-in for the host platform's AreaInstance.
package com.intellij.openapi.extensions;

public interface AreaInstance {
}
