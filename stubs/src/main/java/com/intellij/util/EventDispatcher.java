// Stand-in for the host platform's EventDispatcher.
package com.intellij.util;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;
import java.lang.reflect.Proxy;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.Disposable;

public final class EventDispatcher<T extends java.util.EventListener> {
  private final List<T> myListeners = new CopyOnWriteArrayList<>();
  private final T myMulticaster;

  @SuppressWarnings("unchecked")
  private EventDispatcher(Class<T> listenerClass) {
    myMulticaster = (T)Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class<?>[]{listenerClass}, (proxy, method, args) -> {
      if (method.getDeclaringClass() == Object.class) {
        return switch (method.getName()) {
          case "equals" -> proxy == args[0];
          case "hashCode" -> System.identityHashCode(proxy);
          default -> "Multicaster of " + listenerClass.getName();
        };
      }
      for (T listener : myListeners) method.invoke(listener, args);
      return null;
    });
  }

  public static <T extends java.util.EventListener> EventDispatcher<T> create(Class<T> listenerClass) { return new EventDispatcher<>(listenerClass); }

  public T getMulticaster() { return myMulticaster; }

  public void addListener(T listener) { myListeners.add(listener); }

  public void addListener(T listener, Disposable parentDisposable) {
    myListeners.add(listener);
    Disposer.register(parentDisposable, () -> myListeners.remove(listener));
  }

  public void removeListener(T listener) { myListeners.remove(listener); }

  public List<T> getListeners() { return myListeners; }

  public boolean hasListeners() { return !myListeners.isEmpty(); }
}
