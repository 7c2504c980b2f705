package diagram.view;

/** An update to run: the source to read, the target to update, and the handler that copies between them. */
public class UpdateContext {
    Object source;
    Object target;
    Handler updateHandler;

    /** Copies state from a source to a target. */
    public interface Handler {
        /**
         * The target comes first here, the reverse of the constructor's order.
         */
        void update(Object target, Object source);
    }

    public UpdateContext(Object source, Object target, Handler updateHandler) {
        this.source = source;
        this.target = target;
        this.updateHandler = updateHandler;
    }

    /** Hook run after the handler, even without a source; nothing more to do here. */
    void apply(Object target) {
    }
}
