// Stand-in for the host platform's EventId1.
package com.intellij.internal.statistic.eventLog.events;

public class EventId1 {
}
