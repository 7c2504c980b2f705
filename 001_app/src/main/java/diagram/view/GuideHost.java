package diagram.view;

public class GuideHost {
}
