/*
 * Declares the usage-statistics schema for the Kubernetes plugin: one counter event group, the
 * events registered in it, and the string constants allowed as their action_id values. Callers
 * pick an event object and log one of the constants; for example,
 * ACTION_TRIGGERED_EVENT.log(project, DELETE_ACTION_ID) records "action.triggered" with action_id
 * "delete". The action, watch and logs events go through KubernetesEventWrapper, which first
 * publishes pluginUsed on the application message bus and then logs. The telepresence,
 * service-view and prelaunch events are plain registered events that log without that
 * notification. Every registration runs once, in declaration order, when the object is first
 * initialized.
 */
package com.intellij.kubernetes

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.eventLog.events.EventId1
import com.intellij.internal.statistic.eventLog.events.IntEventField
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import com.intellij.kubernetes.telepresence.debugWithTelepresence.DebugWithTelepresenceDialogModel
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import org.jetbrains.annotations.ApiStatus

/**
 * A singleton, so every caller logs through the same registered event objects and the same group.
 */
object KubernetesUsageTriggerCollector: CounterUsagesCollector() {
    /**
     * Hands the statistics framework the group that all events below are registered in. It is a
     * function, so it may sit above GROUP without reading it before initialization.
     */
    override fun getGroup(): EventLogGroup = GROUP

    /**
     * Must stay above every registerEvent call: object properties initialize in textual order, so
     * an event declared earlier would find GROUP unset. The second argument is the group's version
     * number.
     */
    private val GROUP = EventLogGroup("kubernetes.usages", 14)

    /**
     * These events take no fields, so logging one records only that the feature was used.
     */
    val SCHEMA_COMPLETION_FEATURE_ID = GROUP.registerEvent("completion.schema")
    val KIND_COMPLETION_FEATURE_ID = GROUP.registerEvent("completion.kind")
    val LABEL_KEY_COMPLETION_FEATURE_ID = GROUP.registerEvent("completion.label.key")
    val REMOVE_DUPLICATE_ENVVAR_FEATURE_ID = GROUP.registerEvent("inspection.remove.duplicate.envvar")
    val LABEL_CONTAINER_GUTTER_NAVIGATION_FEATURE_ID = GROUP.registerEvent("navigation.gutter.label.container")

    /**
     * Each id takes effect only through the allowed-values list of the event it is logged with. A
     * new constant must also be added to the matching list below, or it is not among the declared
     * values for action_id.
     */
    const val APPLY_ACTION_ID = "apply"
    const val DELETE_ACTION_ID = "delete"
    const val RELOAD_CONTENT_ACTION_ID = "reload"
    const val COMPARE_WITH_CLUSTER_ACTION_ID = "compare-with-cluster"
    const val SET_CURRENT_CONTEXT_ACTION_ID = "change-context"
    const val VIEW_YAML_ACTION_ID = "view-yaml"
    const val DESCRIBE_RESOURCES_ACTION_ID = "describe-resources"
    const val DELETE_RESOURCES_ACTION_ID = "remove-resources"
    const val POD_FOLLOWING_ACTION_ID = "pod-following"
    const val POD_DOWNLOAD_ACTION_ID = "pod-download"
    const val POD_OPEN_CONSOLE_ACTION_ID = "pod-open-console"
    const val POD_RUN_SHELL_ACTION_ID = "pod-run-shell-console"
    const val POD_FORWARD_PORT_ACTION_ID = "pod-forward-ports"
    const val POD_DEPLOYMENT_FOLLOW_ACTION_ID = "deployment-follow"
    const val DEPLOYMENT_DOWNLOAD_ACTION_ID = "deployment-download"
    const val CREATE_SECRET_ACTION_ID = "create-secret"
    const val EDIT_SECRET_ACTION_ID = "edit-secret"
    const val STOP_FORWARDING_ACTION_ID = "stop-forwarding"
    const val NAMESPACES_ACTION_ID = "namespaces"
    const val ALL_NAMESPACES_ACTION_ID = "all-namespaces"
    const val REFRESH_MODEL_ACTION_ID = "refresh-model"
    const val OPEN_KUBE_CONFIG_ACTION_ID = "open-kube-config"
    const val ADD_CONTEXT_ACTION_ID = "add-context"
    const val ATTACH_CONTEXT_ACTION_ID = "attach-context"
    const val PASTE_CONTEXT_CONTENT_ACTION_ID = "paste-context-content"
    const val REFRESH_CONFIGURATION_ACTION_ID = "refresh-configuration"
    const val TOGGLE_WATCHER_ACTION_ID = "toggle-watcher"
    const val INSTALL_KUBECTL_ACTION_ID = "install-kubectl"
    const val INSTALL_HELM_ACTION_ID = "install-kubectl"
    const val HOW_TO_INSTALL_ACTION_ID = "how-to-install"
    const val FIND_USAGES_ACTION_ID = "find-usages"

