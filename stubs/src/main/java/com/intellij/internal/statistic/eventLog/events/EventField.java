// Stand-in for the host platform's EventField: a named field of a usage event.
package com.intellij.internal.statistic.eventLog.events;

public abstract class EventField<T> {
  private final String myName;

  protected EventField(String name) { myName = name; }

  public String getName() { return myName; }

  public EventPair<T> with(T data) { return new EventPair<>(this, data); }
}
