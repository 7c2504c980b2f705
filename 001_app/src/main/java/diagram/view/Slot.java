/*
 * Mutable holder grouping a RecordingHandler, an EditFilter and enabled and hidden flags in
 * package-visible fields.
 */
package diagram.view;

final class Slot {
	RecordingHandler recorder;
	EditFilter filter;
	boolean enabled;
	boolean hidden;

	Slot(RecordingHandler nodeCreator, EditFilter nodeInserter,
			boolean enabled, boolean isContiguity) {
		this.recorder = nodeCreator;
		this.filter = nodeInserter;
		this.enabled = enabled;
		this.hidden = isContiguity;
	}
}