    /**
     * Wrapped so that each log first notifies KubernetesPluginUsageListener subscribers, then
     * records "action.triggered" with the given action_id.
     */
    @ApiStatus.Internal
    val ACTION_TRIGGERED_EVENT = KubernetesEventWrapper(
        GROUP.registerEvent("action.triggered", EventFields.String("action_id", listOf(
            APPLY_ACTION_ID,
            DELETE_ACTION_ID,
            RELOAD_CONTENT_ACTION_ID,
            COMPARE_WITH_CLUSTER_ACTION_ID,
            SET_CURRENT_CONTEXT_ACTION_ID,
            VIEW_YAML_ACTION_ID,
            DESCRIBE_RESOURCES_ACTION_ID,
            DELETE_RESOURCES_ACTION_ID,
            POD_FOLLOWING_ACTION_ID,
            POD_DOWNLOAD_ACTION_ID,
            POD_OPEN_CONSOLE_ACTION_ID,
            POD_RUN_SHELL_ACTION_ID,
            POD_FORWARD_PORT_ACTION_ID,
            POD_DEPLOYMENT_FOLLOW_ACTION_ID,
            DEPLOYMENT_DOWNLOAD_ACTION_ID,
            CREATE_SECRET_ACTION_ID,
            EDIT_SECRET_ACTION_ID,
            STOP_FORWARDING_ACTION_ID,
            NAMESPACES_ACTION_ID,
            ALL_NAMESPACES_ACTION_ID,
            OPEN_KUBE_CONFIG_ACTION_ID,
            ADD_CONTEXT_ACTION_ID,
            ATTACH_CONTEXT_ACTION_ID,
            PASTE_CONTEXT_CONTENT_ACTION_ID,
            REFRESH_CONFIGURATION_ACTION_ID,
            TOGGLE_WATCHER_ACTION_ID,
            INSTALL_KUBECTL_ACTION_ID,
            INSTALL_HELM_ACTION_ID,
            HOW_TO_INSTALL_ACTION_ID,
            FIND_USAGES_ACTION_ID
        )))
    )

    /**
     * These ids belong to TELEPRESENCE_ACTION_TRIGGERED_EVENT, which is not wrapped, so logging
     * them sends no pluginUsed notification.
     */
    const val TELEPRESENCE_CREATE_INTERCEPTION_ACTION_ID = "telepresence-create-interception"
    const val TELEPRESENCE_CREATE_INTERCEPTION_FROM_LIST_ACTION_ID = "telepresence-create-interception-from-list"
    const val TELEPRESENCE_CONNECT_ACTION_ID = "telepresence-connect"
    const val TELEPRESENCE_QUIT_ACTION_ID = "telepresence-quit"
    const val TELEPRESENCE_LEAVE_ACTION_ID = "telepresence-leave"
    const val TELEPRESENCE_INSTALL_TM_ACTION_ID = "telepresence-install-traffic-manager"
    const val TELEPRESENCE_INSTALL_ACTION_ID = "telepresence-install"
    const val TELEPRESENCE_ADD_TUNNEL_FOR_DEBUG_IN_RUN_CONFIGURATIONS_ACTION_ID =
        "telepresence-add-tunnel-for-debug-in-run-configurations"
    const val TELEPRESENCE_ADD_TUNNEL_FOR_DEBUG_IN_GUTTER_ACTION_ID = "telepresence-add-tunnel-for-debug-in-gutter"

    // TELEPRESENCE

