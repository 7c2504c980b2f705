package diagram.view;

import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

/**
 * Holds what printing a view needs: the printer job (made on first use), the page format, and whether the print
 * and page dialogs run on a thread of their own.
 */
public class PrintController {
    private PrinterJob job;
    private PageFormat pageFormat;
    /**
     * False until setAsync(true).
     */
    private boolean async;

    public boolean isAsync() {
        return this.async;
    }

    public void setAsync(final boolean b) {
        this.async = b;
    }

    public PrinterJob getJob() {
        if (this.job == null) {
            // Made on the first call; later calls return the same job.
            this.job = PrinterJob.getPrinterJob();
        }
        return this.job;
    }

    /** The page format; the job's default one until another is set. */
    public PageFormat getPageFormat() {
        if (this.pageFormat == null) {
            // Asking for the format also creates the job when none exists yet.
            this.pageFormat = getJob().defaultPage();
        }
        return this.pageFormat;
    }

    public void setPageFormat(final PageFormat format) {
        // Null makes the next getPageFormat take the job's default page again.
        this.pageFormat = format;
    }

    /**
     * These static pairs return the same as getJob and getPageFormat.
     */
    static PrinterJob getPrinterJob(final PrintController c) {
        return c.getJob();
    }

    static PrinterJob jobOf(final PrintController c) {
        return c.getJob();
    }

    static PageFormat getPageFormat(final PrintController c) {
        return c.getPageFormat();
    }

    static PageFormat pageFormatOf(final PrintController c) {
        return c.getPageFormat();
    }
}
