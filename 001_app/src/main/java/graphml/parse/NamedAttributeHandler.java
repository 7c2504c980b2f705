/*
 * Attaches a value handler of a fixed type to every element with a given name, writing parsed
 * values through one shared acceptor.
 */
package graphml.parse;

import app.reflect.Putter;
import app.graphml.parse.core.ElementAction;
import app.graphml.parse.core.ElementState;
import app.graphml.parse.core.GraphMLException;
import app.graphml.parse.core.ValueHandler;

class NamedAttributeHandler implements ElementAction
{
   private final GraphMLParser parser;
   private final String name;
   private final ValueType valueType;
   private final Putter acceptor;

   NamedAttributeHandler(GraphMLParser parser, String name, ValueType valueType, Putter acceptor) throws GraphMLException
   {
      this.parser = parser;
      this.name = name;
      this.valueType = valueType;
      this.acceptor = acceptor;
   }

   public void apply(ElementState input) throws GraphMLException
   {
      // Only the name is tested, and the element's handled state is not consulted, so this action
      // attaches a handler even to elements that are already handled.
      if (GraphMLParser.hasName(input.getElement(), this.name))
      {
	 // A new handler is made for each matching element, but all of them share the one acceptor.
	 ValueHandler handler = GraphMLParser.createValueHandler(valueType);

	 // The acceptor is set before initHandler runs, unlike ConditionalHandler, which sets it
	 // afterwards.
	 handler.setAcceptor(acceptor);

	 GraphMLParser.initHandler(input, handler, true);

	 input.handle(handler);
      }
   }
}
