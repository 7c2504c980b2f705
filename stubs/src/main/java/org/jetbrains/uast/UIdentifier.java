// Stand-in for the host platform's UAST UIdentifier: a name in the source.
package org.jetbrains.uast;

public interface UIdentifier extends UElement {
}
