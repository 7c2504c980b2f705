/*
 * Predicate that accepts exactly the objects contained in the Set given at construction, held by
 * reference.
 */
package diagram.view;

import java.util.Set;

import diagram.util.Predicate;

class SetPredicate implements Predicate {
    private final Set members;
    private final Scope owner;

    SetPredicate(Scope owner, Set members) {
        this.owner = owner;
        this.members = members;
    }

    public boolean contains(Object o) {
        return members.contains(o);
    }
}
