/*
 * Maps each object's flag in the builder's flag map to an index: true gives 0, false gives 1.
 */
package app.graph.edgeorder;

import app.graph.Action2;

class BoolIndexAdapter extends Action2 {

  private final RouteGraphBuilder owner;
  
  
  BoolIndexAdapter(final RouteGraphBuilder builder) {
    owner = builder;
  }
  

  public int getInt(Object obj) {
    return RouteGraphBuilder.flagsOf(owner).getBool(obj) ? 0 : 1;
  }


  }
