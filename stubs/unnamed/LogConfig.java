// Stand-in for LiveKit's logging level setting; off until the app turns it on.
package unnamed;

public final class LogConfig {
    public static LogLevel minLevel = LogLevel.OFF;
}
