// Stand-in for kotlinx's combine transform: a value made from the streams' latest values.
package unnamed;

public interface CombineTransform {
    Object combine(Object[] values);
}
