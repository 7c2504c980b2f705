// Stand-in for the host platform's TargetValue: a value known locally and, once resolved, on the target.
package com.intellij.execution.target.value

import org.jetbrains.concurrency.Promise

interface TargetValue<T> {
  fun getLocalValue(): Promise<T>

  fun getTargetValue(): Promise<T>
}
