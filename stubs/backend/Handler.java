// Stand-in backend (part of the replacement for the app's server): the code behind one command.
package backend;

/**
 * Answers one command. The returned object becomes the reply's data (a String is sent as it is
 * in a .NET reply); throwing Refusal gives an unsuccessful reply with its text. Handlers run one
 * at a time, holding the store's lock.
 */
public interface Handler {
    Object handle(Request request, Store store);
}
