// Stand-in for the host's graph API: DrawingDistanceCalculator (the members its callers use).
package com.intellij.openapi.graph.layout.hierarchic.incremental;

public interface DrawingDistanceCalculator {

}
