package com.intellij.openapi.graph.impl;

import java.io.File;
import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarEntry;

/**
 * Base of the graph API's wrappers: each wrapper holds one core object (its delegee) and forwards to it.
 * {@link #wrap} maps a core object to its one wrapper (creating it over the object the first time) and
 * {@link #unwrap} maps a wrapper back to its core object.
 */
public class GraphBase {
  private static final String IMPL_PACKAGE = "com.intellij.openapi.graph.impl";

  private final Object _delegee;

  public GraphBase(Object delegee) {
    _delegee = delegee;
    // Registers before the subclass constructor runs, so any wrapper, built by wrap or directly,
    // becomes the one wrap finds. A later wrapper of the same core object replaces it.
    if (delegee != null) WRAPPERS.put(delegee, this);
  }

  @Override
  public boolean equals(Object o) {
    // Wrappers are equal when their core objects are equal, even across wrapper classes. A null
    // core equals only its own wrapper.
    return this == o || o instanceof GraphBase && _delegee != null && _delegee.equals(((GraphBase)o)._delegee);
  }

  @Override
  public int hashCode() {
    return _delegee == null ? 0 : _delegee.hashCode();
  }

  @Override
  public String toString() {
    return String.valueOf(_delegee);
  }

  /** The API view of a core object: its wrapper implementing {@code type} (arrays element by element). */
  @SuppressWarnings("unchecked")
  public static <T> T wrap(Object core, Class<T> type) {
    if (core == null || core instanceof GraphBase) return (T)core;
    // Primitive arrays, or a non-array target type, fall through to the single-object path below.
    if (core.getClass().isArray() && type.isArray() && !type.getComponentType().isPrimitive()) {
      int n = Array.getLength(core);
      Object result = Array.newInstance(type.getComponentType(), n);
      for (int i = 0; i < n; i++) Array.set(result, i, wrap(Array.get(core, i), type.getComponentType()));
      return (T)result;
    }
    GraphBase known = WRAPPERS.get(core);
    // A cached wrapper of another API type is not reused. The new one replaces it in the cache.
    if (known != null && type.isInstance(known)) return (T)known;
    Constructor<?> constructor = wrapperFor(core.getClass(), type);
    if (constructor == null) {
      // With no wrapper class, the core object is returned when it already fits the requested
      // type.
      if (type == Object.class || type.isInstance(core) || type.isPrimitive()) return (T)core;
      throw new IllegalArgumentException("no " + type.getName() + " wrapper for " + core.getClass().getName());
    }
    try {
      return (T)constructor.newInstance(core);
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException("cannot wrap " + core.getClass().getName(), e);
    }
  }

  /** The core object behind an API object (arrays element by element); other objects are returned as they are. */
  @SuppressWarnings("unchecked")
  public static <T> T unwrap(Object api, Class<T> type) {
    if (api instanceof GraphBase) return (T)((GraphBase)api)._delegee;
    // An array already of the requested type is returned as is, not copied.
    if (api != null && api.getClass().isArray() && type.isArray() && !type.getComponentType().isPrimitive()
        && !type.isInstance(api)) {
      int n = Array.getLength(api);
      Object result = Array.newInstance(type.getComponentType(), n);
      for (int i = 0; i < n; i++) Array.set(result, i, unwrap(Array.get(api, i), type.getComponentType()));
      return (T)result;
    }
    // The cast is unchecked, so a mismatch shows only as a ClassCastException at the caller.
    return (T)api;
  }

  // --- the wrapper classes: found once in the impl package, chosen by the core class and the API type asked for

  private static final Map<Class<?>, Map<Class<?>, Constructor<?>>> CHOSEN = new ConcurrentHashMap<>();
  private static volatile List<Constructor<?>> constructors;

  private static Constructor<?> wrapperFor(Class<?> coreClass, Class<?> type) {
    Map<Class<?>, Constructor<?>> byType = CHOSEN.computeIfAbsent(coreClass, c -> new ConcurrentHashMap<>());
    Constructor<?> chosen = byType.get(type);
    // Misses are cached as NONE because the concurrent map holds no nulls. So the search runs once
    // per core class and type.
    if (chosen == null && !byType.containsKey(type)) {
      for (Constructor<?> candidate : constructors()) {
        Class<?> delegeeType = candidate.getParameterTypes()[0];
        if (!type.isAssignableFrom(candidate.getDeclaringClass()) || !delegeeType.isAssignableFrom(coreClass)) continue;
        // Prefers the most specific delegee type. On equal delegee types it prefers the wrapper
        // subclass. A candidate taking LayoutNode beats one taking Object for a LayoutNode core.
        // Among unrelated types, the first one scanned stays.
        if (chosen == null || chosen.getParameterTypes()[0].isAssignableFrom(delegeeType)
            && (delegeeType != chosen.getParameterTypes()[0] || chosen.getDeclaringClass().isAssignableFrom(candidate.getDeclaringClass()))) {
          chosen = candidate;
        }
      }
      if (chosen == null) byType.put(type, NONE); else byType.put(type, chosen);
    }
    return chosen == NONE ? null : chosen;
  }

