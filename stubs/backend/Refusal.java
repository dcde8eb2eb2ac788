// Stand-in backend (part of the replacement for the app's server): a command's refusal.
package backend;

/**
 * Thrown by a handler to answer unsuccessfully; the message is the error text the app shows.
 */
public class Refusal extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public Refusal(String errorText) {
        super(errorText);
    }
}
