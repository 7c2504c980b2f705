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
}
