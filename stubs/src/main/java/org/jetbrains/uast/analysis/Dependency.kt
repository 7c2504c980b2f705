// Stand-in for the host platform's UAST Dependency: what a value in a method comes from.
package org.jetbrains.uast.analysis

import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UElement

sealed class Dependency {
  /** The value comes from the element. */
  class CommonDependency(val element: UElement) : Dependency()

  /** The value comes from the element, passed as an argument to the call. */
  class ArgumentDependency(val element: UElement, val call: UCallExpression) : Dependency()

  /** The value comes from one of the elements, depending on a branch. */
  class BranchingDependency(val elements: Set<UElement>) : Dependency()

  /** The value is connected to the elements through a variable. */
  class ConnectionDependency(val elements: Set<UElement>) : Dependency()

  /** The element may change the value as a side effect. */
  class PotentialSideEffectDependency(val element: UElement) : Dependency()
}
