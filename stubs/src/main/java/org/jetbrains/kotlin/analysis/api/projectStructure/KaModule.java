// Stand-in for the Kotlin analysis API's KaModule.
package org.jetbrains.kotlin.analysis.api.projectStructure;

public interface KaModule {
}
