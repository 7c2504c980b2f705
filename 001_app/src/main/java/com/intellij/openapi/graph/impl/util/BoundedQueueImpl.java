/*
 * Exposes a BoundedQueueCore as a BoundedQueue. Elements leaving the core pass through wrap and
 * elements entering pass through unwrap, while size, capacity, emptiness and clear go straight
 * through.
 */
package com.intellij.openapi.graph.impl.util;

import app.graph.BoundedQueueCore;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.BoundedQueue;

public class BoundedQueueImpl extends GraphBase implements BoundedQueue
{
  private final BoundedQueueCore _delegee;

  public BoundedQueueImpl(final BoundedQueueCore delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public Object top(){
    // top, dequeue and pop all wrap the core's result; what they do on an empty queue is decided
    // by the core.
    return wrap(_delegee.top(), Object.class);
  }

  public Object dequeue(){
    return wrap(_delegee.dequeue(), Object.class);
  }

  public Object pop(){
    return wrap(_delegee.pop(), Object.class);
  }

  public void enqueue(Object value){
    // Behaviour when the queue is at capacity is left entirely to the core, for enqueue and append
    // alike.
    _delegee.enqueue(unwrap(value, Object.class));
  }

  public void append(Object value){
    _delegee.append(unwrap(value, Object.class));
  }

  public void clear(){
    _delegee.clear();
  }

  public int size(){
    return _delegee.size();
  }

  public int capacity(){
    return _delegee.capacity();
  }

  public boolean isEmpty(){
    return _delegee.isEmpty();
  }

  @Override
  public String toString(){
    // The text form comes from the core.
    return _delegee.toString();
  }
}
