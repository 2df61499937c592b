/*
 * A schema for message-set messages whose entries live in the unknown-field set. Hashing, equality
 * and serialized size all read the message's UnknownFieldSet, and newInstance builds new messages
 * from the default instance. The size follows the message-set item layout and is cached in the
 * set's memoizedSerializedSize field, where -1 means it has not been computed. Several other
 * operations go through the extension handler and ExtensionChecks.
 */
package unnamed;

public final class MessageSetSchema implements Schema {

  public final UnknownFieldSetHandler unknownSchema;
  public final ExtensionHandler extensionSchema;
  public final BaseMessage defaultInstance;

  public MessageSetSchema(
      UnknownFieldSetHandler unknownSchema, ExtensionHandler extensionSchema, BaseMessage defaultInstance) {
    this.unknownSchema = unknownSchema;
    // getClass() acts as a null check here: a null handler fails during construction with
    // NullPointerException.
    extensionSchema.getClass();
    this.extensionSchema = extensionSchema;
    this.defaultInstance = defaultInstance;
  }

  @Override
  public int hashCode(LiteMessage message){
    // A null check on the handler before the unknown fields are read.
    this.unknownSchema.getClass();
    return message.unknownFields.hashCode();
  }

  @Override
  public void mergeFrom(
      Object oldMessage,
      Object newMessage) {
    SchemaHelpers.mergeUnknownFields(this.unknownSchema, oldMessage, newMessage);
  }

  @Override
  public void makeImmutable(Object message){
    this.unknownSchema.getClass();
    UnknownFieldSet unknownFields = ((LiteMessage) message).unknownFields;
    // Clearing the mutable flag freezes the unknown fields.
    if (unknownFields.mutable) {
      unknownFields.mutable = false;
    }
    this.extensionSchema.getClass();
    ExtensionChecks.requireExtendable(message);
    throw null;
  }

  @Override
  public int getSerializedSize(LiteMessage message){
    this.unknownSchema.getClass();
    UnknownFieldSet unknownFields = message.unknownFields;
    // A value of -1 means the size has not been computed. Any other cached value is returned
    // directly.
    int size = unknownFields.memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
    size = 0;
    // Each entry is sized as a message-set item: group tags, type id and payload bytes.
    for (int index = 0; index < unknownFields.count; index++) {
      // Shifting out the low three wire-type bits leaves the field number, which serves as the
      // item's type id. For example, tag 0x1A gives 3.
      int fieldNumber = unknownFields.tags[index] >>> 3;
      ProtoByteString value = (ProtoByteString) unknownFields.objects[index];
      // The start and end group tags of field 1 are both counted, hence the factor of 2.
      int groupTagsSize = OutputSizes.tagSize(1) * 2;
      int typeIdTagSize = OutputSizes.tagSize(2);
      int headerSize = OutputSizes.varintSize(fieldNumber) + typeIdTagSize + groupTagsSize;
      int messageTagSize = OutputSizes.tagSize(3);
      int length = value.size();
      // The payload is length-delimited, so it costs a varint length plus the bytes. For example,
      // a 10-byte payload adds 1 + 10, plus the message tag and the header.
      size += OutputSizes.varintSize(length) + length + messageTagSize + headerSize;
    }
    unknownFields.memoizedSerializedSize = size;
    return size;
  }

  @Override
  public boolean isInitialized(Object message){
    this.extensionSchema.getClass();
    ExtensionChecks.requireExtendable(message);
    throw null;
  }

  @Override
  public void mergeFrom(Object message, byte[] data, int position, int limit, ParseRegisters registers){
    LiteMessage liteMessage = (LiteMessage) message;
    // The shared default set is replaced by a new instance before any change, so the shared
    // default is not modified.
    if (
        liteMessage.unknownFields == UnknownFieldSet.DEFAULT) {
      liteMessage.unknownFields = UnknownFieldSet.newInstance();
    }
    message.getClass();
    throw new ClassCastException();
  }

  @Override
  public void writeTo(Object message, VariantHolder writer){
    this.extensionSchema.getClass();
    ExtensionChecks.requireExtendable(message);
    throw null;
  }

  @Override
  public boolean equals(LiteMessage first, LiteMessage second){
    this.unknownSchema.getClass();
    return first.unknownFields.equals(second.unknownFields);
  }


  @Override
  public void mergeFrom(Object message, FieldReader reader, ExtensionLookup extensionRegistry){
    this.unknownSchema.getClass();
    UnknownFieldSetHandler.builderFromMessage(message);
    this.extensionSchema.getClass();
    message.getClass();
    throw new ClassCastException();
  }

  @Override
  public LiteMessage newInstance(){
    // A LiteMessage default yields a new mutable copy. Otherwise the builder returned by
    // dynamicMethod(5) is built.
    if (this.defaultInstance instanceof LiteMessage) {
      return ((LiteMessage) this.defaultInstance).newMutableInstance();
    } else {
      return ((MessageBuilder) ((LiteMessage) this.defaultInstance)
          .dynamicMethod(5))
          .build();
    }
  }
}
