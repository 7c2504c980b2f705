/*
 * Runnable that, when run, builds a ColorSwatchIcon for the stored throwable with a fixed heading,
 * then shows it over the parent component using the stored message type and title.
 */
package app.graph;

import java.awt.Component;

class ErrorDialogTask implements Runnable {
	private final Component parent;

	private final int messageType;

	private final String dialogTitle;

	private final Throwable throwable;

	ErrorDialogTask(Throwable throwableValue, Component parentValue,
			int messageTypeValue, String dialogTitleValue) {
		throwable = throwableValue;

		parent = parentValue;

		messageType = messageTypeValue;

		dialogTitle = dialogTitleValue;
	}

	public void run() {
		ColorSwatchIcon panel = new ColorSwatchIcon("An Exception has Occured:", true, throwable);
		panel.show(parent, messageType, dialogTitle);
	}
}
