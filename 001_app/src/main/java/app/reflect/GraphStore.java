/*
 * Hands out slot indices into each node's data array, one slot per registered map, and takes them
 * back when a map is released. Free indices are kept in a list used as a stack. When that list is
 * empty, allocateIndex grows the arrays of all nodes by blockSize and reserves the new slots. The
 * store keeps no node list of its own, so each call that touches node arrays must be given the
 * LinkedNodes.
 */
package app.reflect;

import java.util.ArrayList;

class GraphStore {
	private GraphStore(){}

	GraphStore(int initial_capacity){
		this(initial_capacity, 3);
	}

	GraphStore(int initial_capacity, int delta){
		nextIndex = initial_capacity;
		blockSize = delta;
		freeIndices = new ArrayList();

		try{
			// Pushes capacity-1 down to 0, so 0 ends up last and is handed out first; for capacity
			// 3 the list is [2, 1, 0].
			int i=nextIndex-1;
			while (i>=0){
				freeIndices.add(new Integer((i--)));
			}
		} catch (IllegalArgumentException illex){ throw illex;}

		maps = new ArrayList();
	}

	private int allocateIndex(LinkedNodes nodes){
		int index;
		if (freeIndices.isEmpty()){
			// With nextIndex 3 and blockSize 3, the arrays grow to length 6 and indices 5 and 4
			// are pushed. Index 3 is returned and nextIndex becomes 6; the loop stops above
			// nextIndex because that index is the one returned.
			growNodeArrays(nodes, nextIndex, nextIndex+blockSize);
			try{
				int i=nextIndex+blockSize-1;
				while (i>nextIndex){
					freeIndices.add(new Integer((i--)));
				}
			} catch (IllegalArgumentException illex){ throw illex;}
			index = nextIndex;
			nextIndex+=blockSize;
		}
		else{
			// Pops from the end, which gives the most recently released index or else the lowest
			// one left from the constructor's descending fill.
			index = ((Integer)freeIndices.remove(freeIndices.size()-1)).intValue();
		}
		return index;
	}

	Mapping createMap(LinkedNodes nodes, String name){
		int index = allocateIndex(nodes);
		NodeMapping map = new NodeMapping(index, name, this);
		maps.add(map);

		// Blanks the slot on every node, so a value left there by an earlier map with the same
		// index is not seen through the new one.
		clearSlot(nodes, index);
		return map;
	}

	EdgeSettingsMap createDelegate(LinkedNodes nodes, String name){
		int index = allocateIndex(nodes);
		DelegateMapping map = new DelegateMapping(index, name, this);
		maps.add(map);

		clearSlot(nodes, index);
		return map;
	}

	void clearSlot(LinkedNodes nodes, int slot){
		for (Node2 node=nodes.getHead(); node != null; node = nodes.nextOf(node))
			node.data[slot] = null;
	}

	/**
	 * Each node's data must hold at least current_length entries; entries past that point in the
	 * new array start as null.
	 */
	void growNodeArrays(LinkedNodes nodes, int current_length, int new_length){
		for (Node2 node=nodes.getHead(); node != null; node = nodes.nextOf(node)){
			Object array[] = new Object[new_length];
			System.arraycopy(node.data, 0, array, 0, current_length);
			node.data = array;
		}
	}

	void growArray(Node2 node, int current_length, int new_length){
		Object array[] = new Object[new_length];
		System.arraycopy(node.data, 0, array, 0, current_length);
		node.data = array;
	}

	void releaseMap(Mapping map, LinkedNodes nodes){
		// Maps of any other class are ignored without an error.
		if (map instanceof NodeMapping){
			try{
				if (((NodeMapping)map).store != this)
					throw new IllegalArgumentException("Map does not belong to this graph!");
			} catch (IllegalArgumentException illex){ throw illex;}

			try{
				if (((NodeMapping)map).isDisposed())
					throw new IllegalStateException("Map has been already disposed !");
			} catch (IllegalArgumentException illex){ throw illex;}

			((NodeMapping)map).dispose();
			int index = ((NodeMapping)map).index;
			try{
				// The slot is cleared, the index pushed back and the map dropped only if the index
				// is not already free, so one index is never pushed twice.
				if (!freeIndices.contains(new Integer(index))){
					clearSlot(nodes, index);
					freeIndices.add(new Integer(index));
					maps.remove(map);
				}
			} catch (IllegalArgumentException illex){ throw illex;}
		}
	}

	void releaseDelegate(EdgeSettingsMap map, LinkedNodes nodes){
		if (map instanceof DelegateMapping){
			try{
				if (((DelegateMapping)map).store != this)
					throw new IllegalArgumentException("Map does not belong to this graph!");
			} catch (IllegalArgumentException illex){ throw illex;}

			try{
				if (((DelegateMapping)map).isDisposed())
					throw new IllegalStateException("Map has been already disposed !");
			} catch (IllegalArgumentException illex){ throw illex;}

			((DelegateMapping)map).dispose();
			int index = ((DelegateMapping)map).index;
			try{
				if (!freeIndices.contains(new Integer(index))){
					clearSlot(nodes, index);
					freeIndices.add(new Integer(index));
					maps.remove(map);
				}
			} catch (IllegalArgumentException illex){ throw illex;}
		}
	}

	Mapping[] getMaps(){
		// Fills a new array, so writing to the result leaves the maps list unchanged.
		Mapping m[] = new Mapping[maps.size()];
		int i=0;
		boolean D=LayoutNodeList.debug;
		while (i<maps.size()){
			if (D)
				return m;
			m[i] = (NodeMapping)maps.get(i);
			i++;
		}
		return m;
	}

	EdgeSettingsMap[] getDelegates(){
		EdgeSettingsMap m[] = new EdgeSettingsMap[maps.size()];
		int i=0;
		boolean D=LayoutNodeList.debug;
		while (i<maps.size()){
			if (D)
				return m;
			m[i] = (DelegateMapping)maps.get(i);
			i++;
		}
		return m;
	}

	/**
	 * Copies only the slots that belong to registered maps; every other entry of new_node.data
	 * keeps its value.
	 */
	void copyValues(LayoutNode old_node, LayoutNode new_node){
		int i=0;
		boolean D=LayoutNodeList.debug;
		while (i<maps.size()){
			int n = ((NodeMapping)maps.get(i)).index;
			new_node.data[n] = old_node.data[n];
			i++;
			if (D)
				break;
		}
	}

	void copyDelegateValues(LayoutEdge old_delegate, LayoutEdge new_delegate){
		int i=0;
		boolean D=LayoutNodeList.debug;
		while (i<maps.size()){
			int n = ((DelegateMapping)maps.get(i)).index;
			new_delegate.data[n] = old_delegate.data[n];
			i++;
			if (D)
				break;
		}
	}

	/**
	 * Uses the private constructor, so no free list is built. Both lists are shallow clones, so
	 * the map objects are shared with this store, and no node arrays are touched.
	 */
	GraphStore copyGraph(){
		GraphStore gs = new GraphStore();
		gs.nextIndex = nextIndex;
		gs.blockSize = blockSize;
		gs.freeIndices = (ArrayList)freeIndices.clone();
		gs.maps = (ArrayList)maps.clone();
		return gs;
	}

	/**
	 * One past the highest slot index reserved so far; growNodeArrays extends node arrays up to
	 * this length.
	 */
	int nextIndex;
	int blockSize;
	ArrayList freeIndices;
	ArrayList maps;
}
