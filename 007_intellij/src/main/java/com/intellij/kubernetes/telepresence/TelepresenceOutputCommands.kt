package com.intellij.kubernetes.telepresence

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.ProcessFlowEvent

object TelepresenceOutputCommands {

  /**
   * Filters recognizing actionable commands in Telepresence console output
   */
  val commandFilters: List<CommandFilter> = listOf(
    HelmInstallFilter(),
    HelmUpgradeFilter(),
    TelepresenceQuitFilter("telepresence quit -s", "please run 'telepresence quit -s'"),
    TelepresenceQuitFilter("quit telepresence", "please quit telepresence"),
  )

  /**
   * This handler is launched upon process flow event in order to capture
   * the first triggering error
   */
  class PfeFirstProblemCollector(val apiModel: KubernetesApiModel) : suspend (ProcessFlowEvent) -> Unit {

    // Stays null until a helm install or upgrade hint shows up in the output.
    var firstProblemReason: TelepresenceProblem? = null
      private set

    private val helmInstallFilter = HelmInstallFilter()
    private val helmUpgradeFilter = HelmUpgradeFilter()

    // Only the first problem is recorded; later events are ignored once it is set.
    override suspend fun invoke(pfe: ProcessFlowEvent) {
      // fast return if we already encountered some problem
      // no need to find the 2nd one
      if (firstProblemReason != null) {
        return
      }
      when (pfe) {
        is ProcessFlowEvent.OnProcessOutput -> {
          // Text is split into lines because one output event may hold several lines, and each
          // filter is matched per line.
          pfe.processEvent.text.lineSequence().forEach { line ->
            helmInstallFilter.applyFilter(line, line.length)?.let {
              firstProblemReason = TelepresenceProblem.TrafficManagerNotInstalled
            }
            // Both install and upgrade hints map to the same problem; if both match, the later
            // assignment simply overwrites with an equal value.
            helmUpgradeFilter.applyFilter(line, line.length)?.let {
              firstProblemReason = TelepresenceProblem.TrafficManagerNotInstalled
            }
          }
        }
        else -> Unit
      }
    }
  }

  /**
   * This handler is launched upon process flow event in order to react right away
   * on actionable commands which appear in Telepresence console output upon critical problems
   * and which typically required manual user action to solve the problem.
   *
   * A typical example would be "telepresence quit" command to kill the session.
   */
  class PfeHandler(val apiModel: KubernetesApiModel) : suspend (ProcessFlowEvent) -> Unit {

    /**
     * Only filters with autoInvoke set are kept; both quit filters pass false, so they never run
     * automatically from here.
     */
    private val commandsToInvokeOnTextAppearance = commandFilters.filter { it.autoInvoke }

    override suspend fun invoke(pfe: ProcessFlowEvent) {
      when (pfe) {
        is ProcessFlowEvent.OnProcessOutput -> {
          pfe.processEvent.text.lineSequence().forEach { line ->
            commandsToInvokeOnTextAppearance.forEach {
              val text = line
              val endOffset = line.length
              val filterResult = it.applyFilter(text, endOffset)
              if (filterResult != null) {
                // Runs once for every matching line, so a command printed on several lines is
                // invoked several times.
                it.invoke(apiModel)
              }
            }
          }
        }
        else -> Unit
      }
    }
  }
}
