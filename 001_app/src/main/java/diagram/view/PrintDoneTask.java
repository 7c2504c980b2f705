package diagram.view;

/** Repaints the preview once the pages are printed, on the event thread. */
class PrintDoneTask implements Runnable {
    private final PrintTask task;

    PrintDoneTask(final PrintTask task) {
        this.task = task;
    }

    public void run() {
        // The panel can be null, and then there is nothing to repaint.
        final ZoomModel panel = PrintTask.panelOf(this.task);
        if (panel != null) {
            panel.repaint();
        }
    }
}
