/*
 * Translates type names in both directions through a delegate. encodeType receives the public
 * write context unwrapped to WriteContext, and decodeType receives the parse context unwrapped to
 * ReadContext. The name string is passed in and returned without conversion.
 */
package com.intellij.openapi.graph.impl.io.graphml;

import C.o.C.CF;
import app.graphml.parse.core.ReadContext;
import app.graphml.parse.writer.WriteContext;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.NameMapper;
import com.intellij.openapi.graph.io.graphml.input.GraphMLParseContext;
import com.intellij.openapi.graph.io.graphml.output.GraphMLWriteContext;

public class NameMapperImpl extends GraphBase implements NameMapper {
  private final CF _delegee;

  public NameMapperImpl(final CF delegee) {
    super(delegee);
    this._delegee = delegee;
  }

  public String encodeType(String name, GraphMLWriteContext writeContext) {
    return _delegee.encodeType(name,GraphBase.unwrap(writeContext,WriteContext.class));
  }

  public String decodeType(String name, GraphMLParseContext parseContext) {
    return _delegee.decodeType(name,GraphBase.unwrap(parseContext,ReadContext.class));
  }
}
