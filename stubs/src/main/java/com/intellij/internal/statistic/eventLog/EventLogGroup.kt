// Stand-in for the host platform's EventLogGroup: a group of usage events; the stand-in host keeps what is logged.
package com.intellij.internal.statistic.eventLog

import com.intellij.internal.statistic.IdeActivityDefinition
import com.intellij.internal.statistic.beans.MetricEvent
import com.intellij.internal.statistic.eventLog.events.EventField
import com.intellij.internal.statistic.eventLog.events.EventId
import com.intellij.internal.statistic.eventLog.events.EventId1
import com.intellij.internal.statistic.eventLog.events.EventId2
import com.intellij.internal.statistic.eventLog.events.EventId3
import com.intellij.internal.statistic.eventLog.events.EventPair
import com.intellij.internal.statistic.eventLog.events.VarargEventId
import java.util.concurrent.CopyOnWriteArrayList

open class EventLogGroup(val id: String, val version: Int) {
  /** The events logged in this group, in order: the stand-in host sends them nowhere. */
  val loggedEvents: MutableList<MetricEvent> = CopyOnWriteArrayList()

  fun record(eventId: String, vararg pairs: EventPair<*>) {
    val data = LinkedHashMap<String, Any?>()
    for (pair in pairs) data[pair.field.name] = pair.data
    loggedEvents.add(MetricEvent(eventId, data))
  }

  fun <T> registerEvent(eventId: String, field: EventField<T>): EventId1<T> = EventId1(this, eventId, field)

  fun <T1, T2> registerEvent(eventId: String, field1: EventField<T1>, field2: EventField<T2>): EventId2<T1, T2> =
    EventId2(this, eventId, field1, field2)

  fun <T1, T2, T3> registerEvent(eventId: String, field1: EventField<T1>, field2: EventField<T2>, field3: EventField<T3>): EventId3<T1, T2, T3> =
    EventId3(this, eventId, field1, field2, field3)

  fun registerVarargEvent(eventId: String, vararg fields: EventField<*>): VarargEventId = VarargEventId(this, eventId, fields.toList())

  fun registerEvent(eventId: String): EventId = EventId(this, eventId)

  /** An activity that logs "started" and "finished" events, and stages between them. */
  fun registerIdeActivity(activityName: String?,
                          startEventAdditionalFields: Array<EventField<*>> = emptyArray(),
                          finishEventAdditionalFields: Array<EventField<*>> = emptyArray()): IdeActivityDefinition =
    IdeActivityDefinition(this, activityName ?: "activity")
}
