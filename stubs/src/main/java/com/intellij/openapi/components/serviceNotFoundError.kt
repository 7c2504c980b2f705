// Stand-in for the host platform's serviceNotFoundError: the error for a service that a component manager lacks.
package com.intellij.openapi.components

fun serviceNotFoundError(componentManager: ComponentManager, serviceClass: Class<*>): Throwable =
  IllegalStateException("Cannot find service ${serviceClass.name} in $componentManager")
