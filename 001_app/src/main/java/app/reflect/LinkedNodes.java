/*
 * Doubly linked list of Node2 objects in which each node carries its own next and prev links,
 * while the list tracks only head, tail and size. Inserting and unlinking rewire neighbours in
 * constant time. indexOf, contains and nodeAt walk from the head. asList() exposes the list
 * through a LinkedNodesCursor.
 */
package app.reflect;

class LinkedNodes {
        
        private int      size;
        private Node2     head;
        private Node2     tail;
		
		
		public int getSize()
		{
			return size;
		}
		boolean isEmpty() {
			return size == 0;
		}
        Node2 getHead() {
            return head;
        }
        Node2 getLast() {
            return tail;
        }
        Node2 nextOf(final Node2 node) {
            return node.getNext();
        }
        Node2 prevOf(final Node2 node) {
            return node.getPrev();
        }
		
		/**
		 * Sets the node's prev to the old tail and clears its next, so a node that was linked
		 * elsewhere does not bring a stale forward link.
		 */
		public void addLast(Node2 Node) {
            ++size;
            Node.setPrev(tail);
            Node.setNext(null);
            if (tail != null){
                tail.setNext(Node);
                tail = Node;
            } else{
                head = Node;
                tail = Node;
            }
        }
		// position 1 inserts newNode before node, any other value after it
		void insertNode(Node2 newNode, Node2 node, int position) {
			// A null anchor ignores position and appends, which is also how a first node can enter
			// an empty list.
			if (node == null) {
				addLast(newNode);
			} else {
				if (position == 1) {
					Node2 prevNode = node.getPrev();
					if (prevNode != null) {
						prevNode.setNext(newNode);
					} else {
						this.head = newNode;
					}
					newNode.setPrev(prevNode);
					newNode.setNext(node);
					node.setPrev(newNode);
				} else {
					Node2 nextNode = node.getNext();
					if (nextNode != null) {
						nextNode.setPrev(newNode);
					} else {
						this.tail = newNode;
					}
					newNode.setNext(nextNode);
					newNode.setPrev(node);
					node.setNext(newNode);
				}
				this.size++;
			}
		}
        /**
         * Bridges the node's neighbours and moves head or tail when the node sat at an end. The
         * node keeps its own next and prev. It must belong to this list, since size is decremented
         * without a check.
         */
        void unlink(final Node2 node) {
			Node2 nxt = node.getNext();
			Node2 prv = node.getPrev();
			size--;
			if (nxt != null){
				nxt.setPrev(prv);
			} else {
				tail = prv;
			}
			if (prv != null){
				prv.setNext(nxt);
			} else {
				head = nxt;
			}
        }
		Node2 getFirst() {
			return head;
		}
		Node2 getTail() {
			return tail;
		}
		boolean contains(Node2 node)
		{
			return this.indexOf(node) > -1;
		}
		int indexOf(Node2 node) {
			int nodeIndex = 0;
			Node2 tempNode = head;
			while (tempNode != null) {
				if (tempNode == node) {
					return nodeIndex;
				}
				nodeIndex++;
				tempNode = tempNode.getNext();
			}
			return -1;
		}
		/**
		 * Steps nodeIndex times from the head. An index equal to the size yields null, and a
		 * larger one dereferences null.
		 */
		Node2 nodeAt(int nodeIndex) {
			Node2 tempNode = head;
			for (int i=0; i<nodeIndex; i++) {
				tempNode = tempNode.getNext();
			}
			return tempNode;
		}
        /**
         * Drops only the ends and the count, while the nodes keep their links to one another.
         */
        void clear()
		{
			head = tail = null;
			size = 0;
		}
		public NodeEdgeCursor asList() {
			return new LinkedNodesCursor(this);
		}
		static Node2 headOf(LinkedNodes list) {
			return list.head;
		}
		static Node2 tailOf(LinkedNodes list) {
			return list.tail;
		} 
		static int sizeOf(LinkedNodes list) {
			return list.size;
		}
	}