  /**
   * A sentinel compared only by identity. Any constructor object serves.
   */
  private static final Constructor<?> NONE = GraphBase.class.getConstructors()[0];

  private static List<Constructor<?>> constructors() {
    // The volatile field publishes the scanned list to other threads, and the lock keeps the scan
    // to one run.
    if (constructors == null) {
      synchronized (GraphBase.class) {
        if (constructors == null) constructors = scan();
      }
    }
    return constructors;
  }

  /** The public one-argument constructors of the concrete wrappers in the impl package. */
  private static List<Constructor<?>> scan() {
    List<String> names = new ArrayList<>();
    ClassLoader loader = GraphBase.class.getClassLoader();
    String root = IMPL_PACKAGE.replace('.', '/');
    try {
      for (URL url : Collections.list(loader.getResources(root))) {
        if (url.getProtocol().equals("file")) {
          // URL paths escape characters such as spaces as %20, so they must be decoded before they
          // are used as file names.
          collect(new File(URLDecoder.decode(url.getPath(), StandardCharsets.UTF_8)), IMPL_PACKAGE, names);
        }
        else if (url.getProtocol().equals("jar")) {
          Enumeration<JarEntry> entries = ((JarURLConnection)url.openConnection()).getJarFile().entries();
          for (JarEntry entry : Collections.list(entries)) {
            String name = entry.getName();
            if (name.startsWith(root + "/") && name.endsWith(".class")) {
              // Drops the six characters of ".class", so "a/b/C.class" becomes "a.b.C". Nested
              // classes and subpackages are included.
              names.add(name.substring(0, name.length() - 6).replace('/', '.'));
            }
          }
        }
      }
    }
    catch (IOException e) {
      throw new IllegalStateException("cannot list the graph API wrappers", e);
    }
    List<Constructor<?>> result = new ArrayList<>();
    for (String name : names) {
      Class<?> c;
      try {
        // Loading without initialising runs no static initialisers. Classes that fail to load are
        // skipped.
        c = Class.forName(name, false, loader);
      }
      catch (ClassNotFoundException | LinkageError e) {
        continue;
      }
      if (!GraphBase.class.isAssignableFrom(c) || c == GraphBase.class || Modifier.isAbstract(c.getModifiers())
          || !Modifier.isPublic(c.getModifiers())) continue;
      for (Constructor<?> constructor : c.getConstructors()) {
        // Only one-argument constructors with an object parameter can take a core object.
        if (constructor.getParameterCount() == 1 && !constructor.getParameterTypes()[0].isPrimitive()) result.add(constructor);
      }
    }
    return result;
  }

  private static void collect(File dir, String pkg, List<String> names) {
    File[] files = dir.listFiles();
    // listFiles returns null for a non-directory or on an I/O error.
    if (files == null) return;
    for (File f : files) {
      String name = f.getName();
      if (f.isDirectory()) collect(f, pkg + "." + name, names);
      else if (name.endsWith(".class")) names.add(pkg + "." + name.substring(0, name.length() - 6));
    }
  }

  // --- core object -> its wrapper; both held weakly, keyed by identity

  private static final IdentityCache WRAPPERS = new IdentityCache();

  private static final class IdentityCache {
    /**
     * Wrappers are held weakly. A collected wrapper leaves its entry answering null until its core
     * object is collected too.
     */
    private final Map<Key, WeakReference<GraphBase>> map = new HashMap<>();
    private final ReferenceQueue<Object> queue = new ReferenceQueue<>();

    synchronized GraphBase get(Object core) {
      expunge();
      WeakReference<GraphBase> ref = map.get(new Key(core, null));
      return ref == null ? null : ref.get();
    }

    synchronized void put(Object core, GraphBase wrapper) {
      expunge();
      // Only stored keys carry the queue, so collecting a core object removes its entry on the
      // next get or put.
      map.put(new Key(core, queue), new WeakReference<>(wrapper));
    }

    private void expunge() {
      for (Object key; (key = queue.poll()) != null; ) map.remove(key);
    }
  }

  private static final class Key extends WeakReference<Object> {
    private final int hash;

    Key(Object referent, ReferenceQueue<Object> queue) {
      super(referent, queue);
      // The hash is fixed here, so a key still finds its bucket after its referent is cleared and
      // expunge can remove it.
      hash = System.identityHashCode(referent);
    }

    @Override
    public int hashCode() {
      return hash;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof Key)) return false;
      Object referent = get();
      // A cleared key equals only itself, which is what removing a polled key relies on.
      return referent != null && referent == ((Key)o).get();
    }
  }
}
