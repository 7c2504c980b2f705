package diagram.view;

public class WrapperSupport {
}
