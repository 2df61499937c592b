/*
 * Serializes a UShortValue as an inline value built on the short serializer. Encoding writes the
 * wrapped short field, and decoding reads a short and wraps it in a new UShortValue, with no
 * conversion either way.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.InlineClassDescriptor;
import kotlinx.serialization.internal.InlineClassDescriptorKt;
import kotlinx.serialization.internal.ShortSerializer;

public final class UShortSerializer implements KSerializer {
    public static final UShortSerializer INSTANCE = new UShortSerializer();
    /**
     * The descriptor names the type "kotlin.UShort" and reuses ShortSerializer for the underlying
     * primitive.
     */
    public static final InlineClassDescriptor descriptor = (InlineClassDescriptor) InlineClassDescriptorKt.InlinePrimitiveDescriptor("kotlin.UShort", ShortSerializer.INSTANCE);

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        // The decoded short bits are wrapped exactly as read.
        short value = decoder.decodeInline(descriptor).decodeShort();
        return new UShortValue(value);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        // Any object other than a UShortValue fails here with ClassCastException.
        short value = ((UShortValue) obj).data;
        encoder.encodeInline(descriptor).encodeShort(value);
    }
}
