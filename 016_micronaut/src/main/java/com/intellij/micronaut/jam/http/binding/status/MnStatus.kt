package com.intellij.micronaut.jam.http.binding.status

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jam.JamBaseElement
import com.intellij.jam.reflect.JamMethodMeta
import com.intellij.psi.PsiElementRef
import com.intellij.psi.PsiMethod
import com.intellij.semantic.SemKey

/** A method whose Status annotation sets the status of its successful responses. */
class MnStatus(ref: PsiElementRef<*>) : JamBaseElement<PsiMethod>(ref) {
  /** The status that the annotation names (an HttpStatus constant), or null when it names none that is known. */
  val statusValue: HttpStatus?
    get() {
      val annotation = psiElement?.let { AnnotationUtil.findAnnotation(it, "io.micronaut.http.annotation.Status") } ?: return null
      // The raw source text is used, so both HttpStatus.CREATED and a static-imported CREATED
      // work. An omitted value gives null, because the annotation's default is not read.
      val text = annotation.findDeclaredAttributeValue("value")?.text ?: return null
      // For example, "HttpStatus.NOT_FOUND" gives "NOT_FOUND", which maps to 404 "Not Found". A
      // name not in the table gives null.
      return HttpStatus.byConstantName(text.substringAfterLast('.').trim())
    }

  /** An HTTP status by its code and reason phrase. */
  data class HttpStatus(val code: Int, val reason: String) {
    companion object {
      private val STATUSES = listOf(
        100 to "Continue", 101 to "Switching Protocols", 200 to "Ok", 201 to "Created", 202 to "Accepted",
        203 to "Non-Authoritative Information", 204 to "No Content", 205 to "Reset Content", 206 to "Partial Content",
        300 to "Multiple Choices", 301 to "Moved Permanently", 302 to "Found", 303 to "See Other", 304 to "Not Modified",
        307 to "Temporary Redirect", 308 to "Permanent Redirect", 400 to "Bad Request", 401 to "Unauthorized",
        402 to "Payment Required", 403 to "Forbidden", 404 to "Not Found", 405 to "Method Not Allowed", 406 to "Not Acceptable",
        407 to "Proxy Authentication Required", 408 to "Request Timeout", 409 to "Conflict", 410 to "Gone", 411 to "Length Required",
        412 to "Precondition Failed", 413 to "Request Entity Too Large", 414 to "Request-URI Too Long", 415 to "Unsupported Media Type",
        416 to "Requested Range Not Satisfiable", 417 to "Expectation Failed", 418 to "I am a teapot", 422 to "Unprocessable Entity",
        423 to "Locked", 424 to "Failed Dependency", 426 to "Upgrade Required", 428 to "Precondition Required", 429 to "Too Many Requests",
        431 to "Request Header Fields Too Large", 500 to "Internal Server Error", 501 to "Not Implemented", 502 to "Bad Gateway",
        503 to "Service Unavailable", 504 to "Gateway Timeout", 505 to "HTTP Version Not Supported",
      ).associate { (code, reason) -> reason.uppercase().replace(' ', '_').replace('-', '_') to HttpStatus(code, reason) }

      /** The status of a constant name such as `CREATED` or `NOT_FOUND`. */
      @JvmStatic
      fun byConstantName(name: String): HttpStatus? = STATUSES[name]
    }
  }

  companion object {
    /**
     * A key of its own, not a sub key of a shared parent.
     */
    @JvmField
    val META: JamMethodMeta<MnStatus> = JamMethodMeta(null, ::MnStatus, SemKey.createKey<MnStatus>("MnStatus"))
  }
}
