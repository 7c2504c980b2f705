/*
 * Supplies a suspend handler shaped like the other lifetime-plus-argument lambdas, which returns
 * at once.
 */
package com.jetbrains.rdserver.distributedTests

import com.jetbrains.rd.util.lifetime.Lifetime

internal class BindModelLambda {
  // Intentionally does nothing
  suspend operator fun invoke(lifetime: Lifetime, unit: Unit) {
  }
}
