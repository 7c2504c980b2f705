package app.xml.config;

import diagram.view.SizedComponent;

import java.util.Iterator;
import java.util.Map;

/**
 * Collects the style properties section of a configured node and hands each property to the
 * realizer built for it.
 */
public class PrefSizer extends AttributeHandler {
	private final AttributeHandler owner;
	private final String name;

	public PrefSizer(AttributeHandler owner, String name) {
		this.owner = owner;
		this.name = name;
	}

	public void applyTo(SizedComponent realizer) {
		// Every collected property goes to the realizer in HashMap order, which is unspecified. A
		// name seen twice passes only its last value.
		for (Iterator it = attributes.entrySet().iterator(); it.hasNext();) {
			Map.Entry property = (Map.Entry) it.next();
			realizer.put((String) property.getKey(), property.getValue());
		}
	}
}
