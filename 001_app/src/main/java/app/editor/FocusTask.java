package app.editor;

/** Opens the popup of a popup cell editor once the table has installed the editor. */
class FocusTask implements Runnable {
   /**
    * Kept so the popup opens only when run, after the table has installed the editor.
    */
   private final PopupCellEditor editor;

   FocusTask(PopupCellEditor editor) {
      this.editor = editor;
   }

   public void run() {
      editor.showPopup();
   }
}
