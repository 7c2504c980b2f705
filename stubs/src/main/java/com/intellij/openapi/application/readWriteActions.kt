// Stand-in for the host platform's suspending read and write actions and EDT helpers.
@file:JvmName("ReadWriteActionsKt")

package com.intellij.openapi.application

import javax.swing.SwingUtilities

/** Runs [action] under the write lock. */
suspend fun <T> writeAction(action: () -> T): T = runWriteAction(action)

/** Runs [action] under the read lock once the [constraints] hold. */
suspend fun <T> constrainedReadAction(vararg constraints: ReadConstraint, action: () -> T): T {
  // A constraint that does not hold fails at once here, where the platform waits until it holds.
  check(constraints.all { it.isSatisfied }) { "read constraints not satisfied: ${constraints.toList()}" }
  return runReadAction(action)
}

/** Runs [action] under the read lock once the [constraints] hold, then the write action it may end with. */
suspend fun <T> constrainedReadAndWriteAction(vararg constraints: ReadConstraint, action: ReadAndWriteScope.() -> ReadResult<T>): T {
  val result = constrainedReadAction(*constraints) { object : ReadAndWriteScope {}.action() }
  return result.complete()
}

/** Runs [block] on the event dispatch thread later. */
fun invokeLater(modalityState: ModalityState? = null, block: () -> Unit) {
  SwingUtilities.invokeLater(block)
}

/** Runs [block] on the event dispatch thread and waits for it. */
fun <T> invokeAndWaitIfNeeded(modalityState: ModalityState? = null, block: () -> T): T {
  if (SwingUtilities.isEventDispatchThread()) return block()
  var result: Result<T>? = null
  SwingUtilities.invokeAndWait { result = runCatching(block) }
  return result!!.getOrThrow()
}

