/*
 * Callback interface that receives one group graph per visitGroup call.
 */
package app.graph.grouping;

import app.reflect.Graph2;

interface GroupVisitor {
  void visitGroup(Graph2 group);
}
