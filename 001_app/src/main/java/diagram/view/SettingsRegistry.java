package diagram.view;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * This class maps a text key to a set of configuration objects.
 */
public final class SettingsRegistry {
    /**
     * Maps each description to its ComponentRegistry. keySetView below is a live read-only view of
     * these keys, so keySet() shows later register and unregister calls.
     */
    Map entries = new HashMap();
    Set keySetView = Collections.unmodifiableSet(entries.keySet());

    /**
     * Default components handed to every registered configuration.
     */
    private final Map defaults;
    
    /**
     * The defaults map is kept by reference and handed to every ComponentRegistry created later.
     */
    SettingsRegistry(Map defaults){
        this.defaults = defaults;
    }
    /**
     * Returns a copy of the default components.
     */    
    public Map copyDefaults(){
        // Callers get a new map, so changes to it leave the shared defaults untouched. The
        // component objects in it are the same ones.
        Map copy = new java.util.HashMap();
        copy.putAll(defaults);
        return copy;
    }    
    
    
    /**
     * Registers a new setting under the specified description.
     * @param description the description
     * @param registry the components of the setting
     * @exception NullPointerException if <code>description</code> is <code>null</code>.
     */
    public void register(String description, Map registry) {
        if(description == null)
            throw new NullPointerException("description");
        // Registering a description again replaces the configuration stored for it.
        entries.put(description, new ComponentRegistry(registry, defaults, description));
    }

    /**
     * Applies a configuration to the specified view.
     * A <code>null</code> description selects the view's
     * default configuration.
     * @param view the view
     * @param description a description of a setting
     * @exception IllegalArgumentException if no configuration is
     * registered under the description
     */
    public void applyConfig(ClassLookup view, String description){
        if(description == null)
            view.configuration = view.defaultConfiguration();
        else{
            ComponentRegistry registry =  (ComponentRegistry)entries.get(description);
            if(registry == null)
                throw new IllegalArgumentException("Unregistered configuration: " + description);
            // The configuration is reassigned only when it differs. configurationChanged and
            // refresh still run in every case, including the null default.
            if(view.configuration != registry)
                view.configuration = registry;
        }
        view.configurationChanged();
        view.refresh();
    }

    /**
     * Returns a set of all currently registered configurations.
     * @return a set of descriptions of registered configurations
     */
    public Set keySet(){
        return keySetView;
    }
    
    /**
     * Removes the setting registered under a specified description.
     * @param description a description of the setting that is to be removed
     */
    public void unregister(String description){
        // Removing an unknown description does nothing. A view that already uses the configuration
        // keeps it.
        entries.remove(description);
    }
    /**
     * Returns the component of the given class registered
     * with the specified configuration.
     * @param description a text description of an existing configuration
     * @param clazz the type of component that is to be returned
     * @return the component, or null if there is none
     */
    public Object lookup(String description, Class clazz){
        ComponentRegistry config = (ComponentRegistry)entries.get(description);
        if(config == null) return null;
        // Classes are matched exactly, so a subclass or any other class gives null.
        if(clazz == LayoutStrategy.class)
            return config.layout;
        else if(clazz == ColorTheme.class)
            return config.theme;
        else if(clazz == HistoryListener.class)
            return config.history;
        else if(clazz == SelectionListener.class)
            return config.selection;
        else if(clazz == ClipboardBuffer.class)
            return config.clipboard;
        return null;
    }
}
