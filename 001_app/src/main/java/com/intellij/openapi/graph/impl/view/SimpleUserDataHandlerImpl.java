/*
 * Routes the copying, reading and storing of user data to an internal UserDataSerializer for node
 * realizers, edge realizers, labels and node ports. Each overload unwraps the element to the
 * internal type for its kind: Diagram for nodes, BaseShape for edges, ClassLookup for labels and
 * GraphItem for node ports. The user data itself is unwrapped through GraphBase with Object as the
 * target. Object results come back through GraphBase.wrap, and the object streams are passed along
 * unchanged.
 */
package com.intellij.openapi.graph.impl.view;

import diagram.view.UserDataSerializer;
import diagram.view.GraphItem;
import diagram.view.ClassLookup;
import diagram.view.BaseShape;
import diagram.view.Diagram;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.EdgeRealizer;
import com.intellij.openapi.graph.view.NodePort;
import com.intellij.openapi.graph.view.NodeRealizer;
import com.intellij.openapi.graph.view.SimpleUserDataHandler;
import com.intellij.openapi.graph.view.YLabel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SimpleUserDataHandlerImpl extends GraphBase implements SimpleUserDataHandler
{
  private final UserDataSerializer _delegee;

  public SimpleUserDataHandlerImpl(final UserDataSerializer delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }


  /**
   * Java picks among the same-named overloads by the declared argument types at compile time. A
   * node realizer must therefore be passed typed as NodeRealizer to reach this Diagram-based
   * variant, and the old and new realizers are unwrapped independently.
   */
  public Object copyUserData(final NodeRealizer oldNodeRealizer, final Object userData, final NodeRealizer newNodeRealizer)
  {
    return GraphBase.wrap(this._delegee.copyUserData(GraphBase.unwrap(oldNodeRealizer, Diagram.class),GraphBase.unwrap(userData, Object.class),GraphBase.unwrap(newNodeRealizer, Diagram.class)),Object.class);
  }

  public Object readUserData(final NodeRealizer r, final ObjectInputStream objIn) throws IOException
  {
    // The ObjectInputStream goes to the delegate unchanged, so reading continues from wherever the
    // caller's stream currently stands.
    return GraphBase.wrap(this._delegee.readUserData(GraphBase.unwrap(r, Diagram.class),objIn),Object.class);
  }

  public void storeUserData(final NodeRealizer r, final Object userData, final ObjectOutputStream objOut) throws IOException
  {
    // Storing forwards the caller's ObjectOutputStream as is. The bytes written are whatever the
    // delegate emits for the Diagram-typed realizer and the unwrapped user data.
    this._delegee.storeUserData(GraphBase.unwrap(r, Diagram.class),GraphBase.unwrap(userData, Object.class),objOut);
  }

  public void storeUserData(final EdgeRealizer edgeRealizer, final Object userData, final ObjectOutputStream objOut) throws IOException
  {
    this._delegee.storeUserData(GraphBase.unwrap(edgeRealizer, BaseShape.class),GraphBase.unwrap(userData, Object.class),objOut);
  }

  public Object readUserData(final EdgeRealizer edgeRealizer, final ObjectInputStream objIn) throws IOException
  {
    return GraphBase.wrap(this._delegee.readUserData(GraphBase.unwrap(edgeRealizer, BaseShape.class),objIn),Object.class);
  }

  public Object copyUserData(final EdgeRealizer oldEdgeRealizer, final Object userData, final EdgeRealizer newEdgeRealizer)
  {
    return GraphBase.wrap(this._delegee.copyUserData(GraphBase.unwrap(oldEdgeRealizer, BaseShape.class),GraphBase.unwrap(userData, Object.class),GraphBase.unwrap(newEdgeRealizer, BaseShape.class)),Object.class);
  }

  public void storeUserData(final YLabel label, final Object userData, final ObjectOutputStream objOut) throws IOException
  {
    this._delegee.storeUserData(GraphBase.unwrap(label, ClassLookup.class),GraphBase.unwrap(userData, Object.class),objOut);
  }

  public Object readUserData(final YLabel label, final ObjectInputStream objIn) throws IOException
  {
    return GraphBase.wrap(this._delegee.readUserData(GraphBase.unwrap(label, ClassLookup.class),objIn),Object.class);
  }

  public Object copyUserData(final YLabel oldLabel, final Object userData, final YLabel newLabel)
  {
    return GraphBase.wrap(this._delegee.copyUserData(GraphBase.unwrap(oldLabel, ClassLookup.class),GraphBase.unwrap(userData, Object.class),GraphBase.unwrap(newLabel, ClassLookup.class)),Object.class);
  }

  public Object copyUserData(final NodePort oldNodePort, final Object userData, final NodePort newNodePort)
  {
    // Node ports are unwrapped to GraphItem, unlike nodes, edges and labels, which each map to
    // their own internal type above.
    return GraphBase.wrap(this._delegee.copyUserData(GraphBase.unwrap(oldNodePort, GraphItem.class),GraphBase.unwrap(userData, Object.class),GraphBase.unwrap(newNodePort, GraphItem.class)),Object.class);
  }


}
