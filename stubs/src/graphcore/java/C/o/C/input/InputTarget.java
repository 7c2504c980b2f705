// Stand-in for the graph library's absent core: the input side of a GraphML handler: type serializers, model readers, bindings and properties.
package C.o.C.input;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InputTarget {
	private final List typeSerializers = new ArrayList();
	private final List models = new ArrayList();
	private final Map bindings = new HashMap();
	private final Map properties = new HashMap();
	private final HandlerChain chain = new HandlerChain();

	public void addTypeSerializer(Object serializer) {
		typeSerializers.add(serializer);
	}

	public void addModelReader(ModelReader model) {
		models.add(model);
	}

	public void bind(Class type, Object value) {
		bindings.put(type, value);
	}

	public void setProperty(String key, Object value) {
		properties.put(key, value);
	}

	public HandlerChain getHandlerChain() {
		return chain;
	}

	/** The handlers added to the target, in order. */
	public static class HandlerChain {
		private final List handlers = new ArrayList();

		public void addHandler(Object handler) {
			handlers.add(handler);
		}
	}
}