    @ApiStatus.Internal
    val TELEPRESENCE_ACTION_TRIGGERED_EVENT = GROUP.registerEvent(
        "telepresence.action.triggered",
        EventFields.String(
            "action_id",
            listOf(
                TELEPRESENCE_CREATE_INTERCEPTION_ACTION_ID,
                TELEPRESENCE_CREATE_INTERCEPTION_FROM_LIST_ACTION_ID,
                TELEPRESENCE_CONNECT_ACTION_ID,
                TELEPRESENCE_QUIT_ACTION_ID,
                TELEPRESENCE_LEAVE_ACTION_ID,
                TELEPRESENCE_INSTALL_TM_ACTION_ID,
                TELEPRESENCE_INSTALL_ACTION_ID,
                TELEPRESENCE_ADD_TUNNEL_FOR_DEBUG_IN_RUN_CONFIGURATIONS_ACTION_ID,
                TELEPRESENCE_ADD_TUNNEL_FOR_DEBUG_IN_GUTTER_ACTION_ID
            )
        )
    )

    /**
     * Declared before the activity because the finishEventAdditionalFields array reads it during
     * initialization. The dialog's exit code travels on the activity's finish event, not on its
     * start.
     */
    val telepresenceAddTunnelForDebugDialogExitCode = IntEventField("exit_code")

    /**
     * An IDE activity rather than a single event: it has a start and a finish, and stages
     * registered on it are logged in between, tying the dialog's steps to one showing.
     */
    val TELEPRESENCE_ADD_TUNNEL_FOR_DEBUG_DIALOG_SHOW = GROUP.registerIdeActivity(
        "telepresence.add.tunnel.for.debug.dialog.shown",
        finishEventAdditionalFields = arrayOf(telepresenceAddTunnelForDebugDialogExitCode)
    )

    /**
     * The allowed names are read once from DebugWithTelepresenceDialogModel when this object
     * initializes, so the list is fixed for the life of the process.
     */
    val telepresenceAddTunnelForDebugDialogStageName = EventFields.String(
        "name",
        DebugWithTelepresenceDialogModel.getPossibleStagesNames()
    )
    /**
     * A list-valued field; each element is checked against the allowed params values taken from
     * the dialog model at initialization.
     */
    val telepresenceAddTunnelForDebugDialogStageParams = EventFields.StringList(
        "params",
        DebugWithTelepresenceDialogModel.getPossibleParamsValues()
    )

    /**
     * The stage event of the dialog activity, carrying a stage name and its params. Both fields
     * above must be initialized before this line runs.
     */
    val TELEPRESENCE_ADD_TUNNEL_FOR_DEBUG_DIALOG_STAGE = TELEPRESENCE_ADD_TUNNEL_FOR_DEBUG_DIALOG_SHOW.registerStage(
        "stage", telepresenceAddTunnelForDebugDialogStageName, telepresenceAddTunnelForDebugDialogStageParams
    )

    /**
     * Records the outcome of the prelaunch task as a single boolean, with no action id.
     */
    val TELEPRESENCE_CREATE_INTERCEPTION_PRELAUNCH_TASK_PERFORMED = GROUP.registerEvent(
        "telepresence.create.interception.prelaunch.task.performed",
        EventFields.Boolean("result")
    )

    /**
     * Its boolean field records whether the user actually changed the prelaunch task while editing
     * it.
     */
    val TELEPRESENCE_CREATE_INTERCEPTION_PRELAUNCH_TASK_EDITED = GROUP.registerEvent(
        "telepresence.create.interception.prelaunch.task.started.edited",
        EventFields.Boolean("changed")
    )

    // SERVICE VIEW

    @ApiStatus.Internal
    val SERVICE_VIEW_SELECTED_EVENT = GROUP.registerEvent(
        "service.view.selected",
        EventFields.Class("provider_class")
    )

    // WATCH STRATEGY

