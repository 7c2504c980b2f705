// Stand-in for the host's graph API: SimpleBendHandler (the members its callers use).
package com.intellij.openapi.graph.view;

public interface SimpleBendHandler {

}
