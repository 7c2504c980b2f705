// Stand-in for the host's graph API: PortConstraint (the members its callers use).
package com.intellij.openapi.graph.layout;

public interface PortConstraint {
}
