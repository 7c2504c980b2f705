/*
 * Abstract factory for Action2 objects, built for one shape, a pair of shapes, a diagram, or
 * nothing. Subclasses can only be created through the package-private constructor that takes a
 * WrapperListener.
 */
package diagram.view;

public abstract class CommandFactory
{
    private CommandFactory() {
    }
    
    abstract Action2 createForItem(final BaseShape p0);
    
    abstract Action2 createForPair(final BaseShape p0, final BaseShape p1);
    
    abstract Action2 createForModel(final Diagram p0);
    
    abstract Action2 createDefault();
    
    CommandFactory(final WrapperListener wrapperListener) {
        this();
    }
}
