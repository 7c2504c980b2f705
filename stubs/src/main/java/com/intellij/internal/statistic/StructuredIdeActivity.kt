// Stand-in for the host platform's StructuredIdeActivity: one run of an activity, logged as started, its stages and finished.
package com.intellij.internal.statistic

import com.intellij.internal.statistic.eventLog.events.EventPair
import com.intellij.openapi.project.Project

class StructuredIdeActivity(private val definition: IdeActivityDefinition, val project: Project?) {
  internal fun started() {
    definition.group.record("${definition.activityName}.started")
  }

  fun stageStarted(stage: IdeActivityDefinition.Stage, dataSupplier: () -> List<EventPair<*>> = { emptyList() }): StructuredIdeActivity {
    definition.group.record("${definition.activityName}.${stage.name}", *dataSupplier().toTypedArray())
    return this
  }

  fun finished(dataSupplier: () -> List<EventPair<*>> = { emptyList() }): StructuredIdeActivity {
    definition.group.record("${definition.activityName}.finished", *dataSupplier().toTypedArray())
    return this
  }
}
