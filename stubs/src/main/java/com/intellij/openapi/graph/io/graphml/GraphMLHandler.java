// Stand-in for the host's graph API: GraphMLHandler (the members its callers use).
package com.intellij.openapi.graph.io.graphml;

public interface GraphMLHandler {
  interface BooleanDataProviderOutputHandler {
  }
  interface DoubleDataProviderOutputHandler {
  }
  interface FloatDataProviderOutputHandler {
  }
  interface IntDataAcceptorInputHandler {
  }
  interface LongDataAcceptorInputHandler {
  }
  interface StringDataAcceptorInputHandler {
  }

  interface BoolDataAcceptorInputHandler {
  }
  interface DoubleDataAcceptorInputHandler {
  }
  interface FloatDataAcceptorInputHandler {
  }
  interface InputHandlerQueryPredicate {
  }
  interface IntDataProviderOutputHandler {
  }
  interface LongDataProviderOutputHandler {
  }
  interface StringDataProviderOutputHandler {
    void setDefaultValue(Object defaultValue);
  }

}
