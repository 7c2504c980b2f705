/*
 * Exposes a ConfigNodeParser as a public NodeParser and passes the begin, childFinished and end
 * calls straight to the delegate. It keeps no parse state of its own beyond the delegate
 * reference.
 */
package com.intellij.openapi.graph.impl.io.gml;

import app.xml.config.ConfigItemParser;
import app.xml.config.ConfigNodeParser;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.gml.ItemParser;
import com.intellij.openapi.graph.io.gml.NodeParser;

public class NodeParserImpl extends ItemParserImpl implements NodeParser {
  private final ConfigNodeParser _delegee;

  public NodeParserImpl(final ConfigNodeParser delegee) {
    super(delegee);
    _delegee = delegee;
  }


  @Override
  public void begin() {
    _delegee.begin();
  }

  @Override
  public void childFinished(ItemParser _childParser) {
    // The child parser is unwrapped to the delegate's ConfigItemParser type before it is reported
    // as finished.
    _delegee.childFinished(GraphBase.unwrap(_childParser, ConfigItemParser.class));
  }

  @Override
  public void end() {
    _delegee.end();
  }

  @Override
  public Object getItem() {
    return GraphBase.wrap(_delegee.getItem(), Object.class);
  }
}
