package diagram.view;

/**
 * Does one step of work; returns true when there is nothing left to do. The steps of the hierarchy
 * walks answer under several names: each implements one of proceed and hasMore, the other and
 * isBlocked / isRedundant run the same step.
 */
interface PendingCheck {
   default boolean proceed() {
      return hasMore();
   }

   default boolean hasMore() {
      return proceed();
   }

   default boolean isBlocked() {
      return proceed();
   }

   default boolean isRedundant() {
      return proceed();
   }
}
