/*
 * Reports false for every object, whatever strategy it is built with.
 */
package app.graph.edgeorder;

import app.graph.Action2;

class FalseBoolAdapter extends Action2 {
  
  private final DefaultStrategy strategy;

  
  FalseBoolAdapter(final DefaultStrategy strategy) {

    this.strategy = strategy;

  }


  public boolean getBool(final Object obj) { return false; }

}
