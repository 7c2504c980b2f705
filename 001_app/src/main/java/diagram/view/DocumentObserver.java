package diagram.view;

/**
 * Receives a diagram.
 */

public interface DocumentObserver { 
   
    void notifyChanged(Diagram diagram);
}
