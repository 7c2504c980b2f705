// Stand-in for the Kotlin plug-in's KtSecondaryConstructor.
package org.jetbrains.kotlin.psi;

public interface KtSecondaryConstructor extends KtDeclaration {

  /**
   * Always null here, unlike the plug-in, even where this(...) or super(...) is written.
   */
  default KtConstructorDelegationCall getDelegationCall() { return null; }
}
