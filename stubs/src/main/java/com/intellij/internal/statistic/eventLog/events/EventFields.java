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

  public static IntEventField Int(String name) { return new IntEventField(name); }

  public static LongEventField Long(String name) { return new LongEventField(name); }

  public static StringListEventField StringList(String name) { return new StringListEventField(name); }

  public static StringListEventField StringList(String name, List<String> allowedValues) { return new StringListEventField(name); }

  /** An int rounded to a power of two, so that counts are reported coarsely. */
  public static IntEventField RoundedInt(String name) { return new RoundedIntEventField(name); }

  private static final class RoundedIntEventField extends IntEventField {
    RoundedIntEventField(String name) { super(name); }

    @Override
    public EventPair<Integer> with(Integer value) {
      if (value == null || value <= 0) return super.with(value);
      return super.with(Integer.highestOneBit(value) == value ? value : Integer.highestOneBit(value) << 1);
    }
  }
}
