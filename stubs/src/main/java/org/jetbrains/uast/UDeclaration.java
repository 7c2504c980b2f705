// Stand-in for the host platform's UAST UDeclaration.
package org.jetbrains.uast;

public interface UDeclaration extends UElement, UAnnotated {
}
