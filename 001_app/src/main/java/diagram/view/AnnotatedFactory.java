package diagram.view;

import java.util.HashMap;
import java.util.Map;

/**
 * The registry of annotated edge configurations by type name: it makes fresh states, assigns a registered
 * configuration to an element, and answers the implementation of an interface that a configuration holds.
 */
public class AnnotatedFactory {
    private final Map configurations = new HashMap();
    private final Map implementations = new HashMap();

    /**
     * The entries are copied, so later changes to the given map are not seen. Null gives an empty
     * set of implementations.
     */
    public AnnotatedFactory(final Map implementations) {
        if (implementations != null) {
            this.implementations.putAll(implementations);
        }
    }

    public State createState() {
        return new State();
    }

    /** Gives the element the state registered under the name; an unknown name gives a fresh state of that name, registered under it. */
    public void assignTypeName(final AnnotatedElement element, final String typeName) {
        // A name always yields the same shared state, so every element of one type name holds the
        // same object.
        State s = (State) this.configurations.get(typeName);
        if (s == null) {
            s = createState();
            s.typeName = typeName;
            this.configurations.put(typeName, s);
        }
        AnnotatedElement.setState(element, s);
    }

    public Object getImplementation(final String typeName, final Class type) {
        final Map impls = (Map) this.implementations.get(typeName);
        // For each type name there is a map from interface class to implementation. The result is
        // null when either lookup misses.
        return impls == null ? null : impls.get(type);
    }
}
