// Stand-in for the host platform's StringListEventField: a field holding a list of strings.
package com.intellij.internal.statistic.eventLog.events;

import java.util.List;

public class StringListEventField extends EventField<List<String>> {
  public StringListEventField(String name) { super(name); }
}
