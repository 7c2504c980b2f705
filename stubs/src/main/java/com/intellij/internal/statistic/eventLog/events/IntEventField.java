// Stand-in for the host platform's IntEventField.
package com.intellij.internal.statistic.eventLog.events;

public class IntEventField extends EventField<Integer> {
  public IntEventField(String name) { super(name); }
}
