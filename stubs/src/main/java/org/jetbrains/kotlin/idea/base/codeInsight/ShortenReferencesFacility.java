// Stand-in for the Kotlin plug-in's ShortenReferencesFacility.
package org.jetbrains.kotlin.idea.base.codeInsight;

public interface ShortenReferencesFacility {
}
