package graphml.parse;

import app.reflect.Putter;

/**
 * Told, once the document has been read, which acceptor received the values of its key.
 */
public interface MapperFuture {
	/**
	 * Gets the acceptor the listener was built with. Not called when the handler has no future.
	 */
	public void done(Putter acceptor);
}
