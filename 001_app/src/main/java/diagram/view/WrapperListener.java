/*
 * Undoable step that adds one wrapper. redo adds the wrapper to the owner's list and then notifies
 * the listener; undo notifies first and then removes it. In both cases the listener sees the
 * wrapper still in the list. Notification is skipped when the listener is null.
 */
package diagram.view;

class WrapperListener implements Action2
{
    private final RotatedView wrapper;
    private final WrapperSupport owner;
    
    WrapperListener(final WrapperSupport owner, final RotatedView wrapper) {
        this.owner = owner;
        this.wrapper = wrapper;
    }
    
    public void redo() {
        WrapperSupport.getWrappers(this.owner).add(this.wrapper);
        if (this.owner.listener != null) {
            this.owner.listener.wrapperAdded(this.wrapper);
        }
    }
    
    public void undo() {
        if (this.owner.listener != null) {
            this.owner.listener.wrapperRemoved(this.wrapper);
        }
        WrapperSupport.getWrappers(this.owner).remove(this.wrapper);
    }
}
