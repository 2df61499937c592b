// Stand-in for kotlinx.coroutines' SharedFlow: a stream whose values every collector gets.
package unnamed;

public interface SharedStream extends Stream {
}
