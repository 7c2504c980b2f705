// Stand-in for the host platform's FusInputEvent (called members only).
package com.intellij.internal.statistic.eventLog.events;

public class FusInputEvent {
}
