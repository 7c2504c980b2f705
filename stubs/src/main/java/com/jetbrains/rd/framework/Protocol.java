// Stand-in for the rd protocol library's Protocol: an in-memory protocol whose two sides share its models.
package com.jetbrains.rd.framework;

import com.jetbrains.rd.framework.base.RdExtBase;
import com.jetbrains.rd.util.lifetime.Lifetime;
import com.jetbrains.rd.util.reactive.IScheduler;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

import java.util.HashMap;
import java.util.Map;

public class Protocol implements IProtocol {
  private final Lifetime lifetime;
  private final ISerializers serializers = new Serializers();
  private final Map<KClass<?>, RdExtBase> extensions = new HashMap<>();
  /** The in-memory protocol handles each message at once, on the thread that sent it. */
  private final IScheduler scheduler = action -> action.invoke();

  public Protocol() {
    this(Lifetime.Companion.getEternal());
  }

  public Protocol(Lifetime lifetime) {
    this.lifetime = lifetime;
  }

  /** A protocol named [name] over [wire]; the in-memory stand-in handles every message at once, whatever the scheduler. */
  public Protocol(String name, ISerializers serializers, Identities identities, IScheduler scheduler, IWire wire, Lifetime lifetime) {
    // name, serializers, identities, scheduler and wire are ignored; nothing is sent over the
    // wire.
    this(lifetime);
  }

  @Override
  public ISerializers getSerializers() { return serializers; }

  @Override
  public Lifetime getLifetime() { return lifetime; }

  @Override
  public IScheduler getScheduler() { return scheduler; }

  @Override
  @SuppressWarnings("unchecked")
  public synchronized <T extends RdExtBase> T getOrCreateExtension(KClass<T> type, Function0<? extends T> create) {
    RdExtBase extension = extensions.get(type);
    if (extension == null) {
      extension = create.invoke();
      extensions.put(type, extension);
    }
    return (T)extension;
  }
}
