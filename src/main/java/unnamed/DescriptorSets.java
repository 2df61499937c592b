/*
 * Holds the descriptors of the UInt, ULong, UByte and UShort serializers and tests whether a given
 * serial descriptor is one of them.
 */
package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.UByteSerializer;
import kotlinx.serialization.internal.UIntSerializer;
import kotlinx.serialization.internal.ULongSerializer;

public abstract class DescriptorSets {
    public static final Set unsignedNumberDescriptors = SetsKt.setOf(new SerialDescriptor[]{UIntSerializer.INSTANCE.getDescriptor(), ULongSerializer.INSTANCE.getDescriptor(), UByteSerializer.INSTANCE.getDescriptor(), UShortSerializer.descriptor});

    /**
     * True only when isInline() holds and the descriptor is one of the four listed ones.
     */
    public static final boolean isUnsignedNumber(SerialDescriptor descriptor) {
        // Called only for its side effect: a null descriptor throws NullPointerException here.
        descriptor.getClass();
        return descriptor.isInline() && unsignedNumberDescriptors.contains(descriptor);
    }
}
