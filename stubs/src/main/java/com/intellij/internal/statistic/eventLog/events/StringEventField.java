// Stand-in for the host platform's StringEventField: a string field that takes only its allowed values.
package com.intellij.internal.statistic.eventLog.events;

import java.util.List;

public class StringEventField extends EventField<String> {
  private final List<String> myAllowedValues;

  public StringEventField(String name, List<String> allowedValues) {
    super(name);
    myAllowedValues = allowedValues;
  }

  public List<String> getAllowedValues() { return myAllowedValues; }

  @Override
  public EventPair<String> with(String data) {
    if (myAllowedValues != null && !myAllowedValues.contains(data)) throw new IllegalArgumentException(data + " is not allowed in " + getName());
    return super.with(data);
  }
}
