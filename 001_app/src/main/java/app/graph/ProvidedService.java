package app.graph;

/**
 * The service a {@link Provider} hands out.
 */
public abstract class ProvidedService {
}
