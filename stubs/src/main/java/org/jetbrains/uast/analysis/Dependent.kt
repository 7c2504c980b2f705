// Stand-in for the host platform's UAST Dependent: what uses a value in a method.
package org.jetbrains.uast.analysis

import org.jetbrains.uast.UElement

sealed class Dependent {
  abstract val element: UElement

  /** A call whose receiver or argument the value is. */
  class CallExpression(override val element: UElement) : Dependent()

  /** A binary expression with the value as an operand. */
  class BinaryOperatorDependent(override val element: UElement) : Dependent()

  /** Any other use of the value. */
  class CommonDependent(override val element: UElement) : Dependent()
}
