// Stand-in for the host platform's library implementation: a named library with roots, a kind and properties.
package com.intellij.openapi.roots.impl.libraries;

import com.intellij.openapi.roots.OrderRootType;
import com.intellij.openapi.roots.libraries.LibraryProperties;
import com.intellij.openapi.roots.libraries.PersistentLibraryKind;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LibraryImpl implements LibraryEx {
  private final String name;
  private final PersistentLibraryKind<?> kind;
  private final Map<OrderRootType, List<String>> roots = new LinkedHashMap<>();
  private LibraryProperties properties;
  private boolean disposed;

  public LibraryImpl(String name, PersistentLibraryKind<?> kind) {
    this.name = name;
    this.kind = kind;
    this.properties = kind == null ? null : kind.createDefaultProperties();
  }

  @Override
  public String getName() { return name; }

  @Override
  public PersistentLibraryKind<?> getKind() { return kind; }

  @Override
  public LibraryProperties getProperties() { return properties; }

  @Override
  public boolean isDisposed() { return disposed; }

  @Override
  public void dispose() { disposed = true; }

  @Override
  public String[] getUrls(OrderRootType rootType) { return roots.getOrDefault(rootType, List.of()).toArray(new String[0]); }

  Map<OrderRootType, List<String>> getRoots() { return roots; }

  @Override
  public ModifiableModelEx getModifiableModel() {
    Map<OrderRootType, List<String>> added = new LinkedHashMap<>();
    LibraryProperties[] newProperties = {properties};
    return new ModifiableModelEx() {
      @Override
      public void setProperties(LibraryProperties properties) { newProperties[0] = properties; }

      @Override
      public void addRoot(String url, OrderRootType rootType) { added.computeIfAbsent(rootType, __ -> new ArrayList<>()).add(url); }

      @Override
      public void commit() {
        added.forEach((type, urls) -> roots.computeIfAbsent(type, __ -> new ArrayList<>()).addAll(urls));
        properties = newProperties[0];
      }
    };
  }

  @Override
  public String toString() { return "Library " + name; }
}
