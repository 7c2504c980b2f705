package diagram.view;

public class AnchorCandidate {
}
