// Stand-in for the host's microservices plug-in: HttpMethodPresentation, how an HTTP endpoint is shown in the Endpoints
// view: its path, method and where it is declared.
package com.intellij.microservices.endpoints.presentation

import com.intellij.navigation.ItemPresentation
import com.intellij.openapi.editor.colors.TextAttributesKey
import javax.swing.Icon

open class HttpMethodPresentation @JvmOverloads constructor(
  val url: String?,
  val method: String?,
  private val location: String?,
  private val icon: Icon?,
  val textAttributesKey: TextAttributesKey? = null,
) : ItemPresentation, EndpointMethodPresentation {
  override fun getPresentableText(): String? = url

  override fun getLocationString(): String? = location

  override fun getIcon(unused: Boolean): Icon? = icon

  override fun getEndpointMethodPresentation(): String = method ?: ""

  override fun getEndpointMethods(): List<String> = listOfNotNull(method)

  override fun getEndpointMethodOrder(): Int = METHOD_ORDER.indexOf(method).let { if (it < 0) METHOD_ORDER.size else it }

  private companion object {
    val METHOD_ORDER = listOf("GET", "POST", "PUT", "PATCH", "DELETE", "HEAD", "OPTIONS", "TRACE")
  }
}
