package io.ktor.ide

import org.jetbrains.kotlin.psi.KtCallExpression
import org.jetbrains.kotlin.psi.KtNamedFunction

/**
 * Whether the function is an extension of the Ktor Application, such as a module `fun Application.module()`; the
 * receiver is read as written, by simple or qualified name.
 */
fun KtNamedFunction.isApplicationExtension(): Boolean {
  // The "?" is dropped so `fun Application?.module()` counts too. The text is compared as written,
  // so an import alias or a generic receiver does not match.
  val receiver = receiverTypeReference?.text?.removeSuffix("?") ?: return false
  return receiver == APPLICATION_CLASS_NAME || receiver in APPLICATION_CLASSES
}

/**
 * Whether the call is an `embeddedServer(...)` call, which starts a server with its engine and modules.
 */
fun KtCallExpression.isEmbeddedServerCall(): Boolean = calleeExpression?.text == EMBEDDED_SERVER_FUNCTION_NAME
