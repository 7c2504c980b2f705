// Stand-in for the host platform's serviceAsync: a service got from a coroutine.
package com.intellij.openapi.components

/**
 * The service is got at once; the platform may suspend until it is initialized.
 */
suspend inline fun <reified T : Any> ComponentManager.serviceAsync(): T =
  getService(T::class.java) ?: error("No service ${T::class.java.name}")

suspend inline fun <reified T : Any> serviceAsync(): T =
  com.intellij.openapi.application.ApplicationManager.getApplication().getService(T::class.java) ?: error("No service ${T::class.java.name}")
