/*
 * Holds a delegate behind the GraphMLXmlConstants interface; apart from passing it to GraphBase
 * and keeping it in a final field, it defines no behavior.
 */
package com.intellij.openapi.graph.impl.io.graphml;

import C.o.C.Cn;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.GraphMLXmlConstants;

public class GraphMLXmlConstantsImpl extends GraphBase implements GraphMLXmlConstants {
  private final Cn _delegee;

  public GraphMLXmlConstantsImpl(final Cn delegee) {
    super(delegee);
    this._delegee = delegee;
  }
}
