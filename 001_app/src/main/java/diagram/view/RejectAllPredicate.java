package diagram.view;

import diagram.util.Filter;

/**
 Rejects every object it receives an acceptance check for. 
 */
class RejectAllPredicate implements Filter {
	private final PredicateOwner owner;
	
	RejectAllPredicate(PredicateOwner predicateOwner) {
		owner=predicateOwner;
	}
	
	/**
	 * The result ignores both the candidate and the owner.
	 */
	public boolean accepts(Object candidate) {
		return false;
	}
}
