// Stand-in for the host's diagram plug-in: DiagramLineType, how an edge's line is drawn.
package com.intellij.diagram.presentation;

public enum DiagramLineType { SOLID, DASHED, DOTTED }
