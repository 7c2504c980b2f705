/*
 * Callback whose only method receives the EditorHost that has become the current view.
 */
package diagram.view;

public interface ViewChangeListener {

	void currentViewChanged(EditorHost view);

}
