// Stand-in for the host platform's UAST UEnumConstant.
package org.jetbrains.uast;

public interface UEnumConstant extends UField {
}
