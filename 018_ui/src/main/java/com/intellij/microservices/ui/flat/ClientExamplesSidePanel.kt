/*
 * Endpoints side panel that shows client examples for the selected endpoints, backed by a
 * ClientGeneratorManager built from the registered ClientGenerator extensions. Each update cancels
 * the previous work in the panel's own coroutine scope. It then reads the OpenAPI specification of
 * the selection under a read action and hands it to the manager. The provider creates the panel
 * only when at least one generator is registered. Disposing the panel cancels its scope and also
 * disposes the manager registered with it.
 */
package com.intellij.microservices.ui.flat

import com.intellij.microservices.client.generator.ClientGenerator
import com.intellij.microservices.endpoints.EndpointsElementItem
import com.intellij.microservices.endpoints.EndpointsListItem
import com.intellij.microservices.endpoints.EndpointsSidePanel
import com.intellij.microservices.endpoints.EndpointsSidePanelProvider
import com.intellij.microservices.endpoints.EndpointsUrlTargetProvider
import com.intellij.microservices.oas.serialization.getOpenApiSpecification
import com.intellij.microservices.ui.MicroservicesUiBundle
import com.intellij.microservices.utils.MicroservicesUsageCollector
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.readAction
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import javax.swing.JComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class ClientExamplesSidePanel private constructor(
  val project: Project,
) : EndpointsSidePanel, Disposable {

  private val coroutineScope: CoroutineScope = project.service<EndpointsService>().childScope("ClientExamplesSidePanel")
  private val myClientGeneratorManager = ClientGeneratorManager(project, coroutineScope, getClients())
  override val component: JComponent = myClientGeneratorManager.getComponent()
  init {
    Disposer.register(this, myClientGeneratorManager)
  }

  override fun getTitle(): String = MicroservicesUiBundle.message("client.generator.side.panel.title")

  private fun getClients(): List<ClientGenerator> {
    return ClientGenerator.EP_NAME.extensionList
  }

  /**
   * True if any selected endpoint element comes from a URL target provider that asks for the
   * OpenAPI panel. List items that are not endpoint elements are skipped.
   */
  override suspend fun isAvailable(selectedItems: List<EndpointsListItem>): Boolean {
    return selectedItems.asSequence()
      .filterIsInstance<EndpointsElementItem<*, *>>()
      .map(EndpointsElementItem<*, *>::provider)
      .any { provider ->
        provider is EndpointsUrlTargetProvider && provider.shouldShowOpenApiPanel()
      }
  }

  override fun selected(selectedItems: List<EndpointsListItem>) {
    MicroservicesUsageCollector.ENDPOINTS_EXAMPLES_ACTIVATED_EVENT.log(project)
  }

  override suspend fun update(selectedItems: List<EndpointsListItem>) {
    // Cancelling earlier jobs first stops an outdated specification read from reaching the manager
    // after a newer selection arrives.
    coroutineScope.coroutineContext.cancelChildren()

    // The method returns once the job is launched, without waiting for the read or for the manager
    // update.
    coroutineScope.launch {
      val oas = readAction {
        getOpenApiSpecification(selectedItems)
      }
      myClientGeneratorManager.update(oas)
    }
  }

  override fun dispose() {
    coroutineScope.cancel()
  }

  internal class Provider : EndpointsSidePanelProvider {
    override fun create(project: Project): EndpointsSidePanel? {
      // With no generators registered, no panel is offered at all.
      return if (ClientGenerator.EP_NAME.extensionList.isNotEmpty()) {
        ClientExamplesSidePanel(project)
      } else {
        null
      }
    }
  }
}
