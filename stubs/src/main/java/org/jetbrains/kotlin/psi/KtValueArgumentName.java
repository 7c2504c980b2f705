// Stand-in for the Kotlin plug-in's KtValueArgumentName.
package org.jetbrains.kotlin.psi;

public interface KtValueArgumentName extends KtElement {

  /**
   * Takes the raw text, so a backticked name keeps its backticks, unlike the plug-in.
   */
  default org.jetbrains.kotlin.name.Name getAsName() { return org.jetbrains.kotlin.name.Name.identifier(getText()); }
}
