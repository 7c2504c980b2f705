/*
 * Forwards process output and log messages for one cluster model to the project's
 * KubernetesLogHandler topic, sorting them into system, normal and error prints. A command-line
 * event first selects that model's node in the services view, then prints the command framed by
 * blank lines. The direct publish methods add a newline to each message.
 */
package com.intellij.kubernetes.api

import com.intellij.execution.services.ServiceViewContributor
import com.intellij.kubernetes.view.KubernetesContextServiceViewContributor
import com.intellij.kubernetes.view.KubernetesServiceViewContributor
import com.intellij.kubernetes.view.selectKubernetesService
import com.intellij.openapi.progress.blockingContext

class LogHandlerPublisher(val apiModel: KubernetesApiModel) : ClusterLogPublisher() {

  /**
   * Publisher taken from the project message bus, and every print passes apiModel along with the
   * text.
   */
  private val logHandler = apiModel.project.messageBus.syncPublisher(KubernetesLogHandler.TOPIC)

  override suspend fun invoke(processFlowEvent: ProcessFlowEvent) {
    when (processFlowEvent) {
      is ProcessFlowEvent.OnCommandLine -> blockingContext {
        selectModelInServiceView(apiModel)
        logHandler.printSystem(apiModel, "\n${processFlowEvent.commandLine}\n\n")
      }

      is ProcessFlowEvent.OnProcessOutput.OnStdOut -> blockingContext {
        logHandler.printNormal(apiModel, processFlowEvent.processEvent.text)
      }

      is ProcessFlowEvent.OnProcessOutput.OnStdError -> blockingContext {
        logHandler.printError(apiModel, processFlowEvent.processEvent.text)
      }
    }
  }

  override suspend fun publishIdeProcessLog(message: String) {
    logHandler.printSystem(apiModel, message + "\n")
  }

  override suspend fun publishConsoleProcessLog(message: String, printErr: Boolean) {
    if (printErr) {
      logHandler.printError(apiModel, message + "\n")
    }
    else {
      logHandler.printNormal(apiModel, message + "\n")
    }
  }

  /**
   * Does nothing if the Kubernetes root contributor is missing or no context service holds this
   * exact model instance, which is compared by identity and not by equals.
   */
  private fun selectModelInServiceView(model: KubernetesApiModel) {
    val rootContributor = ServiceViewContributor.findRootContributor(KubernetesServiceViewContributor::class.java)
                          ?: return
    val services = rootContributor.getServices(model.project)
    val modelService = services
                         .filterIsInstance<KubernetesContextServiceViewContributor>()
                         .firstOrNull { it.apiModel === model }
                       ?: return
    model.project.selectKubernetesService(modelService)
  }
}
