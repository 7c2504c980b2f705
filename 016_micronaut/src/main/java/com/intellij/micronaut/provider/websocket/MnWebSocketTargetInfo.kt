package com.intellij.micronaut.provider.websocket

import com.intellij.micronaut.jam.websocket.MnServerWebSocket
import com.intellij.microservices.url.UrlPath
import com.intellij.microservices.url.UrlTargetInfo
import com.intellij.psi.PsiElement
import icons.JavaUltimateIcons
import javax.swing.Icon

/** The URL of a WebSocket server: its schemes and path. */
internal class MnWebSocketTargetInfo(
  override val schemes: List<String>,
  override val path: UrlPath,
  private val server: MnServerWebSocket,
) : UrlTargetInfo {
  /**
   * The single method is WEBSOCKET, not an HTTP verb.
   */
  override val methods: Set<String> get() = setOf("WEBSOCKET")

  override val icon: Icon get() = JavaUltimateIcons.Web.RequestMapping

  /**
   * A server class without a name gives an empty source.
   */
  override val source: String get() = server.psiElement?.name ?: ""

  /**
   * An invalid bean resolves to null rather than to its old element.
   */
  override fun resolveToPsiElement(): PsiElement? = if (server.isValid()) server.psiElement else null
}
