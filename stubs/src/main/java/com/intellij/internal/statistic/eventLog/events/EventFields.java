// Stand-in for the host platform's EventFields.
package com.intellij.internal.statistic.eventLog.events;
import java.util.List;
import com.intellij.lang.Language;

public class EventFields {
  public static final EventField<Language> Language = new EventField<>("lang") { };

  public static final IntEventField Count = new IntEventField("count");

  public static StringEventField String(String name, List<String> allowedValues) { return new StringEventField(name, allowedValues); }

  public static ClassEventField Class(String name) { return new ClassEventField(name); }

  public static BooleanEventField Boolean(String name) { return new BooleanEventField(name); }

  public static StringListEventField StringList(String name) { return new StringListEventField(name); }
}
