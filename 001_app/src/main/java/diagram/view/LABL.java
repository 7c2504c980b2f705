package diagram.view;

public class LABL {
}
