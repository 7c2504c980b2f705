package diagram.view;

import java.awt.print.PageFormat;

/** Stores the page format chosen in the page dialog, on the event thread. */
class PageFormatRunnable implements Runnable {
    private final PrintDialogTask task;
    private final PageFormat format;

    /**
     * Keeps the chosen format so run can apply it later on the event thread.
     */
    PageFormatRunnable(final PrintDialogTask task, final PageFormat format) {
        this.task = task;
        this.format = format;
    }

    public void run() {
        // Sets the format on the task's printer job, as it was passed in.
        PrintDialogTask.getPrinterJob(this.task).setPageFormat(this.format);
    }
}