    const val WATCH_API_CONNECT_CLUSTER_ACTION_ID = "watch-api-connect-cluster"
    /**
     * Connect-cluster ids come in three forms (attempt, failure, success), so a caller logs the
     * attempt and then exactly one outcome.
     */
    const val WATCH_API_CONNECT_CLUSTER_ACTION_FAILED_ID = "watch-api-connect-cluster-failed"
    const val WATCH_API_CONNECT_CLUSTER_ACTION_SUCCESS_ID = "watch-api-connect-cluster-success"
    const val WATCH_API_DISCONNECT_CLUSTER_ACTION_ID = "watch-api-disconnect-cluster"
    /**
     * The start-watch ids follow the same pattern: a start attempt, then success or failure. The
     * forbidden ids record refusals separately for watch and for manual get.
     */
    const val START_WATCH_ACTION_ID = "start-watch-action-id"
    const val WATCH_SUCCESSFULLY_STARTED_ID = "watch-successfully-started"
    const val WATCH_FAILED_TO_START_ID = "watch-failed-to-start"
    const val WATCH_FORBIDDEN_ID = "watch-action-forbidden"
    const val GET_FORBIDDEN_ID = "manual-get-action-forbidden"
    const val MANUAL_GET_CALLED = "manual-get-action-called"
    /**
     * Distinguishes namespaced manual gets from MANUAL_GET_CALLED; both must appear in the
     * watch.api.usage allowed list to be logged.
     */
    const val MANUAL_GET_CALLED_NAMESPACES = "manual-get-action-called-namespaced"

    /**
     * Wrapped like ACTION_TRIGGERED_EVENT, so watch events also count as plugin use before being
     * recorded under "watch.api.usage".
     */
    @ApiStatus.Internal
    val WATCH_API_ACTION_TRIGGERED = KubernetesEventWrapper(
        GROUP.registerEvent("watch.api.usage", EventFields.String("action_id", listOf(
            WATCH_API_CONNECT_CLUSTER_ACTION_ID,
            WATCH_API_CONNECT_CLUSTER_ACTION_FAILED_ID,
            WATCH_API_CONNECT_CLUSTER_ACTION_SUCCESS_ID,
            WATCH_SUCCESSFULLY_STARTED_ID,
            WATCH_API_DISCONNECT_CLUSTER_ACTION_ID,
            START_WATCH_ACTION_ID,
            WATCH_FAILED_TO_START_ID,
            WATCH_FORBIDDEN_ID,
            GET_FORBIDDEN_ID,
            MANUAL_GET_CALLED,
            MANUAL_GET_CALLED_NAMESPACES
        )))
    )

    // LOGS

    const val LOGS_LOG_TAB_OPENED_ACTION_ID = "logs-log-tab-opened-action"
    /**
     * Text-filter ids cover the filter itself and its match-case and regex toggles, each logged as
     * a separate action.
     */
    const val LOGS_LOG_TEXT_FILTER_USED_ACTION_ID = "logs-log-text-filter-used-action"
    const val LOGS_CLEAR_LOGS_FILTERS_ACTION_ID = "logs-clear-logs-filter-used-action"
    const val LOGS_LOG_TEXT_FILTER_MATCH_CASE_SELECTED_ACTION_ID = "logs-log-text-filter-match-case-selected"
    const val LOGS_LOG_TEXT_FILTER_USE_REGEX_SELECTED_ACTION_ID = "logs-log-text-filter-use-regex-selected"
    const val LOGS_SELECT_DATE_TIME_ACTION_ID = "logs-select-date-time-action"
    const val LOGS_SELECT_DATE_TIME_SHOW_LAST_HOUR_ACTION_ID = "logs-select-date-time-show-last-hour-action"
    const val LOGS_SELECT_DATE_TIME_SHOW_LAST_24_HOURS_ACTION_ID = "logs-select-date-time-show-last-24-hours-action"
    const val LOGS_SELECT_DATE_TIME_FIELD_FROM_SELECTED_ACTION_ID = "logs-select-date-time-field-from-selected"
    const val LOGS_SELECT_DATE_TIME_FIELD_TO_SELECTED_ACTION_ID = "logs-select-date-time-field-to-selected"

    /**
     * Pattern-matching ids: opening the view, and selecting or excluding one pattern.
     */
    const val LOGS_PATTERN_MATCHING_OPENED_ACTION_ID = "logs-pattern-matching-opened"
    const val LOGS_ONE_PATTERNS_SELECTED_ID = "logs-one-patterns-selected"
    const val LOGS_ONE_PATTERNS_EXCLUDED_ID = "logs-one-patterns-excluded"

