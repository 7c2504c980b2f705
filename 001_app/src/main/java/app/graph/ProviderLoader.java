package app.graph;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.imageio.spi.ServiceRegistry;

/**
 * Provider that looks up service providers for <tt>Provider</tt> through
 * <tt>ServiceRegistry</tt>. If none is found, it tries to instantiate
 * <tt>C.m.CL</tt> and otherwise uses the fallback provider. If several are
 * found, the first one after sorting is used. The lookup is done once.
 */
final class ProviderLoader extends Provider {

	private volatile boolean loaded;

	private volatile Provider cachedProvider;

	private ProviderLoader() {
	}

	/**
	 * Synchronized so the lookup runs only once even if first calls overlap. Later calls reuse
	 * cachedProvider.
	 */
	public synchronized ProvidedService instance() {
		if (!loaded) {
			cachedProvider = findProvider();
			loaded = true;
		}
		return cachedProvider.instance();
	}

	private static Provider findProvider() {
		ArrayList found = new ArrayList();
		// A provider that fails to load is skipped instead of aborting the lookup.
		for (Iterator it = providers(); it.hasNext();) {
			try {
				found.add(it.next());
			} catch (Throwable ignored) {
			}
		}
		// When no provider is found and the named class cannot be created, fallbackProvider is
		// used.
		if (found.isEmpty()) {
			try {
				return (Provider) Class.forName("C.m.CL").newInstance();
			} catch (Throwable ignored) {
			}
			return fallbackProvider;
		}
		if (found.size() > 1)
			Collections.sort(found, new AngleUtil());
		return (Provider) found.get(0);
	}

	private static Iterator providers() {
		// providerClass is loaded once and cached. Any failure, including the NoClassDefFoundError
		// from loadClass, gives an empty iterator.
		try {
			return ServiceRegistry
					.lookupProviders(providerClass == null ? (providerClass = loadClass("C.m.Cu"))
							: providerClass);
		} catch (Throwable ignored) {
		}
		return Collections.EMPTY_LIST.iterator();
	}

	/**
	 * The argument is ignored.
	 */
	ProviderLoader(Marker marker) {
		this();
	}

}
