/*
 * Adapts CellEntranceDelegee nodes to NodeValueMap, storing and reading only Object values through
 * the cell's setValue and getValue; every int, double and boolean set or get throws
 * UnsupportedOperationException. Each put forwards to the set overload of the same argument type.
 */
package graph.routing;

import app.reflect.NodeValueMap;

class NodeValueAccessor implements NodeValueMap
	{
	public void set(Object node, Object value)
		{
		// Any node that is not a CellEntranceDelegee fails this cast with ClassCastException.
		CellEntranceDelegee cfe = (CellEntranceDelegee) node;
		cfe.setValue(value);
		}

	public void set(Object node, int value)
		{
		throw new UnsupportedOperationException();
		}

	public void set(Object node, double value)
		{
		throw new UnsupportedOperationException();
		}

	public void set(Object node, boolean value)
		{
		throw new UnsupportedOperationException();
		}

	public Object get(Object node)
		{
		CellEntranceDelegee cfe = (CellEntranceDelegee) node;
		return cfe.getValue();
		}

	public int getInt(Object node)
		{
		throw new UnsupportedOperationException();
		}

	public double getDouble(Object node)
		{
		throw new UnsupportedOperationException();
		}

	public boolean getBool(Object node)
		{
		throw new UnsupportedOperationException();
		}

	private NodeValueAccessor()
		{
		}

	NodeValueAccessor(NodeValueAccess access)
		{
		this();
		}
	
	// Putter's members, under the names above
	public void put(Object node, Object value)
		{
		set(node, value);
		}

	/**
	 * Forwards to set(Object, int), so this put throws as well.
	 */
	public void put(Object node, int value)
		{
		set(node, value);
		}

	public void put(Object node, double value)
		{
		set(node, value);
		}

	public void put(Object node, boolean value)
		{
		set(node, value);
		}
	}
