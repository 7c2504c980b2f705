// Stand-in for the host's JPA plug-in: PersistenceFacet, the JPA facet of a module and its settings per persistence unit.
package com.intellij.persistence.facet;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PersistenceFacet {
  private final Map<String, String> myNamingStrategies = new ConcurrentHashMap<>();

  /** The naming strategy class set for the persistence unit (package) of the key; null for none. */
  public String getNamingStrategy(Object key) { return myNamingStrategies.get(String.valueOf(key)); }

  public void setNamingStrategy(Object key, String strategy) { myNamingStrategies.put(String.valueOf(key), strategy); }
}
