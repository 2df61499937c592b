// Stand-in for LiveKit's LoggingLevel, in its order.
package unnamed;

public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, OFF
}
