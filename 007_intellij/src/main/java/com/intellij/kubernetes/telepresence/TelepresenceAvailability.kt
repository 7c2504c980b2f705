/*
 * Lists the states of telepresence availability, from unknown through connected.
 */
package com.intellij.kubernetes.telepresence

enum class TelepresenceAvailability {
  UNKNOWN, NOT_INSTALLED, DEAMON_NOT_STARTED, AVAILABLE, CONNECTED
}
