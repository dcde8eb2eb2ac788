// Stand-in backend (part of the replacement for the app's server): one app area's commands.
package backend;

/**
 * A group of commands for one area of the app. BackendServer creates one of each per server and
 * calls register once.
 */
public interface Commands {
    void register(BackendServer server);
}
