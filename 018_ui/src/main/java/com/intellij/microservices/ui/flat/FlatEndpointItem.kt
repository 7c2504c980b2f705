/*
 * Wraps one endpoint from an EndpointsProvider as a flat list item. Text, location, icon, methods,
 * deprecation and file background colour are read once at construction; navigation and
 * documentation elements are asked of the provider on every access. Navigation and URL targets are
 * gated by the provider's validity check. Documentation takes two steps:
 * prepareDocumentationRequest builds a request, which is then handed to getEndpointDocumentation,
 * and both work only for providers that implement EndpointsDocumentationProvider.
 */
package com.intellij.microservices.ui.flat

import com.intellij.ide.projectView.PresentationData
import com.intellij.microservices.endpoints.EndpointsDocumentationProvider
import com.intellij.microservices.endpoints.EndpointsElementItem
import com.intellij.microservices.endpoints.EndpointsModuleEntity
import com.intellij.microservices.endpoints.EndpointsProvider
import com.intellij.microservices.endpoints.EndpointsUrlTargetProvider
import com.intellij.microservices.endpoints.FrameworkPresentation
import com.intellij.microservices.endpoints.presentation.EndpointMethodPresentation
import com.intellij.microservices.url.UrlTargetInfo
import com.intellij.navigation.ItemPresentation
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.newvfs.VfsPresentationUtil
import com.intellij.psi.PsiElement
import java.awt.Color
import javax.swing.Icon
import javax.swing.JComponent

class FlatEndpointItem<G : Any, E : Any> internal constructor(
  val project: Project,
  override val module: EndpointsModuleEntity?,
  override val provider: EndpointsProvider<G, E>,
  override val group: G,
  override val endpoint: E,
  presentation: ItemPresentation,
) : EndpointsElementItem<G, E> {
  /**
   * The three method fields are null, or an empty list, unless the presentation implements
   * EndpointMethodPresentation.
   */
  val methodPresentation: String? = (presentation as? EndpointMethodPresentation)?.getEndpointMethodPresentation()

  val methods: List<String> = (presentation as? EndpointMethodPresentation)?.getEndpointMethods() ?: emptyList()
  val methodOrder: Int? = (presentation as? EndpointMethodPresentation)?.getEndpointMethodOrder()

  val presentableText: String = presentation.getPresentableText() ?: " "
  val locationString: String = presentation.getLocationString() ?: ""
  val icon: Icon? = presentation.getIcon(false)

  val isDeprecated: Boolean = hasDeprecatedAttributes(presentation)
  /**
   * Evaluated once, during construction, through containingFile and navigationElement. It is
   * therefore null if the endpoint was invalid at creation, and it does not follow later changes.
   */
  val fileBgColor: Color? = this.containingFile?.let { VfsPresentationUtil.getFileBackgroundColor(project, it) }

  val frameworkPresentation: FrameworkPresentation
    get() = provider.presentation

  /**
   * Re-evaluated on each read, so it turns null as soon as the provider reports the endpoint
   * invalid.
   */
  val navigationElement: PsiElement?
    get() = if (!isValid()) null else provider.getNavigationElement(group, endpoint)

  override fun isValid(): Boolean = provider.isValidEndpoint(group, endpoint)
  val containingFile: VirtualFile?
    get() = navigationElement?.containingFile?.virtualFile
  val documentationElement: PsiElement?
    get() = provider.getDocumentationElement(group, endpoint)

  /**
   * Computed on first access and cached, including a null result. That null comes from an invalid
   * endpoint or a provider without EndpointsUrlTargetProvider.
   */
  val urlTargetInfo: Iterable<UrlTargetInfo>? by lazy {
    if (!isValid()) return@lazy null

    (provider as? EndpointsUrlTargetProvider)?.getUrlTargetInfo(group, endpoint)
  }

  override fun getUrlTargetInfos(): Iterable<UrlTargetInfo>? = urlTargetInfo

  fun uiDataSnapshot(sink: DataSink) {
    // The sink is given a deferred supplier that shares the cached lazy value above.
    sink.lazy(EndpointsProvider.URL_TARGET_INFO) { urlTargetInfo }
    provider.uiDataSnapshot(sink, group, endpoint)
  }

  fun getEndpointDocumentation(request: Any, parentDisposable: Disposable): JComponent? =
    getEndpointDocumentation(provider, request, parentDisposable)

  private fun <D> getEndpointDocumentation(
    provider: EndpointsProvider<G, E>,
    request: D,
    parentDisposable: Disposable,
  ): JComponent? {
    return (provider as? EndpointsDocumentationProvider)?.getEndpointDocumentation(request, parentDisposable)
  }

  /**
   * Yields null for providers without documentation support.
   */
  fun prepareDocumentationRequest(): Any? = when (provider) {
    is EndpointsDocumentationProvider -> provider.prepareDocumentationRequest(group, endpoint)
    else -> null
  }

  /**
   * True only when the presentation is a PresentationData whose key is exactly
   * DEPRECATED_ATTRIBUTES; any other presentation type gives false.
   */
  private fun hasDeprecatedAttributes(presentation: ItemPresentation): Boolean {
    val key = (presentation as? PresentationData)?.textAttributesKey
    return key == CodeInsightColors.DEPRECATED_ATTRIBUTES
  }

  /**
   * Prints "null" after the text when no method presentation exists.
   */
  override fun toString(): String = "$presentableText $methodPresentation"
}
