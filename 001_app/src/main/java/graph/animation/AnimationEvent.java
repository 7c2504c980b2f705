package graph.animation;

import java.util.EventObject;

/**
 * An event fired during an animation.
 * 
 */
public class AnimationEvent extends EventObject {
    /**
     * The codes are 0, 3 and 4, not consecutive. Compare against the constants; the constructor
     * accepts any int.
     */
    public static final int EVENT_START  = 0;
    
    public static final int EVENT_UPDATE = 3;
    
    public static final int EVENT_END    = 4;
        
    /**
     * Creates a new animation event.
     * @param source  The object that fired the event.
     * @param type    The type of the event.
     */
    public AnimationEvent(final Object source, final int type) {
        super(source);
        
        this.type = type;
    }
    
    /**
     * Returns the type of the event.
     * @return The type of the event, e.g. {@link AnimationEvent#EVENT_START}.
     */
    public int getType() {
        return this.type;
    }
    
    /**
     * The type of the event.
     * @see AnimationEvent#getType()
     */
    private int type;
}
