// Stand-in for the host platform's MachineIdManager (called members only).
package com.intellij.internal.statistic.eventLog.fus;

/** The anonymized machine id of the usage statistics. The stand-in host sends no statistics and has no id. */
public class MachineIdManager {
  public static final MachineIdManager INSTANCE = new MachineIdManager();

  public String getAnonymizedMachineId(String purpose) {
    return null;
  }
}
