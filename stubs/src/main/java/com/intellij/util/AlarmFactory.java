// Stand-in for the host platform's AlarmFactory: makes Alarms (requests run on the Swing thread).
package com.intellij.util;

public class AlarmFactory {
  private static final AlarmFactory INSTANCE = new AlarmFactory();

  public static AlarmFactory getInstance() { return INSTANCE; }

  /** An alarm with no parent: its owner disposes it. */
  public Alarm create() { return new Alarm(Alarm.ThreadToUse.SWING_THREAD, null); }
}
