/*
 * Keeps a process-wide list of ProxySelectorProvider implementations and picks a proxy for a URL
 * from them. ServiceLoader fills the list when the class initializes, and explicit register calls
 * add to it. findProxy converts the URL to a URI, splits a derived key into short, char and int
 * parts, and reflectively calls selectProxy, which repacks them and asks each provider's selector
 * in list order. The first selector offering an HTTP proxy, or failing that a DIRECT one, wins;
 * null means none did.
 */
package com.jetbrains.iteration;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;
import java.util.concurrent.CopyOnWriteArrayList;

import com.jetbrains.codeWithMe.model.MemberLookup;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ProxySelectorProvider {

  /**
   * CopyOnWriteArrayList lets selectProxy iterate while register adds providers from other
   * threads, without locking.
   */
  private static final List<ProxySelectorProvider> PROVIDERS = new CopyOnWriteArrayList<>();

  @Nullable
  public abstract ProxySelector getSelector(long codeWithMe);

  public static void register(@NotNull ProxySelectorProvider provider, long codeWithMe) {
    try {
      ((List<ProxySelectorProvider>)MemberLookup.field(8853436172709854334L, codeWithMe).get(null)).add(provider);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  static {
    try {
      long codeWithMe = 122541660329023L;
      // Providers found through the default loader come first, then those of the class's module
      // layer; no duplicate check is made between the two lookups.
      for (ProxySelectorProvider p : ServiceLoader.load(ProxySelectorProvider.class)) {
        ((List<ProxySelectorProvider>)MemberLookup.field(5829901383985780292L, codeWithMe).get(null)).add(p);
      }
      ModuleLayer layer = ProxySelectorProvider.class.getModule().getLayer();

      // getLayer returns null for an unnamed module, so the layer lookup is skipped in that case.
      if (layer != null) {
        for (ProxySelectorProvider p : ServiceLoader.load(layer, ProxySelectorProvider.class)) {
          ((List<ProxySelectorProvider>)MemberLookup.field(5829901383985780292L, codeWithMe).get(null)).add(p);
        }
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Nullable
  public static Proxy findProxy(long codeWithMe,
                                URL url) throws IOException {
    try {
      // split the derived key into the (short, char, int) form taken by selectProxy
      long derived = codeWithMe ^ 0xa89c0d277c6L;
      // Inverse of the packing in selectProxy: top 16 bits, the next 16, and the low 32, so
      // casting them back to short, char and int rebuilds derived exactly.
      int high = (int)(derived >>> 48);
      int middle = (int)(derived << 16 >>> 48);
      int low = (int)(derived << 32 >>> 32);
      try {
        Object[] args = MemberLookup.args((short)high, url.toURI(), (char)middle, low);
        Method method = MemberLookup.method(3975579911959085713L, codeWithMe);
        try {
          return (Proxy)method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (URISyntaxException e) {
        // A URL that is not a valid URI is reported as IOException, the only checked type
        // findProxy declares.
        throw new IOException(e);
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Nullable
  public static Proxy selectProxy(short k1, URI uri, char k2, int k3) {
    try {
      long codeWithMe = (long)k1 << 48 | (long)k2 << 48 >>> 16 | (long)k3 << 32 >>> 32;
      long selectorKey = codeWithMe ^ 0x3405174f9632L;
      Iterator<?> iterator = ((List<?>)MemberLookup.field(4678022619110229576L, codeWithMe).get(null)).iterator();
      while (iterator.hasNext()) {
        ProxySelectorProvider provider = (ProxySelectorProvider)iterator.next();
        Object[] args = MemberLookup.args(selectorKey);
        Method method = MemberLookup.method(4678046312557579450L, codeWithMe);
        ProxySelector selector;
        try {
          selector = (ProxySelector)method.invoke(provider, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A provider without a selector is skipped; a selector offering neither HTTP nor DIRECT
        // proxies also falls through to the next provider.
        if (selector == null) {
          continue;
        }
        List<Proxy> proxies = selector.select(uri);
        // an HTTP proxy is preferred, a direct connection is the fallback
        for (Proxy proxy : proxies) {
          if (proxy.type() == Proxy.Type.HTTP) {
            return proxy;
          }
        }
        for (Proxy proxy : proxies) {
          if (proxy.type() == Proxy.Type.DIRECT) {
            return proxy;
          }
        }
      }
      return null;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // rethrows checked exceptions of the reflective calls unchanged
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
