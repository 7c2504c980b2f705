package diagram.view;

/**
 * Does one step of work; returns true when there is nothing left to do.
 */
interface PendingCheck {
   boolean proceed();
}