    /**
     * Column ids pair each column (timestamp, source, message) with a selected and an excluded
     * value, giving six ids plus the open action.
     */
    const val LOGS_SELECT_COLUMNS_ACTION_ID = "logs-select-columns-action"
    const val LOGS_TIMESTAMP_COLUMN_SELECTED_ID = "logs-timestamp-column-selected"
    const val LOGS_TIMESTAMP_COLUMN_EXCLUDED_ID = "logs-timestamp-column-excluded"
    const val LOGS_SOURCE_COLUMN_SELECTED_ID = "logs-source-column-selected"
    const val LOGS_SOURCE_COLUMN_EXCLUDED_ID = "logs-source-column-excluded"
    const val LOGS_MESSAGE_COLUMN_SELECTED_ID = "logs-message-column-selected"
    const val LOGS_MESSAGE_COLUMN_EXCLUDED_ID = "logs-message-column-excluded"

    /**
     * These two ids are listed last in the logs allowed list; order in the list does not matter,
     * only membership.
     */
    const val LOGS_HIGHLIGHT_NAVIGATION_ACTION_ID = "logs-highlight-navigation-action"
    const val LOGS_DOWNLOAD_LOGS_FROM_TAB_ACTION_ID = "logs-download-logs-from-tab-action"

    /**
     * Wrapped logs event; each call publishes pluginUsed before recording
     * "logs.api.action.triggered".
     */
    @ApiStatus.Internal
    val LOGS_API_ACTION_TRIGGERED = KubernetesEventWrapper(
        GROUP.registerEvent("logs.api.action.triggered", EventFields.String("action_id", listOf(
            LOGS_LOG_TAB_OPENED_ACTION_ID,
            LOGS_CLEAR_LOGS_FILTERS_ACTION_ID,
            LOGS_LOG_TEXT_FILTER_USED_ACTION_ID,
            LOGS_LOG_TEXT_FILTER_MATCH_CASE_SELECTED_ACTION_ID,
            LOGS_LOG_TEXT_FILTER_USE_REGEX_SELECTED_ACTION_ID,
            LOGS_PATTERN_MATCHING_OPENED_ACTION_ID,
            LOGS_ONE_PATTERNS_SELECTED_ID,
            LOGS_ONE_PATTERNS_EXCLUDED_ID,
            LOGS_SELECT_COLUMNS_ACTION_ID,
            LOGS_TIMESTAMP_COLUMN_SELECTED_ID,
            LOGS_TIMESTAMP_COLUMN_EXCLUDED_ID,
            LOGS_SOURCE_COLUMN_SELECTED_ID,
            LOGS_SOURCE_COLUMN_EXCLUDED_ID,
            LOGS_MESSAGE_COLUMN_SELECTED_ID,
            LOGS_MESSAGE_COLUMN_EXCLUDED_ID,
            LOGS_SELECT_DATE_TIME_ACTION_ID,
            LOGS_SELECT_DATE_TIME_SHOW_LAST_HOUR_ACTION_ID,
            LOGS_SELECT_DATE_TIME_SHOW_LAST_24_HOURS_ACTION_ID,
            LOGS_SELECT_DATE_TIME_FIELD_FROM_SELECTED_ACTION_ID,
            LOGS_SELECT_DATE_TIME_FIELD_TO_SELECTED_ACTION_ID,
            LOGS_HIGHLIGHT_NAVIGATION_ACTION_ID,
            LOGS_DOWNLOAD_LOGS_FROM_TAB_ACTION_ID
        )))
    )


    /**
     * Adds a plugin-used notification in front of a one-field event. The constructor takes any
     * EventId1 whose parameter type is a supertype of T, so callers can wrap the event returned by
     * registerEvent directly.
     */
    class KubernetesEventWrapper<T>(event: EventId1<in T>) {
        // Narrows the in-projected event to EventId1<T> so log can accept T. The event only
        // consumes the value passed to it, which is why the narrowing holds here.
        @Suppress("UNCHECKED_CAST")
        private val event: EventId1<T> = event as EventId1<T>

        // Logs without a project. Every call notifies listeners first, so a listener runs even
        // before the event itself is recorded.
        fun log(value: T) {
            this.firePluginUsed()
            event.log(value)
        }

        // Same order as the other overload, but passes the project, which may be null, along to
        // the event.
        fun log(project: Project?, value: T) {
            this.firePluginUsed()
            event.log(project, value)
        }

        // syncPublisher delivers pluginUsed to every subscriber of the topic synchronously, on the
        // caller's thread, before log continues.
        private fun firePluginUsed() {
            ApplicationManager.getApplication().messageBus.syncPublisher(KubernetesPluginUsageListener.TOPIC).pluginUsed()
        }
    }
}
