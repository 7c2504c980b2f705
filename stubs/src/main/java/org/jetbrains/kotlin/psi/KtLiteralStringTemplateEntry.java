// Stand-in for the Kotlin plug-in's KtLiteralStringTemplateEntry.
package org.jetbrains.kotlin.psi;

public interface KtLiteralStringTemplateEntry extends KtStringTemplateEntry {
}
