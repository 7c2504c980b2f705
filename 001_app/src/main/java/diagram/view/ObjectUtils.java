package diagram.view;

public class ObjectUtils {
}
