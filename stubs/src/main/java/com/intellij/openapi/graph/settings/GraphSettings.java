// Stand-in for the host's graph API: GraphSettings, the settings of a graph view.
package com.intellij.openapi.graph.settings;

public interface GraphSettings {
}
