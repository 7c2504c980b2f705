// Stand-in for the host platform's IdeActivityDefinition: an activity of a usage group with its stages.
package com.intellij.internal.statistic

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventField
import com.intellij.openapi.project.Project

class IdeActivityDefinition(val group: EventLogGroup, val activityName: String) {
  /** A stage of the activity, logged with its fields. */
  class Stage(val activity: IdeActivityDefinition, val name: String)

  fun registerStage(stageName: String, vararg fields: EventField<*>): Stage = Stage(this, stageName)

  fun started(project: Project?): StructuredIdeActivity = StructuredIdeActivity(this, project).also { it.started() }
}
