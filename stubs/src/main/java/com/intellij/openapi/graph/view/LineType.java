// Stand-in for the host's graph API: LineType, the stroke a graph line is drawn with.
package com.intellij.openapi.graph.view;

import java.awt.BasicStroke;

@FunctionalInterface
public interface LineType {
  LineType LINE_1 = () -> new BasicStroke(1f);

  BasicStroke getBasicStroke();
}
