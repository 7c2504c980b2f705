package io.ktor.ide

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector

/**
 * The usage events of the Ktor plug-in: requests to the project generator, generated projects, settings changes and
 * migrations.
 */
object KtorFusCollectors : CounterUsagesCollector() {
  /**
   * FUS requires raising the group version whenever an event or field of the group changes.
   */
  private val GROUP = EventLogGroup("ktor", 1)

  override fun getGroup(): EventLogGroup = GROUP

  val KTOR_FUS_ENGINE_FIELD = EventFields.String("engine", null)
  val KTOR_FUS_BUILDSYSTEM_FIELD = EventFields.String("build_system", null)
  val KTOR_FUS_KTORVERSION_FIELD = EventFields.String("ktor_version", null)
  val KTOR_FUS_FEATURES_FIELD = EventFields.StringList("features")

  private val PLUGIN_ID_FIELD = EventFields.String("plugin_id", null)
  private val PLUGIN_VERSION_FIELD = EventFields.String("plugin_version", null)
  private val FROM_VERSION_FIELD = EventFields.String("from_version", null)
  private val TO_VERSION_FIELD = EventFields.String("to_version", null)

  /**
   * Has no fields; only the occurrence is counted.
   */
  val KTOR_FUS_EVENT_FEATURES_REQUESTED = GROUP.registerEvent("features.requested")
  val KTOR_FUS_EVENT_DOCUMENTATION_REQUESTED = GROUP.registerEvent("documentation.requested", PLUGIN_ID_FIELD, PLUGIN_VERSION_FIELD)
  /**
   * A vararg event may be logged with any subset of these four fields, but only with them.
   */
  val KTOR_FUS_EVENT_PROJECT_GENERATED = GROUP.registerVarargEvent(
    "project.generated", KTOR_FUS_ENGINE_FIELD, KTOR_FUS_BUILDSYSTEM_FIELD, KTOR_FUS_KTORVERSION_FIELD, KTOR_FUS_FEATURES_FIELD,
  )
  /**
   * The field is created inline, so it is not shared with other events.
   */
  val KTOR_FUS_SETTINGS_ADD_AUTO_IMPORTS = GROUP.registerEvent("settings.add.auto.imports", EventFields.Boolean("enabled"))
  /**
   * Started and finished share the from and to fields, so both report versions under the same
   * keys.
   */
  val KTOR_FUS_MIGRATION_STARTED = GROUP.registerEvent("migration.started", FROM_VERSION_FIELD, TO_VERSION_FIELD)
  val KTOR_FUS_MIGRATION_FINISHED =
    GROUP.registerEvent("migration.finished", FROM_VERSION_FIELD, TO_VERSION_FIELD, EventFields.Boolean("succeeded"))
}
