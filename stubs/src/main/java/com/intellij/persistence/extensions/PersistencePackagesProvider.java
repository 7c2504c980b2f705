// Stand-in for the host's JPA plug-in: PersistencePackagesProvider, the persistence units (packages) of a facet.
package com.intellij.persistence.extensions;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.persistence.facet.PersistenceFacet;

import java.util.List;

public interface PersistencePackagesProvider {
  ExtensionPointName<PersistencePackagesProvider> EP_NAME = ExtensionPointName.create("com.intellij.persistence.packagesProvider");

  List<Object> getPersistencePackages(PersistenceFacet facet);
}
