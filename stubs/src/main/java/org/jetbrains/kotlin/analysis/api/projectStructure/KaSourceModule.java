// Stand-in for the Kotlin analysis API's KaSourceModule: the sources of an IDE module.
package org.jetbrains.kotlin.analysis.api.projectStructure;

public interface KaSourceModule extends KaModule {
}
