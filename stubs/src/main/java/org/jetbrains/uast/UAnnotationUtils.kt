// Stand-in for the host platform's UAnnotationUtils: the annotation that a UAST element is an attribute value of.
package org.jetbrains.uast

object UAnnotationUtils {
  /** The annotation and the attribute name (null for an unnamed value) that the element is the value of. */
  @JvmStatic
  fun getContainingUAnnotationEntry(uElement: UElement?): Pair<UAnnotation, String?>? = org.jetbrains.uast.getContainingUAnnotationEntry(uElement)
}
