/*
 * Runnable that opens the page dialog of the owner's print helper, seeded with that helper's
 * current page format. It then passes the returned format to a PageFormatRunnable.
 */
package diagram.view;

import java.awt.print.PageFormat;

import javax.swing.SwingUtilities;

class PrintDialogTask implements Runnable {
	private final PrintController printerHelper;
	private final PageFormatAction owner;


	PrintDialogTask(final PageFormatAction owner, final PrintController printerJob) {
		this.owner = owner;
		this.printerHelper = printerJob;
	}

	public void run() {
		PageFormat format = PrintController.jobOf(PageFormatAction.getHelper(this.owner))
				.pageDialog(PrintController.pageFormatOf(PageFormatAction.getHelper(this.owner)));

		// invokeLater runs the follow-up on the Swing event dispatch thread, whichever thread
		// executed run.
		SwingUtilities.invokeLater(new PageFormatRunnable(this, format));
	}

	static PrintController getPrinterJob(PrintDialogTask task) {
		return task.printerHelper;
	}

}
