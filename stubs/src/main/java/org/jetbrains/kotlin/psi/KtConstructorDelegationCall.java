// Stand-in for the Kotlin plug-in's KtConstructorDelegationCall: this(...) or super(...) of a secondary constructor.
package org.jetbrains.kotlin.psi;

public interface KtConstructorDelegationCall extends KtCallElement {
}
