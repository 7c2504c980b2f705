// Stand-in for the host platform's EventId2.
package com.intellij.internal.statistic.eventLog.events;

public class EventId2 {
}
