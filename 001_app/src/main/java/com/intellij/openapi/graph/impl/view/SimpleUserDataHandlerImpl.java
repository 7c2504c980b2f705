package com.intellij.openapi.graph.impl.view;

import C.f.BL;
import C.f.Hf;
import C.f.KA;
import C.f.R0;
import C.f.m5;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.EdgeRealizer;
import com.intellij.openapi.graph.view.NodePort;
import com.intellij.openapi.graph.view.NodeRealizer;
import com.intellij.openapi.graph.view.SimpleUserDataHandler;
import com.intellij.openapi.graph.view.YLabel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Adapter over BL covering node realizers, edge realizers, labels and node ports.
 */
public class SimpleUserDataHandlerImpl extends GraphBase implements SimpleUserDataHandler
{
  private final BL _delegee;

  public SimpleUserDataHandlerImpl(final BL delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }


  /**
   * Node-realizer overloads call named delegate methods; the other overloads go to overloads of C
   * chosen by the unwrapped argument type.
   */
  public Object copyUserData(final NodeRealizer oldNodeRealizer, final Object userData, final NodeRealizer newNodeRealizer)
  {
    // userData is unwrapped to Object before forwarding and the result wrapped, so wrapped user
    // objects reach the delegate in their internal form.
    return GraphBase.wrap(this._delegee.copyUserData((m5)GraphBase.unwrap(oldNodeRealizer, m5.class),GraphBase.unwrap(userData, Object.class),(m5)GraphBase.unwrap(newNodeRealizer, m5.class)),Object.class);
  }

  public Object readUserData(final NodeRealizer r, final ObjectInputStream objIn) throws IOException
  {
    // Node-realizer reading forwards the stream unchanged; IOException from the delegate passes
    // straight to the caller.
    return GraphBase.wrap(this._delegee.readUserData((m5)GraphBase.unwrap(r, m5.class),objIn),Object.class);
  }

  public void storeUserData(final NodeRealizer r, final Object userData, final ObjectOutputStream objOut) throws IOException
  {
    this._delegee.storeUserData((m5)GraphBase.unwrap(r, m5.class),GraphBase.unwrap(userData, Object.class),objOut);
  }

  /**
   * Edge storing goes through unwrapped R0; it must stay paired with the edge readUserData
   * overload so stored data can be read back.
   */
  public void storeUserData(final EdgeRealizer edgeRealizer, final Object userData, final ObjectOutputStream objOut) throws IOException
  {
    this._delegee.C((R0)GraphBase.unwrap(edgeRealizer, R0.class),GraphBase.unwrap(userData, Object.class),objOut);
  }

  public Object readUserData(final EdgeRealizer edgeRealizer, final ObjectInputStream objIn) throws IOException
  {
    return GraphBase.wrap(this._delegee.C((R0)GraphBase.unwrap(edgeRealizer, R0.class),objIn),Object.class);
  }

  public Object copyUserData(final EdgeRealizer oldEdgeRealizer, final Object userData, final EdgeRealizer newEdgeRealizer)
  {
    return GraphBase.wrap(this._delegee.C((R0)GraphBase.unwrap(oldEdgeRealizer, R0.class),GraphBase.unwrap(userData, Object.class),(R0)GraphBase.unwrap(newEdgeRealizer, R0.class)),Object.class);
  }

  /**
   * Label storing, reading and copying unwrap to KA.
   */
  public void storeUserData(final YLabel label, final Object userData, final ObjectOutputStream objOut) throws IOException
  {
    this._delegee.C((KA)GraphBase.unwrap(label, KA.class),GraphBase.unwrap(userData, Object.class),objOut);
  }

  public Object readUserData(final YLabel label, final ObjectInputStream objIn) throws IOException
  {
    return GraphBase.wrap(this._delegee.C((KA)GraphBase.unwrap(label, KA.class),objIn),Object.class);
  }

  public Object copyUserData(final YLabel oldLabel, final Object userData, final YLabel newLabel)
  {
    return GraphBase.wrap(this._delegee.C((KA)GraphBase.unwrap(oldLabel, KA.class),GraphBase.unwrap(userData, Object.class),(KA)GraphBase.unwrap(newLabel, KA.class)),Object.class);
  }

  /**
   * Node ports only have a copy overload here; there is no store or read for them in this class.
   */
  public Object copyUserData(final NodePort oldNodePort, final Object userData, final NodePort newNodePort)
  {
    return GraphBase.wrap(this._delegee.C((Hf)GraphBase.unwrap(oldNodePort, Hf.class),GraphBase.unwrap(userData, Object.class),(Hf)GraphBase.unwrap(newNodePort, Hf.class)),Object.class);
  }


}
