/*
 * Type-safe enumeration of the GraphML value types. Each constant registers itself under its name
 * in a static map, which fromName and values read. Comparison uses a separate order number rather
 * than declaration order.
 */
package graphml.parse;

import app.graph.ComparatorUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**A convenience wrapper class for enumerating supported GraphML attribute value types.
 */
public final class ValueType implements Comparable
{
	/**
	 * Declared before the constants because each constructor writes into it; declared after them,
	 * the map would still be null during construction.
	 */
	private static final Map byName = new HashMap();

	public static final ValueType INT = new ValueType("INT", 1);
	public static final ValueType LONG = new ValueType("LONG", 2);
	public static final ValueType FLOAT = new ValueType("FLOAT", 3);
	public static final ValueType DOUBLE = new ValueType("DOUBLE", 4);
	public static final ValueType STRING = new ValueType("STRING", 5);
	public static final ValueType BOOLEAN = new ValueType("BOOLEAN", 6);
	/**
	 * Order 0 makes COMPLEX sort before INT, even though it is declared last.
	 */
	public static final ValueType COMPLEX = new ValueType("COMPLEX", 0);

	private final String name;
	private final int order;

	private ValueType(String name, int order)
	{
		this.order = order;
		this.name = name;

		byName.put(name, this);
	}

	public String toString()
	{
		return name;
	}

	/**
	 * Iteration follows the HashMap, not the order field; sort the collection to get INT before
	 * LONG and so on.
	 */
	public static Collection values()
	{
		return byName.values();
	}

	public String getName()
	{
		return this.name;
	}

	/**
	 * A non-ValueType argument causes a ClassCastException.
	 */
	public int compareTo(Object o)
	{

		return ComparatorUtil.compare(this.order, ((ValueType)o).order);
	}

	public static ValueType fromName(String input)
	{
		if (input == null)
		{
			throw new NullPointerException("String value must not be null");
		}
		// The lookup is exact and case-sensitive: fromName("DOUBLE") returns DOUBLE, while
		// fromName("double") reaches the IllegalArgumentException below.
		if (byName.containsKey(input))
		{
			return (ValueType)byName.get(input);
		}
		throw new IllegalArgumentException(new StringBuffer().append("Unknown String value ").append(input).append(" for enumeration").toString());
	}
}
