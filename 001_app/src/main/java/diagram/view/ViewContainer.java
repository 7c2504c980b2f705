package diagram.view;

/**
 * This interface denotes objects that may associate an EditorHost with a
 * ModeController.
 */
public interface ViewContainer
{

  /**
   * Returns the EditorHost that is currently associated with this
   * ViewContainer.
   */
  EditorHost getView();


  /**
   * Associates the specified controller with this ViewContainer.
   */
  void setController( Controller controller );


  /**
   * Returns the ModeController instance which is currently associated with this
   * container.
   */
  ModeController getController();
}
