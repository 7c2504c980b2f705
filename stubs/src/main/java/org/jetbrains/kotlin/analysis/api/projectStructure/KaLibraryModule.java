// Stand-in for the Kotlin analysis API's KaLibraryModule: a library and its binary roots.
package org.jetbrains.kotlin.analysis.api.projectStructure;

import java.nio.file.Path;
import java.util.Collection;

public interface KaLibraryModule extends KaModule {
  Collection<Path> getBinaryRoots();
}
