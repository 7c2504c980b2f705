package diagram.view;

/**
 * {@link ShapeStateAction} that applies the inherited state to a
 * {@link BaseShape}.
 *
 */
class RestoreStateAction extends ShapeStateAction {

  private final CenterAnimation anim;
  private final BaseShape ele;

  RestoreStateAction(final CenterAnimation anim, final BaseShape ele) {
    super(anim, ele);
    this.anim = anim;
    this.ele = ele;
  }

  public void perform() {
    // The state is applied before the changed flag is cleared, so the element ends up marked
    // unchanged.
    ele.setState(state);
    ele.setChanged(false);
  }

}
