// Stand-in for the host's diagram plug-in: DiagramDataKeys, the data keys of an open diagram.
package com.intellij.diagram;

import com.intellij.openapi.actionSystem.DataKey;

public final class DiagramDataKeys {
  public static final DataKey<DiagramBuilder> BUILDER = DataKey.create("Diagram.Builder");

  private DiagramDataKeys() { }
}
