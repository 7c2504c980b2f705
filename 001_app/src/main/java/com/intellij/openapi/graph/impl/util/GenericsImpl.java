/*
 * Wraps a Boundable as Generics; it declares no methods and only passes the delegee to GraphBase.
 */
package com.intellij.openapi.graph.impl.util;

import app.graph.Boundable;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.Generics;

public class GenericsImpl extends GraphBase implements Generics
{
  private final Boundable _delegee;

  public GenericsImpl(final Boundable delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


}
