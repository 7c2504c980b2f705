// Stand-in for the host platform's PersistentLibraryKind: a library kind with stored properties; kinds are found by id.
package com.intellij.openapi.roots.libraries;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class PersistentLibraryKind<P extends LibraryProperties<?>> extends LibraryKind {
  private static final Map<String, PersistentLibraryKind<?>> KINDS = new ConcurrentHashMap<>();

  public PersistentLibraryKind(String kindId) {
    super(kindId);
    KINDS.put(kindId, this);
  }

  public abstract P createDefaultProperties();

  public static PersistentLibraryKind<?> findKind(String kindId) { return kindId == null ? null : KINDS.get(kindId); }
}
