package io.ktor.ide

import com.intellij.microservices.oas.OasTag
import com.intellij.microservices.url.UrlConstants
import com.intellij.microservices.url.UrlPath
import com.intellij.psi.PsiElement
import com.intellij.psi.SmartPsiElementPointer
import org.jetbrains.kotlin.psi.KtCallExpression
import org.jetbrains.uast.UExpression

/**
 * One route of a Ktor application: its full path, its HTTP method, the `routing` call it is declared in, its OpenAPI
 * tags and content types, and a pointer to the routing call that declares it.
 */
data class KtorUrlMapping(
  val urlPath: UrlPath,
  val requestMethod: RequestMethod,
  val routingCall: KtCallExpression?,
  val tags: List<OasTag>,
  val contentTypes: Set<String>,
  private val pointer: SmartPsiElementPointer<PsiElement>?,
) {
  /**
   * webSocket and sse routes report GET.
   */
  val method: String
    get() = requestMethod.method

  /**
   * Null when there is no pointer or the pointed element has been deleted; the smart pointer
   * follows the element across edits.
   */
  val navigationTarget: PsiElement?
    get() = pointer?.element
}

/**
 * A routing function that ends a route, with the HTTP method it answers and the URL schemes it is reached by.
 */
enum class RequestMethod(val functionName: String, val method: String, val schemes: List<String>) {
  GET("get", "GET", UrlConstants.HTTP_SCHEMES),
  POST("post", "POST", UrlConstants.HTTP_SCHEMES),
  PUT("put", "PUT", UrlConstants.HTTP_SCHEMES),
  HEAD("head", "HEAD", UrlConstants.HTTP_SCHEMES),
  PATCH("patch", "PATCH", UrlConstants.HTTP_SCHEMES),
  DELETE("delete", "DELETE", UrlConstants.HTTP_SCHEMES),
  OPTIONS("options", "OPTIONS", UrlConstants.HTTP_SCHEMES),
  WEB_SOCKET("webSocket", "GET", listOf("ws://", "wss://")),
  SSE("sse", "GET", UrlConstants.HTTP_SCHEMES);

  companion object {
    /**
     * The request method of a routing function name, or null for any other name.
     */
    fun of(functionName: String?): RequestMethod? = entries.firstOrNull { it.functionName == functionName }
  }
}

/**
 * The path arguments of one routing call on the way to a route, and the content types the plugins installed in its
 * block add.
 */
class PathSegment(val segments: List<UExpression>) {
  /**
   * Mutable because the content types are added while the block's installs are visited, after
   * construction.
   */
  val contentTypes: MutableSet<String> = mutableSetOf()
}
