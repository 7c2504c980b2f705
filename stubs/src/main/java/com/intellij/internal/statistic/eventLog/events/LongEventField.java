// Stand-in for the host platform's LongEventField.
package com.intellij.internal.statistic.eventLog.events;

public class LongEventField extends EventField<Long> {
  public LongEventField(String name) { super(name); }
}
