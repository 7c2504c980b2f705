// Stand-in for the host platform's MachineIdManager (called members only).
package com.intellij.internal.statistic.eventLog.fus;

public class MachineIdManager {
}
