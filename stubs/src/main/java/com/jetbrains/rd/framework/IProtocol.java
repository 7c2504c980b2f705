// Stand-in for the rd protocol library's IProtocol.
package com.jetbrains.rd.framework;

import com.jetbrains.rd.framework.base.RdExtBase;
import com.jetbrains.rd.util.lifetime.Lifetime;
import com.jetbrains.rd.util.reactive.IScheduler;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

public interface IProtocol {
  /** The types this protocol knows. */
  ISerializers getSerializers();

  /** The protocol lives while this lifetime does. */
  Lifetime getLifetime();

  /** Where the protocol's messages are handled. */
  IScheduler getScheduler();

  /** The protocol's one extension model of this class, created on first use. */
  <T extends RdExtBase> T getOrCreateExtension(KClass<T> type, Function0<? extends T> create);

  /** The protocol's one model of this plain model class, created on first use. */
  @SuppressWarnings("unchecked")
  default <T> T getOrCreateModel(Class<T> type, Function0<? extends T> create) {
    synchronized (MODELS) {
      return (T)MODELS.computeIfAbsent(this, p -> new java.util.HashMap<>()).computeIfAbsent(type, t -> create.invoke());
    }
  }

  /** The plain models of each protocol. */
  java.util.Map<IProtocol, java.util.Map<Class<?>, Object>> MODELS = new java.util.WeakHashMap<>();
}
