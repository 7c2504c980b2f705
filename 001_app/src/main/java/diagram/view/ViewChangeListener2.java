/*
 * When the current view changes while the owner is tracking, detaches the old view and attaches
 * the new one; the new view is recorded as current either way.
 */
package diagram.view;

class ViewChangeListener2 implements ViewChangeListener{
    private final SelectionModel owner;
    ViewChangeListener2(SelectionModel owner){
        this.owner = owner;
    }
    public void currentViewChanged(EditorHost view) {
        if(SelectionModel.isTracking(owner)){
            owner.detachView(SelectionModel.currentView(owner));
            owner.attachView(view);
        }            
        SelectionModel.setCurrentView(owner, view);
    }
}
