// Stand-in for the host platform's ClassEventField.
package com.intellij.internal.statistic.eventLog.events;

public class ClassEventField extends EventField<Class<?>> {
  public ClassEventField(String name) { super(name); }
}
