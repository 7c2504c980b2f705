// Stand-in for the host platform's ExtensionPointName: the extensions the stand-in host created for that name.
package com.intellij.openapi.extensions;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Stream;

public final class ExtensionPointName<T> {
  private final String name;

  public ExtensionPointName(String name) { this.name = name; }

  public static <T> ExtensionPointName<T> create(String name) { return new ExtensionPointName<>(name); }

  public String getName() { return name; }

  @SuppressWarnings("unchecked")
  public List<T> getExtensionList() { return (List<T>)standin.host.Extensions.get(name); }

  public Stream<T> extensions() { return getExtensionList().stream(); }

  public void forEachExtensionSafe(Consumer<? super T> consumer) {
    for (T extension : getExtensionList()) {
      try {
        consumer.accept(extension);
      }
      catch (RuntimeException e) {
        com.intellij.openapi.diagnostic.Logger.getInstance(ExtensionPointName.class).error(e);
      }
    }
  }

  public T findFirstSafe(Predicate<? super T> predicate) {
    for (T extension : getExtensionList()) {
      if (predicate.test(extension)) return extension;
    }
    return null;
  }

  @Override
  public String toString() { return name; }

  /** Calls the listener when extensions are added or removed; the stand-in host creates them once, at the start. */
  public void addChangeListener(Runnable listener, com.intellij.openapi.Disposable parentDisposable) { }

  /** The point itself: its extensions, which code may add to for a while. */
  public ExtensionPoint<T> getPoint() {
    return new ExtensionPoint<>() {
      @Override
      public List<T> getExtensionList() { return ExtensionPointName.this.getExtensionList(); }

      @Override
      @SuppressWarnings("unchecked")
      public void registerExtension(T extension, com.intellij.openapi.Disposable parentDisposable) {
        List<Object> extensions = standin.host.Extensions.get(name);
        extensions.add(extension);
        com.intellij.openapi.util.Disposer.register(parentDisposable, () -> extensions.remove(extension));
      }
    };
  }

  /** The extensions, as a list. */
  public java.util.List<T> getExtensions() { return getExtensionList(); }

  /** The extensions of a project-level point; the stand-in host keeps one list for all projects. */
  public java.util.List<T> getExtensionList(com.intellij.openapi.extensions.AreaInstance areaInstance) { return getExtensionList(); }
}
