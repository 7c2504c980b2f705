package com.intellij.microservices.jvm.retrofit

/**
 * The last entry, HTTP, gives its HTTP method in an attribute rather than by its own annotation
 * name.
 */
object RetrofitConstants {
  /** The Retrofit annotations that make an interface method an HTTP request. */
  @JvmField
  val HTTP_METHOD_ANNOTATIONS: List<String> = listOf(
    "retrofit2.http.GET", "retrofit2.http.POST", "retrofit2.http.PUT", "retrofit2.http.PATCH",
    "retrofit2.http.DELETE", "retrofit2.http.HEAD", "retrofit2.http.OPTIONS", "retrofit2.http.HTTP",
  )
}
