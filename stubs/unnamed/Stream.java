// Stand-in for kotlinx.coroutines' Flow: a cold stream that hands its values to a collector.
package unnamed;

public interface Stream {
    Object collect(StreamCollector collector, Continuation continuation);
}
