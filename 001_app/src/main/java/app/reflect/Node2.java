/*
 * Doubly linked node for LinkedNodes, holding an Object array that allocate() replaces with a
 * fresh one of the given size.
 */
package app.reflect;

public class Node2 {
	Object[]  data;
	Node2  next;
	Node2  prev;
	protected Node2() {
	}
	Node2(int size) {
		this.allocate(size);
	}
	void allocate(int size) {
		this.data = new Object[size];
	}

	Node2  getNext() {
		return next;
	}
	
	Node2  getPrev() {
		return prev;
	}

	void setNext(final Node2  node) {
		this.next = node;
	}

	void setPrev(final Node2  node) {
		this.prev  =  node;
	}
}
