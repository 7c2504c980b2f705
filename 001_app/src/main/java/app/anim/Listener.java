package app.anim;

public interface Listener {
}
