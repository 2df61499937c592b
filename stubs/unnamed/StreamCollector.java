// Stand-in for kotlinx.coroutines' FlowCollector: takes a stream's values one by one; emit may suspend.
package unnamed;

public interface StreamCollector {
    Object emit(Object value, Continuation continuation);
}
