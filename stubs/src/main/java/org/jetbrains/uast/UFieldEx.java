// Stand-in for the host platform's UAST UFieldEx: a field with its Java PSI.
package org.jetbrains.uast;

public interface UFieldEx extends UField {
}
