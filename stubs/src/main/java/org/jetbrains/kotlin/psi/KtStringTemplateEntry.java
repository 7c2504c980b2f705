// Stand-in for the Kotlin plug-in's KtStringTemplateEntry.
package org.jetbrains.kotlin.psi;

public interface KtStringTemplateEntry extends KtElement {
}
