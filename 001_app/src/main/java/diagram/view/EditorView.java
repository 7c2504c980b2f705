/*
 * A viewer on the given canvas, built with ViewerBase's boolean option set to true.
 */
package diagram.view;

public class EditorView extends ViewerBase {
   public EditorView(Canvas canvas) {
      super(canvas, true);
   }
}
