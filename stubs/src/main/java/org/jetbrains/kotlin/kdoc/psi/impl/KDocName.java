// Stand-in for the Kotlin plug-in's KDocName: a qualified name in a KDoc link or tag.
package org.jetbrains.kotlin.kdoc.psi.impl;

import org.jetbrains.kotlin.psi.KtElement;

public interface KDocName extends KtElement {
}
