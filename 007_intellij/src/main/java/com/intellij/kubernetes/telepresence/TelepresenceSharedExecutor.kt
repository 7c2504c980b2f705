/*
 * Runs the telepresence command-line tool for the project and turns its output into results. Every
 * run goes through telepresenceProcess, which builds a process flow on the fixed tool name, sets a
 * progress title and then applies the caller's parameters. The availability evaluation runs
 * "version", records the parsed client version as a side effect, and maps the output or the
 * failure to a TelepresenceAvailability. The daemon-status evaluation runs "status --output json"
 * and extracts the user_daemon object; both are wrapped in MergingMutexEvaluation and invoked from
 * suspend getters.
 */
package com.intellij.kubernetes.telepresence

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.intellij.execution.process.ProcessNotCreatedException
import com.intellij.kubernetes.api.FlowProcessBuilder
import com.intellij.kubernetes.api.ProcessFlowEvent
import com.intellij.kubernetes.api.RequestFailedException
import com.intellij.kubernetes.api.ResultCollector
import com.intellij.kubernetes.api.buildProcessFlow
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.util.asJsonObjectOrNull
import com.intellij.kubernetes.util.optJsonObject
import com.intellij.kubernetes.view.notification.KubernetesNotificationManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Version
import io.kubernetes.client.openapi.JSON
import kotlinx.coroutines.flow.Flow

@Service(Service.Level.PROJECT)
class TelepresenceSharedExecutor(private val project: Project) {

    /**
     * The title is set before build runs, so the caller's block adds its parameters after it.
     */
    fun telepresenceProcess(title: String?, build: (FlowProcessBuilder.() -> Unit)): Flow<ProcessFlowEvent> =
        buildProcessFlow(project, toolPath) {
            setTitle(title)
            build()
        }

    private val toolPath = "telepresence"

    /**
     * Written only by the availability evaluation; it stays null until a line matches, and is set
     * back to null when a later run finds no matching line.
     */
    private var lastDetectedVersion: Version? = null
    fun getLastDetectedVersion(): Version? = lastDetectedVersion

    /**
     * Used with matchEntire, so the whole line must match; for example, "Client: v2.17.0" yields
     * group 1 "2.17.0".
     */
    private val versionRegex = Regex(""".*Client\s*:\s*v([\d.]+)""")

    private val availability = MergingMutexEvaluation {
        try {
            val collector = ResultCollector()

            telepresenceProcess(KubernetesBundle.message("progress.title.getting.telepresence.version")) {
                addParameter("version")
            }.collect(collector)

            val output = collector.stdOutOrThrow

            if (Logger.getInstance(this::class.java).isDebugEnabled) {
                Logger.getInstance(this::class.java).debug("telepresence version output:\n$output")
            }

            lastDetectedVersion = output.lineSequence().firstNotNullOfOrNull {
                versionRegex.matchEntire(it)?.groupValues?.getOrNull(1)?.let { v -> Version.parseVersion(v) }
            }

            // The order of checks matters: a line containing "not running" wins even if another
            // line mentions the client, and the client check ignores case.
            return@MergingMutexEvaluation (if (
                output.lines().any { it.contains("not running") }
            ) {
                TelepresenceAvailability.DEAMON_NOT_STARTED
            } else if (
                output.lines().any { it.contains("client", ignoreCase = true) }
            ) {
                TelepresenceAvailability.AVAILABLE
            } else
                TelepresenceAvailability.UNKNOWN)
                    .also { Logger.getInstance(this::class.java).debug("$toolPath available by version: $it") }
        } catch (e: ProcessNotCreatedException) {
            // The executable could not be started, so the tool is treated as not installed.
            return@MergingMutexEvaluation TelepresenceAvailability.NOT_INSTALLED
        } catch (e: RequestFailedException) {
            Logger.getInstance(this::class.java).warn("telepresence RequestFailedException", e)
            // A daemon launch failure counts as not started; any other request failure is shown to
            // the user as a notification and yields UNKNOWN.
            return@MergingMutexEvaluation if (e.message?.contains("failed to launch the daemon service") == true) {
                TelepresenceAvailability.DEAMON_NOT_STARTED
            } else {
                KubernetesNotificationManager.getInstance(project).reportRequestError(e)
                return@MergingMutexEvaluation TelepresenceAvailability.UNKNOWN
            }
        }
    }

    suspend fun getAvailability(): TelepresenceAvailability = availability()

    private val userDaemonStatus = MergingMutexEvaluation {
        val collector = ResultCollector()

        telepresenceProcess(KubernetesBundle.message("progress.title.checking.telepresence.status")) {
            addParameter("status")
            addParameters("--output", "json")
        }.collect(collector)

        val output = collector.stdOutOrThrow
        // Yields null when the output parses to nothing, is not a JSON object or has no
        // user_daemon object; nothing is caught here, so process failures reach the caller.
        JSON.getGson().fromJson(
            output,
            JsonElement::class.java
        )?.asJsonObjectOrNull()?.optJsonObject("user_daemon")
    }

    suspend fun getUserDaemonStatus(): JsonObject? = userDaemonStatus()
}
