package diagram.view;

public class AnimationSpec {
}
