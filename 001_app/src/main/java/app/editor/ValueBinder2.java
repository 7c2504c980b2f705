/*
 * Holds the ValueBinding made by apply; setTarget removes that binding as a "value" listener from
 * an editor that is a GroupMember and whose item equals the host item, and reset drops it.
 */
package app.editor;

import java.util.Map;

final class ValueBinder2 implements ValueHandler
{
	private ValueBinding binding;
	private final ActionConfirmer confirmer;
	private final OptionItem host;
	private final ValueApplier applier;

	public ValueBinder2(ActionConfirmer c, ValueApplier va, OptionItem item)
	{
		this.confirmer = c;
		this.host = item;
		this.applier = va;
	}

	public void apply(ColorItem item, Map map)
	{
		binding = new ValueBinding(applier, item, confirmer, map);
	}

	public void setTarget(ItemEditor out)
	{
		if (host.equals(out.getItem()) && out instanceof GroupMember) {
			GroupMember gm2 = (GroupMember)out;
			gm2.removePropertyListener("value", binding);
		}
	}

	public void reset()
	{
		binding = null;
	}
}
