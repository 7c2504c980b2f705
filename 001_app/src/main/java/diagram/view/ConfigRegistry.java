package diagram.view;

import java.util.Map;

/** Gives a configurable realizer a configuration that is registered only for that moment. */
final class ConfigRegistry {
    private ConfigRegistry() {
    }

    /**
     * Registers the configuration under the name, lets the realizer take it and removes the name
     * again (also when taking it fails), so no other realizer can pick it up by name.
     */
    static void applyNewConfiguration(SizedComponent realizer, String name, Map configuration) {
        SizedComponent.Factory factory = SizedComponent.getFactory();
        factory.addConfiguration(name, configuration);
        try {
            // The realizer must take the configuration during this call, because by name it is
            // gone once the call returns.
            realizer.setConfiguration(name);
        } finally {
            factory.removeConfiguration(name);
        }
    }
}
