// Stand-in for the host's persistence plug-in: TypeWrapper, how a required parameter's type is written in messages.
package com.intellij.javaee.utils.persistence.data.inspections;

public enum TypeWrapper {
  /** As the type itself. */
  UNKNOWN,
  /** As a collection of the type. */
  COLLECTION
}
