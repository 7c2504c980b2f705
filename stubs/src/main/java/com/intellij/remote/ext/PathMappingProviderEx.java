// Stand-in for the host platform's PathMappingProviderEx: a path mapping provider of a known mapping type.
package com.intellij.remote.ext;

import com.intellij.remote.PathMappingProvider;

public abstract class PathMappingProviderEx extends PathMappingProvider {
  public abstract PathMappingType getMappingType();
}
