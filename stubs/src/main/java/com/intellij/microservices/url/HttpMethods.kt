// Stand-in for the host's microservices plug-in: the HTTP methods that a declared method stands for.
@file:JvmName("HttpMethods")

package com.intellij.microservices.url

/** One method for a declared method; every method when none is declared. */
fun String?.getDeclaredHttpMethods(): Set<String> =
  if (this.isNullOrEmpty()) setOf("GET", "HEAD", "POST", "PUT", "PATCH", "DELETE", "OPTIONS", "TRACE") else setOf(this)

@JvmName("declaredHttpMethods")
fun getDeclaredHttpMethods(method: String?): Set<String> = method.getDeclaredHttpMethods()
