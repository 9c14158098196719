/*
 * Defines a protobuf-lite level record. A Level holds an ordered list of Bubble messages and an
 * ordered list of ColorType numbers. Each Bubble holds up to ten optional scalar fields, and one
 * bit field records which of them are present. The static parseFrom overloads hand bytes to the
 * library, which fills a new instance through dynamicMethod with MERGE_FROM_STREAM; writeTo writes
 * a message back out, and getSerializedSize predicts and caches that length. Changes go through
 * each Builder, which calls copyOnWrite and then a private mutator on its own instance, while each
 * message type keeps one shared DEFAULT_INSTANCE and a lazily created PARSER.
 */
package co.torvobex.bubbleshooter.new_;

/**
 * Acts only as a namespace for the two message types, the enum and the two read interfaces; the
 * private constructor keeps it from being instantiated.
 */
public final class LevelInfo {
  private LevelInfo() {}
  /**
   * Has an empty body because neither message here declares extensions, so the registry passed in
   * is left exactly as it was.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Protobuf type {@code Level}
   */
  public  static final class Level extends
      com.google.protobuf.GeneratedMessageLite<
          Level, Level.Builder> implements
      LevelOrBuilder {
    /**
     * Starts both repeated fields on the library's shared empty lists rather than null, so every
     * getter works on a fresh message. The first write through ensureBubbleIsMutable or
     * ensureAllColorTypeIsMutable swaps in a private modifiable copy.
     */
    private Level() {
      bubble_ = emptyProtobufList();
      allColorType_ = emptyIntList();
    }
    /**
     * writeTo, getSerializedSize and the parse loop use the literal 1 rather than this constant,
     * so changing the field number means changing all of those places together.
     */
    public static final int BUBBLE_FIELD_NUMBER = 1;
    /**
     * May be the shared immutable empty list or a list frozen by MAKE_IMMUTABLE, so nothing may
     * add to or remove from it without first calling ensureBubbleIsMutable.
     */
    private com.google.protobuf.Internal.ProtobufList<Bubble> bubble_;
    /**
     * <pre>
     *小球
     * </pre>
     *
     * <code>repeated .Bubble bubble = 1;</code>
     */
    @java.lang.Override
    public java.util.List<Bubble> getBubbleList() {
      // Hands out the field itself, not a copy; the Builder wraps this same list in an
      // unmodifiable view before giving it to callers.
      return bubble_;
    }
    /**
     * <pre>
     *小球
     * </pre>
     *
     * <code>repeated .Bubble bubble = 1;</code>
     */
    public java.util.List<? extends BubbleOrBuilder>
        getBubbleOrBuilderList() {
      return bubble_;
    }
    /**
     * <pre>
     *小球
     * </pre>
     *
     * <code>repeated .Bubble bubble = 1;</code>
     */
    @java.lang.Override
    public int getBubbleCount() {
      return bubble_.size();
    }
    /**
     * <pre>
     *小球
     * </pre>
     *
     * <code>repeated .Bubble bubble = 1;</code>
     */
    @java.lang.Override
    public Bubble getBubble(int index) {
      // The index must lie in 0 to getBubbleCount() - 1; any other index fails inside the list's
      // get, and nothing is checked here first.
      return bubble_.get(index);
    }
    /**
     * <pre>
     *小球
     * </pre>
     *
     * <code>repeated .Bubble bubble = 1;</code>
     */
    public BubbleOrBuilder getBubbleOrBuilder(
        int index) {
      return bubble_.get(index);
    }
    /**
     * Copies on the first write. An unmodifiable list, whether the shared empty one or one frozen
     * by MAKE_IMMUTABLE, is replaced by a modifiable copy with the same elements, and whoever
     * still holds the old list keeps it unchanged. Later calls find isModifiable true and do
     * nothing.
     */
    private void ensureBubbleIsMutable() {
      if (!bubble_.isModifiable()) {
        bubble_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(bubble_);
       }
    }

    /**
     * <pre>
     *小球
     * </pre>
     *
     * <code>repeated .Bubble bubble = 1;</code>
     */
    private void setBubble(
        int index, Bubble value) {
      // Rejects null before the list is touched, so a failed call leaves bubble_ as it was,
      // including its immutability.
      if (value == null) {
        throw new NullPointerException();
      }
      ensureBubbleIsMutable();
      bubble_.set(index, value);
    }
    /**
     * <pre>
     *小球
     * </pre>
     *
     * <code>repeated .Bubble bubble = 1;</code>
     */
    private void setBubble(
        int index, Bubble.Builder builderForValue) {
      // The supplied builder is built at call time, so later edits to that builder do not reach
      // the stored element.
      ensureBubbleIsMutable();
      bubble_.set(index, builderForValue.build());
    }
    /**
     * <pre>
     *小球
     * </pre>
     *
     * <code>repeated .Bubble bubble = 1;</code>
     */
    private void addBubble(Bubble value) {
      // Appends at the end. The same Bubble may be added twice; it then appears twice and is
      // serialized twice.
      if (value == null) {
        throw new NullPointerException();
      }
      ensureBubbleIsMutable();
      bubble_.add(value);
    }
    /**
     * <pre>
     *小球
     * </pre>
     *
     * <code>repeated .Bubble bubble = 1;</code>
     */
    private void addBubble(
        int index, Bubble value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureBubbleIsMutable();
      // Inserts before position index and shifts later bubbles right; an index equal to the
      // current size appends, and a larger one fails in the list.
      bubble_.add(index, value);
    }
    /**
     * <pre>
     *小球
     * </pre>
     *
     * <code>repeated .Bubble bubble = 1;</code>
     */
    private void addBubble(
        Bubble.Builder builderForValue) {
      ensureBubbleIsMutable();
      bubble_.add(builderForValue.build());
    }
    /**
     * <pre>
     *小球
     * </pre>
     *
     * <code>repeated .Bubble bubble = 1;</code>
     */
    private void addBubble(
        int index, Bubble.Builder builderForValue) {
      ensureBubbleIsMutable();
      bubble_.add(index, builderForValue.build());
    }
    /**
     * <pre>
     *小球
     * </pre>
     *
     * <code>repeated .Bubble bubble = 1;</code>
     */
    private void addAllBubble(
        java.lang.Iterable<? extends Bubble> values) {
      // The list is made modifiable first because the library helper appends straight into bubble_
      // and does not do that itself.
      ensureBubbleIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, bubble_);
    }
    /**
     * <pre>
     *小球
     * </pre>
     *
     * <code>repeated .Bubble bubble = 1;</code>
     */
    private void clearBubble() {
      // Replaces the list instead of clearing it in place, so a list obtained earlier through
      // getBubbleList keeps its elements.
      bubble_ = emptyProtobufList();
    }
    /**
     * <pre>
     *小球
     * </pre>
     *
     * <code>repeated .Bubble bubble = 1;</code>
     */
    private void removeBubble(int index) {
      // Shifts the bubbles after index one place left; an index outside 0 to size - 1 fails in the
      // list.
      ensureBubbleIsMutable();
      bubble_.remove(index);
    }

    public static final int ALLCOLORTYPE_FIELD_NUMBER = 2;
    /**
     * Stores raw enum numbers, not ColorType objects. The setters and the parse loop here only
     * store numbers that ColorType.forNumber recognizes.
     */
    private com.google.protobuf.Internal.IntList allColorType_;
    /**
     * Turns a stored number back into a constant for the list view and for getAllColorType. A
     * number without a constant reads as RED, for example 99 would appear as RED, although the
     * paths shown here never store such a number.
     */
    private static final com.google.protobuf.Internal.ListAdapter.Converter<
        java.lang.Integer, ColorType> allColorType_converter_ =
            new com.google.protobuf.Internal.ListAdapter.Converter<
                java.lang.Integer, ColorType>() {
              @java.lang.Override
              public ColorType convert(java.lang.Integer from) {
                ColorType result = ColorType.forNumber(from);
                return result == null ? ColorType.RED : result;
              }
            };
    /**
     * <pre>
     *所有颜色类型
     * </pre>
     *
     * <code>repeated .ColorType allColorType = 2;</code>
     */
    @java.lang.Override
    public java.util.List<ColorType> getAllColorTypeList() {
      // Builds a new adapter on every call, and each element is converted through
      // allColorType_converter_ as it is read. The view stays tied to the int list that existed
      // when it was made, so a later clearAllColorType, which swaps the list, is not seen through
      // it.
      return new com.google.protobuf.Internal.ListAdapter<
          java.lang.Integer, ColorType>(allColorType_, allColorType_converter_);
    }
    /**
     * <pre>
     *所有颜色类型
     * </pre>
     *
     * <code>repeated .ColorType allColorType = 2;</code>
     */
    @java.lang.Override
    public int getAllColorTypeCount() {
      return allColorType_.size();
    }
    /**
     * <pre>
     *所有颜色类型
     * </pre>
     *
     * <code>repeated .ColorType allColorType = 2;</code>
     */
    @java.lang.Override
    public ColorType getAllColorType(int index) {
      // Reads the raw number at index and converts it; for example a stored 5 returns DBLUE, and
      // an index outside the list fails in getInt.
      return allColorType_converter_.convert(allColorType_.getInt(index));
    }
    /**
     * Works like ensureBubbleIsMutable: an immutable int list is swapped for a modifiable copy
     * once, and later calls do nothing.
     */
    private void ensureAllColorTypeIsMutable() {
      if (!allColorType_.isModifiable()) {
        allColorType_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(allColorType_);
       }
    }

    /**
     * <pre>
     *所有颜色类型
     * </pre>
     *
     * <code>repeated .ColorType allColorType = 2;</code>
     */
    private void setAllColorType(
        int index, ColorType value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureAllColorTypeIsMutable();
      // Stores the constant's wire number, so the list always holds values that forNumber maps
      // back to a constant.
      allColorType_.setInt(index, value.getNumber());
    }
    /**
     * <pre>
     *所有颜色类型
     * </pre>
     *
     * <code>repeated .ColorType allColorType = 2;</code>
     */
    private void addAllColorType(ColorType value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureAllColorTypeIsMutable();
      allColorType_.addInt(value.getNumber());
    }
    /**
     * <pre>
     *所有颜色类型
     * </pre>
     *
     * <code>repeated .ColorType allColorType = 2;</code>
     */
    private void addAllAllColorType(
        java.lang.Iterable<? extends ColorType> values) {
      // The list is made modifiable before the loop starts. A null element throws
      // NullPointerException from getNumber partway through, and the values added before it stay
      // in the list.
      ensureAllColorTypeIsMutable();
      for (ColorType value : values) {
        allColorType_.addInt(value.getNumber());
      }
    }
    /**
     * <pre>
     *所有颜色类型
     * </pre>
     *
     * <code>repeated .ColorType allColorType = 2;</code>
     */
    private void clearAllColorType() {
      // Replaces the list rather than emptying it, so an adapter returned earlier by
      // getAllColorTypeList still shows the old numbers.
      allColorType_ = emptyIntList();
    }

    /**
     * Writes every bubble as field 1 and then every color as a separate field 2 entry, keeping
     * their order. Unknown fields follow, so numbers that parsing set aside come after the known
     * colors. For example, a stream with colors 3, 99, 5 is written back as 3 and 5, then 99.
     */
    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      for (int i = 0; i < bubble_.size(); i++) {
        output.writeMessage(1, bubble_.get(i));
      }
      for (int i = 0; i < allColorType_.size(); i++) {
        output.writeEnum(2, allColorType_.getInt(i));
      }
      unknownFields.writeTo(output);
    }

    @java.lang.Override
    public int getSerializedSize() {
      // -1 marks a size not yet computed; once a value is stored, later calls return it without
      // walking the lists again.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (int i = 0; i < bubble_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, bubble_.get(i));
      }
      {
        // Sums only the varint lengths of the enum numbers; every number from 0 to 12 is below 128
        // and takes one byte.
        int dataSize = 0;
        for (int i = 0; i < allColorType_.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
            .computeEnumSizeNoTag(allColorType_.getInt(i));
        }
        size += dataSize;
        // Adds one tag byte per color because writeTo writes each color with tag 16, which fits in
        // a single byte. For example, RED and WOOD give 2 data bytes plus 2 tag bytes, 4 bytes in
        // all.
        size += 1 * allColorType_.size();
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Copies the buffer's remaining bytes into a ByteString and parses that copy.
     */
    public static Level parseFrom(java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
    }
    public static Level parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
    }
    /**
     * Like every parseFrom overload here, this returns a new Level filled from the data. Malformed
     * input surfaces as InvalidProtocolBufferException.
     */
    public static Level parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Level parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Level parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Level parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Level parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Level parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Expects a varint length prefix before the message bytes, so several Levels written one after
     * another on one stream can be read back one at a time.
     */
    public static Level parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Level parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Level parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Level parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from DEFAULT_INSTANCE, so a new builder begins with both lists empty.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Level prototype) {
      // Merges prototype into a fresh builder; merging appends repeated fields, so the builder's
      // lists start as copies of the prototype's lists.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code Level}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Level, Builder> implements
        LevelOrBuilder {
      // Construct using Level.newBuilder()
      private Builder() {
        // Hands DEFAULT_INSTANCE to the library, which creates the builder's own instance through
        // NEW_MUTABLE_INSTANCE in dynamicMethod; every setter below edits that instance.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       *小球
       * </pre>
       *
       * <code>repeated .Bubble bubble = 1;</code>
       */
      @java.lang.Override
      public java.util.List<Bubble> getBubbleList() {
        // The unmodifiable wrapper stops callers from adding to the list without going through
        // copyOnWrite. The view wraps the list the instance holds now, so a later clearBubble,
        // which swaps the list, is not seen through it.
        return java.util.Collections.unmodifiableList(
            instance.getBubbleList());
      }
      /**
       * <pre>
       *小球
       * </pre>
       *
       * <code>repeated .Bubble bubble = 1;</code>
       */
      @java.lang.Override
      public int getBubbleCount() {
        return instance.getBubbleCount();
      }/**
       * <pre>
       *小球
       * </pre>
       *
       * <code>repeated .Bubble bubble = 1;</code>
       */
      @java.lang.Override
      public Bubble getBubble(int index) {
        return instance.getBubble(index);
      }
      /**
       * <pre>
       *小球
       * </pre>
       *
       * <code>repeated .Bubble bubble = 1;</code>
       */
      public Builder setBubble(
          int index, Bubble value) {
        // copyOnWrite runs before every change, so a Level already returned by build() is not
        // altered by later edits to this builder. The null check happens afterwards, in the
        // instance method.
        copyOnWrite();
        instance.setBubble(index, value);
        return this;
      }
      /**
       * <pre>
       *小球
       * </pre>
       *
       * <code>repeated .Bubble bubble = 1;</code>
       */
      public Builder setBubble(
          int index, Bubble.Builder builderForValue) {
        copyOnWrite();
        instance.setBubble(index, builderForValue);
        return this;
      }
      /**
       * <pre>
       *小球
       * </pre>
       *
       * <code>repeated .Bubble bubble = 1;</code>
       */
      public Builder addBubble(Bubble value) {
        copyOnWrite();
        instance.addBubble(value);
        return this;
      }
      /**
       * <pre>
       *小球
       * </pre>
       *
       * <code>repeated .Bubble bubble = 1;</code>
       */
      public Builder addBubble(
          int index, Bubble value) {
        copyOnWrite();
        instance.addBubble(index, value);
        return this;
      }
      /**
       * <pre>
       *小球
       * </pre>
       *
       * <code>repeated .Bubble bubble = 1;</code>
       */
      public Builder addBubble(
          Bubble.Builder builderForValue) {
        copyOnWrite();
        instance.addBubble(builderForValue);
        return this;
      }
      /**
       * <pre>
       *小球
       * </pre>
       *
       * <code>repeated .Bubble bubble = 1;</code>
       */
      public Builder addBubble(
          int index, Bubble.Builder builderForValue) {
        copyOnWrite();
        instance.addBubble(index, builderForValue);
        return this;
      }
      /**
       * <pre>
       *小球
       * </pre>
       *
       * <code>repeated .Bubble bubble = 1;</code>
       */
      public Builder addAllBubble(
          java.lang.Iterable<? extends Bubble> values) {
        copyOnWrite();
        instance.addAllBubble(values);
        return this;
      }
      /**
       * <pre>
       *小球
       * </pre>
       *
       * <code>repeated .Bubble bubble = 1;</code>
       */
      public Builder clearBubble() {
        // Goes through copyOnWrite like the setters, although the instance method only assigns a
        // new empty list.
        copyOnWrite();
        instance.clearBubble();
        return this;
      }
      /**
       * <pre>
       *小球
       * </pre>
       *
       * <code>repeated .Bubble bubble = 1;</code>
       */
      public Builder removeBubble(int index) {
        copyOnWrite();
        instance.removeBubble(index);
        return this;
      }

      /**
       * <pre>
       *所有颜色类型
       * </pre>
       *
       * <code>repeated .ColorType allColorType = 2;</code>
       */
      @java.lang.Override
      public java.util.List<ColorType> getAllColorTypeList() {
        // Returns the same converting adapter as the message, without an extra wrapper.
        return instance.getAllColorTypeList();
      }
      /**
       * <pre>
       *所有颜色类型
       * </pre>
       *
       * <code>repeated .ColorType allColorType = 2;</code>
       */
      @java.lang.Override
      public int getAllColorTypeCount() {
        return instance.getAllColorTypeCount();
      }/**
       * <pre>
       *所有颜色类型
       * </pre>
       *
       * <code>repeated .ColorType allColorType = 2;</code>
       */
      @java.lang.Override
      public ColorType getAllColorType(int index) {
        return instance.getAllColorType(index);
      }
      /**
       * <pre>
       *所有颜色类型
       * </pre>
       *
       * <code>repeated .ColorType allColorType = 2;</code>
       */
      public Builder setAllColorType(
          int index, ColorType value) {
        // An index outside the current list fails inside the int list after copyOnWrite has
        // already run.
        copyOnWrite();
        instance.setAllColorType(index, value);
        return this;
      }
      /**
       * <pre>
       *所有颜色类型
       * </pre>
       *
       * <code>repeated .ColorType allColorType = 2;</code>
       */
      public Builder addAllColorType(ColorType value) {
        copyOnWrite();
        instance.addAllColorType(value);
        return this;
      }
      /**
       * <pre>
       *所有颜色类型
       * </pre>
       *
       * <code>repeated .ColorType allColorType = 2;</code>
       */
      public Builder addAllAllColorType(
          java.lang.Iterable<? extends ColorType> values) {
        copyOnWrite();
        instance.addAllAllColorType(values);
        return this;
      }
      /**
       * <pre>
       *所有颜色类型
       * </pre>
       *
       * <code>repeated .ColorType allColorType = 2;</code>
       */
      public Builder clearAllColorType() {
        copyOnWrite();
        instance.clearAllColorType();
        return this;
      }
    }
    /**
     * Single entry point through which the library asks for instances, builders, merges, parsing
     * and the parser. Each case answers one MethodToInvoke, and any value not listed reaches the
     * UnsupportedOperationException at the end.
     */
    @java.lang.Override
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Level();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // Returns a non-null value whatever the contents are, and the library reads a non-null
        // result as fully initialized; no field of Level is required.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // Freezes both lists once the message is finished, so a later change has to go through the
        // copy in the ensure methods and cannot alter a shared message.
        case MAKE_IMMUTABLE: {
          bubble_.makeImmutable();
          allColorType_.makeImmutable();
          return null;
        }
        // Combines this message with other, field by field, through the visitor. When merging,
        // visitList and visitIntList put other's elements after this message's own; for example,
        // colors [RED] merged with [GREEN, WOOD] give [RED, GREEN, WOOD].
        case VISIT: {
          com.google.protobuf.GeneratedMessageLite.Visitor visitor =
              (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
          Level other = (Level) arg1;
          bubble_ = visitor.visitList(bubble_, other.bubble_);
          allColorType_ = visitor.visitIntList(allColorType_, other.allColorType_);
          // Level has no presence bits, so merging needs nothing further.
          com.google.protobuf.GeneratedMessageLite.MergeFromVisitor mergeVisitor =
              com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE;
          return this;
        }
        // Reads tagged fields from arg0 into this instance until the input ends or an end-group
        // tag appears. It adds to whatever the lists already hold and does not reset them.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          // A null registry is refused before any byte is read, even though no field here uses
          // extensions.
          if (extensionRegistry == null) {
            throw new java.lang.NullPointerException();
          }
          try {
            boolean done = false;
            while (!done) {
              // A tag is the field number shifted left three bits plus the wire type; 0 means the
              // input is exhausted.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 10 is field 1 with length-delimited wire type (1 << 3 | 2). It holds one
                // embedded Bubble, which is parsed with Bubble's parser and appended.
                case 10: {
                  if (!bubble_.isModifiable()) {
                    bubble_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(bubble_);
                  }
                  bubble_.add(
                      input.readMessage(Bubble.parser(), extensionRegistry));
                  break;
                }
                // Tag 16 is field 2 as a single varint (2 << 3 | 0). A number that forNumber
                // rejects goes into the unknown fields under field 2 and not into the list. It
                // therefore survives a rewrite but never appears in getAllColorTypeList.
                case 16: {
                  if (!allColorType_.isModifiable()) {
                    allColorType_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(allColorType_);
                  }
                  int rawValue = input.readEnum();
                  ColorType value = ColorType.forNumber(rawValue);
                  if (value == null) {
                    super.mergeVarintField(2, rawValue);
                  } else {
                    allColorType_.addInt(rawValue);
                  }
                  break;
                }
                // Tag 18 is field 2 in length-prefixed form (2 << 3 | 2): a length, then varints
                // back to back. Both this form and tag 16 are read, although writeTo only writes
                // the one-per-tag form.
                case 18: {
                  // packed encoding
                  if (!allColorType_.isModifiable()) {
                    allColorType_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(allColorType_);
                  }
                  int length = input.readRawVarint32();
                  // pushLimit keeps readEnum inside the declared length, and popLimit restores the
                  // outer limit. For example, bytes 18, 3, 0, 5, 11 add RED, DBLUE and WOOD.
                  int oldLimit = input.pushLimit(length);
                  while (input.getBytesUntilLimit() > 0) {
                    int rawValue = input.readEnum();
                    ColorType value = ColorType.forNumber(rawValue);
                    if (value == null) {
                      super.mergeVarintField(2, rawValue);
                    } else {
                      allColorType_.addInt(rawValue);
                    }
                  }
                  input.popLimit(oldLimit);
                  break;
                }
                // Any other tag goes to parseUnknownField, which keeps it for writeTo; this
                // includes field 1 or 2 arriving with an unexpected wire type. A false return, for
                // an end-group tag, stops the loop.
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // A parse error leaves as a RuntimeException that carries this partly filled message
            // through setUnfinishedMessage, so the fields read so far are still reachable.
            throw new java.lang.RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // Other I/O failures are wrapped in a new InvalidProtocolBufferException with the same
            // message text, so both kinds of failure reach callers in the same shape.
            throw new java.lang.RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          // MERGE_FROM_STREAM also ends here after falling through. The parsed data lives in this
          // instance, not in the returned object.
          return DEFAULT_INSTANCE;
        }
        // Creates the parser at most once, using double-checked locking. The volatile PARSER is
        // read without a lock first and checked again under the class lock, so two threads calling
        // for the first time still build only one parser.
        case GET_PARSER: {
          com.google.protobuf.Parser<Level> parser = PARSER;
          if (parser == null) {
            synchronized (Level.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<Level>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      }
      throw new UnsupportedOperationException();
    }


    /**
     * Created once when the class loads, with both lists empty; newBuilder, the parsers and
     * getDefaultInstance all start from this one object.
     */
    private static final Level DEFAULT_INSTANCE = new Level();

    public static Level getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Filled in lazily by GET_PARSER. It is volatile so that a parser published by one thread is
     * seen fully built by others.
     */
    private static volatile com.google.protobuf.Parser<Level> PARSER;

    public static com.google.protobuf.Parser<Level> parser() {
      // getParserForType is answered by the GET_PARSER case of dynamicMethod, so this returns the
      // single cached parser.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * <pre>
   *颜色类型
   * </pre>
   *
   * Protobuf enum {@code ColorType}
   */
  public enum ColorType
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <pre>
     *红
     * </pre>
     *
     * <code>RED = 0;</code>
     */
    RED(0),
    /**
     * <pre>
     *紫
     * </pre>
     *
     * <code>PURPLE = 1;</code>
     */
    PURPLE(1),
    /**
     * <pre>
     *浅蓝
     * </pre>
     *
     * <code>CBLUE = 2;</code>
     */
    CBLUE(2),
    /**
     * <pre>
     *绿
     * </pre>
     *
     * <code>GREEN = 3;</code>
     */
    GREEN(3),
    /**
     * <pre>
     *橙
     * </pre>
     *
     * <code>ORANGE = 4;</code>
     */
    ORANGE(4),
    /**
     * <pre>
     *深蓝
     * </pre>
     *
     * <code>DBLUE = 5;</code>
     */
    DBLUE(5),
    /**
     * <pre>
     *铁块
     * </pre>
     *
     * <code>IRON = 6;</code>
     */
    IRON(6),
    /**
     * <pre>
     *水晶块
     * </pre>
     *
     * <code>CRYSTAL = 7;</code>
     */
    CRYSTAL(7),
    /**
     * <pre>
     *空洞或空
     * </pre>
     *
     * <code>HOLE = 8;</code>
     */
    HOLE(8),
    /**
     * <pre>
     *随机
     * </pre>
     *
     * <code>RANDOMCOLOR = 9;</code>
     */
    RANDOMCOLOR(9),
    /**
     * <pre>
     *云朵
     * </pre>
     *
     * <code>CLOUD = 10;</code>
     */
    CLOUD(10),
    /**
     * <pre>
     *木板
     * </pre>
     *
     * <code>WOOD = 11;</code>
     */
    WOOD(11),
    /**
     * <pre>
     *间隔空洞
     * </pre>
     *
     * <code>INTERVALHOLE = 12;</code>
     */
    INTERVALHOLE(12),
    /**
     * The numbers 0 to 12 run without gaps. The parse loops and getters depend on forNumber below
     * knowing each of them, so a new constant needs a matching forNumber case and a _VALUE
     * constant.
     */
    ;

    /**
     * <pre>
     *红
     * </pre>
     *
     * <code>RED = 0;</code>
     */
    public static final int RED_VALUE = 0;
    /**
     * <pre>
     *紫
     * </pre>
     *
     * <code>PURPLE = 1;</code>
     */
    public static final int PURPLE_VALUE = 1;
    /**
     * <pre>
     *浅蓝
     * </pre>
     *
     * <code>CBLUE = 2;</code>
     */
    public static final int CBLUE_VALUE = 2;
    /**
     * <pre>
     *绿
     * </pre>
     *
     * <code>GREEN = 3;</code>
     */
    public static final int GREEN_VALUE = 3;
    /**
     * <pre>
     *橙
     * </pre>
     *
     * <code>ORANGE = 4;</code>
     */
    public static final int ORANGE_VALUE = 4;
    /**
     * <pre>
     *深蓝
     * </pre>
     *
     * <code>DBLUE = 5;</code>
     */
    public static final int DBLUE_VALUE = 5;
    /**
     * <pre>
     *铁块
     * </pre>
     *
     * <code>IRON = 6;</code>
     */
    public static final int IRON_VALUE = 6;
    /**
     * <pre>
     *水晶块
     * </pre>
     *
     * <code>CRYSTAL = 7;</code>
     */
    public static final int CRYSTAL_VALUE = 7;
    /**
     * <pre>
     *空洞或空
     * </pre>
     *
     * <code>HOLE = 8;</code>
     */
    public static final int HOLE_VALUE = 8;
    /**
     * <pre>
     *随机
     * </pre>
     *
     * <code>RANDOMCOLOR = 9;</code>
     */
    public static final int RANDOMCOLOR_VALUE = 9;
    /**
     * <pre>
     *云朵
     * </pre>
     *
     * <code>CLOUD = 10;</code>
     */
    public static final int CLOUD_VALUE = 10;
    /**
     * <pre>
     *木板
     * </pre>
     *
     * <code>WOOD = 11;</code>
     */
    public static final int WOOD_VALUE = 11;
    /**
     * <pre>
     *间隔空洞
     * </pre>
     *
     * <code>INTERVALHOLE = 12;</code>
     */
    public static final int INTERVALHOLE_VALUE = 12;


    /**
     * Returns the wire number given in the constructor, not the ordinal; the setters and writeTo
     * store and write this number.
     */
    @java.lang.Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static ColorType valueOf(int value) {
      // Delegates to forNumber, so an unknown number also gives null here.
      return forNumber(value);
    }

    /**
     * Returns null rather than throwing for any number outside 0 to 12, for example 13 or -1. The
     * parse loops then send the value to the unknown fields, and the getters substitute RED.
     */
    public static ColorType forNumber(int value) {
      switch (value) {
        case 0: return RED;
        case 1: return PURPLE;
        case 2: return CBLUE;
        case 3: return GREEN;
        case 4: return ORANGE;
        case 5: return DBLUE;
        case 6: return IRON;
        case 7: return CRYSTAL;
        case 8: return HOLE;
        case 9: return RANDOMCOLOR;
        case 10: return CLOUD;
        case 11: return WOOD;
        case 12: return INTERVALHOLE;
        default: return null;
      }
    }

    /**
     * Exposes the lookup as an EnumLiteMap for library code that resolves numbers without knowing
     * this enum; it gives the same null for unknown numbers.
     */
    public static com.google.protobuf.Internal.EnumLiteMap<ColorType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        ColorType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<ColorType>() {
            @java.lang.Override
            public ColorType findValueByNumber(int number) {
              return ColorType.forNumber(number);
            }
          };


    /**
     * Wire number of the constant, fixed by the constructor.
     */
    private final int value;

    private ColorType(int value) {
      this.value = value;
    }
  }

  /**
   * Read-only interface shared by Level and Level.Builder, so code that only reads can accept
   * either a finished message or a builder in progress.
   */
  public interface LevelOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     *小球
     * </pre>
     *
     * <code>repeated .Bubble bubble = 1;</code>
     */
    java.util.List<Bubble> 
        getBubbleList();
    /**
     * <pre>
     *小球
     * </pre>
     *
     * <code>repeated .Bubble bubble = 1;</code>
     */
    Bubble getBubble(int index);
    /**
     * <pre>
     *小球
     * </pre>
     *
     * <code>repeated .Bubble bubble = 1;</code>
     */
    int getBubbleCount();

    /**
     * <pre>
     *所有颜色类型
     * </pre>
     *
     * <code>repeated .ColorType allColorType = 2;</code>
     */
    java.util.List<ColorType> getAllColorTypeList();
    /**
     * <pre>
     *所有颜色类型
     * </pre>
     *
     * <code>repeated .ColorType allColorType = 2;</code>
     */
    int getAllColorTypeCount();
    /**
     * <pre>
     *所有颜色类型
     * </pre>
     *
     * <code>repeated .ColorType allColorType = 2;</code>
     */
    ColorType getAllColorType(int index);
  }
  /**
   * <pre>
   *小球信息
   * </pre>
   *
   * Protobuf type {@code Bubble}
   */
  public  static final class Bubble extends
      com.google.protobuf.GeneratedMessageLite<
          Bubble, Bubble.Builder> implements
      BubbleOrBuilder {
    /**
     * Sets the booleans to false explicitly. With the int fields at 0 and bitField0_ at 0, a fresh
     * Bubble reports every has method false.
     */
    private Bubble() {
      isChangeColor_ = false;
      isHoleShow_ = false;
      isChain_ = false;
      isDye_ = false;
    }
    /**
     * Presence bits, one per field in field-number order: 0x1 colorType, 0x2 h, 0x4 l, 0x8
     * ghostType, 0x10 isChangeColor, 0x20 isHoleShow, 0x40 woodNum, 0x80 isSubOrAdd, 0x100
     * isChain, 0x200 isDye. A field is written only when its bit is set, so an explicitly set 0 or
     * false is still serialized.
     */
    private int bitField0_;
    public static final int COLORTYPE_FIELD_NUMBER = 1;
    /**
     * Raw wire number of the color; it stays 0 when the field is absent.
     */
    private int colorType_;
    /**
     * <pre>
     *颜色类型
     * </pre>
     *
     * <code>optional .ColorType colorType = 1;</code>
     */
    @java.lang.Override
    public boolean hasColorType() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <pre>
     *颜色类型
     * </pre>
     *
     * <code>optional .ColorType colorType = 1;</code>
     */
    @java.lang.Override
    public ColorType getColorType() {
      // Converts the stored number. When the field is absent colorType_ is 0, so this returns RED
      // just as for an explicit RED, and only hasColorType tells the two apart.
      ColorType result = ColorType.forNumber(colorType_);
      return result == null ? ColorType.RED : result;
    }
    /**
     * <pre>
     *颜色类型
     * </pre>
     *
     * <code>optional .ColorType colorType = 1;</code>
     */
    private void setColorType(ColorType value) {
      // Rejects null before either the bit or the value changes.
      if (value == null) {
        throw new NullPointerException();
      }
      // Sets the presence bit and stores the number; writeTo and the VISIT merge both read these
      // two together.
      bitField0_ |= 0x00000001;
      colorType_ = value.getNumber();
      }
    /**
     * <pre>
     *颜色类型
     * </pre>
     *
     * <code>optional .ColorType colorType = 1;</code>
     */
    private void clearColorType() {
      // Drops the bit and resets the value to 0, so a cleared field reads as RED and writeTo
      // leaves it out.
      bitField0_ = (bitField0_ & ~0x00000001);
      colorType_ = 0;
    }

    public static final int H_FIELD_NUMBER = 2;
    private int h_;
    /**
     * <code>optional int32 h = 2;</code>
     */
    @java.lang.Override
    public boolean hasH() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional int32 h = 2;</code>
     */
    @java.lang.Override
    public int getH() {
      // Returns 0 when the field is absent, the same as an explicit 0; hasH tells the two apart.
      return h_;
    }
    /**
     * <code>optional int32 h = 2;</code>
     */
    private void setH(int value) {
      // Any int is accepted, negatives included, with no range check.
      bitField0_ |= 0x00000002;
      h_ = value;
    }
    /**
     * <code>optional int32 h = 2;</code>
     */
    private void clearH() {
      bitField0_ = (bitField0_ & ~0x00000002);
      h_ = 0;
    }

    public static final int L_FIELD_NUMBER = 3;
    private int l_;
    /**
     * <code>optional int32 l = 3;</code>
     */
    @java.lang.Override
    public boolean hasL() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional int32 l = 3;</code>
     */
    @java.lang.Override
    public int getL() {
      return l_;
    }
    /**
     * <code>optional int32 l = 3;</code>
     */
    private void setL(int value) {
      bitField0_ |= 0x00000004;
      // l is set the same way as h: the bit and the value change together, and 0 stays a present
      // value while the bit is set.
      l_ = value;
    }
    /**
     * <code>optional int32 l = 3;</code>
     */
    private void clearL() {
      bitField0_ = (bitField0_ & ~0x00000004);
      l_ = 0;
    }

    public static final int GHOSTTYPE_FIELD_NUMBER = 4;
    /**
     * Plain int32 with no range check; any value from the stream or a setter is kept as given.
     */
    private int ghostType_;
    /**
     * <code>optional int32 ghostType = 4;</code>
     */
    @java.lang.Override
    public boolean hasGhostType() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>optional int32 ghostType = 4;</code>
     */
    @java.lang.Override
    public int getGhostType() {
      return ghostType_;
    }
    /**
     * <code>optional int32 ghostType = 4;</code>
     */
    private void setGhostType(int value) {
      bitField0_ |= 0x00000008;
      ghostType_ = value;
    }
    /**
     * <code>optional int32 ghostType = 4;</code>
     */
    private void clearGhostType() {
      bitField0_ = (bitField0_ & ~0x00000008);
      ghostType_ = 0;
    }

    public static final int ISCHANGECOLOR_FIELD_NUMBER = 5;
    /**
     * Defaults to false; getIsChangeColor cannot tell an unset field from an explicit false, and
     * hasIsChangeColor can.
     */
    private boolean isChangeColor_;
    /**
     * <code>optional bool isChangeColor = 5;</code>
     */
    @java.lang.Override
    public boolean hasIsChangeColor() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <code>optional bool isChangeColor = 5;</code>
     */
    @java.lang.Override
    public boolean getIsChangeColor() {
      return isChangeColor_;
    }
    /**
     * <code>optional bool isChangeColor = 5;</code>
     */
    private void setIsChangeColor(boolean value) {
      bitField0_ |= 0x00000010;
      isChangeColor_ = value;
    }
    /**
     * <code>optional bool isChangeColor = 5;</code>
     */
    private void clearIsChangeColor() {
      bitField0_ = (bitField0_ & ~0x00000010);
      isChangeColor_ = false;
    }

    public static final int ISHOLESHOW_FIELD_NUMBER = 6;
    private boolean isHoleShow_;
    /**
     * <pre>
     *空洞显示
     * </pre>
     *
     * <code>optional bool isHoleShow = 6;</code>
     */
    @java.lang.Override
    public boolean hasIsHoleShow() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    /**
     * <pre>
     *空洞显示
     * </pre>
     *
     * <code>optional bool isHoleShow = 6;</code>
     */
    @java.lang.Override
    public boolean getIsHoleShow() {
      return isHoleShow_;
    }
    /**
     * <pre>
     *空洞显示
     * </pre>
     *
     * <code>optional bool isHoleShow = 6;</code>
     */
    private void setIsHoleShow(boolean value) {
      bitField0_ |= 0x00000020;
      isHoleShow_ = value;
    }
    /**
     * <pre>
     *空洞显示
     * </pre>
     *
     * <code>optional bool isHoleShow = 6;</code>
     */
    private void clearIsHoleShow() {
      bitField0_ = (bitField0_ & ~0x00000020);
      isHoleShow_ = false;
    }

    public static final int WOODNUM_FIELD_NUMBER = 7;
    /**
     * Plain int32 with no bounds; a negative count is stored and written like any other value.
     */
    private int woodNum_;
    /**
     * <pre>
     *木板数量
     * </pre>
     *
     * <code>optional int32 woodNum = 7;</code>
     */
    @java.lang.Override
    public boolean hasWoodNum() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    /**
     * <pre>
     *木板数量
     * </pre>
     *
     * <code>optional int32 woodNum = 7;</code>
     */
    @java.lang.Override
    public int getWoodNum() {
      return woodNum_;
    }
    /**
     * <pre>
     *木板数量
     * </pre>
     *
     * <code>optional int32 woodNum = 7;</code>
     */
    private void setWoodNum(int value) {
      bitField0_ |= 0x00000040;
      woodNum_ = value;
    }
    /**
     * <pre>
     *木板数量
     * </pre>
     *
     * <code>optional int32 woodNum = 7;</code>
     */
    private void clearWoodNum() {
      bitField0_ = (bitField0_ & ~0x00000040);
      woodNum_ = 0;
    }

    public static final int ISSUBORADD_FIELD_NUMBER = 8;
    /**
     * Held as an int32, unlike the bool fields around it, so it can take any integer value, such
     * as 2 or -1.
     */
    private int isSubOrAdd_;
    /**
     * <code>optional int32 isSubOrAdd = 8;</code>
     */
    @java.lang.Override
    public boolean hasIsSubOrAdd() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    /**
     * <code>optional int32 isSubOrAdd = 8;</code>
     */
    @java.lang.Override
    public int getIsSubOrAdd() {
      return isSubOrAdd_;
    }
    /**
     * <code>optional int32 isSubOrAdd = 8;</code>
     */
    private void setIsSubOrAdd(int value) {
      bitField0_ |= 0x00000080;
      isSubOrAdd_ = value;
    }
    /**
     * <code>optional int32 isSubOrAdd = 8;</code>
     */
    private void clearIsSubOrAdd() {
      bitField0_ = (bitField0_ & ~0x00000080);
      isSubOrAdd_ = 0;
    }

    public static final int ISCHAIN_FIELD_NUMBER = 9;
    /**
     * Same presence scheme as the other bools: the bit 0x100 decides whether this field is written
     * at all.
     */
    private boolean isChain_;
    /**
     * <pre>
     *    有绳子
     * </pre>
     *
     * <code>optional bool isChain = 9;</code>
     */
    @java.lang.Override
    public boolean hasIsChain() {
      return ((bitField0_ & 0x00000100) == 0x00000100);
    }
    /**
     * <pre>
     *    有绳子
     * </pre>
     *
     * <code>optional bool isChain = 9;</code>
     */
    @java.lang.Override
    public boolean getIsChain() {
      return isChain_;
    }
    /**
     * <pre>
     *    有绳子
     * </pre>
     *
     * <code>optional bool isChain = 9;</code>
     */
    private void setIsChain(boolean value) {
      bitField0_ |= 0x00000100;
      isChain_ = value;
    }
    /**
     * <pre>
     *    有绳子
     * </pre>
     *
     * <code>optional bool isChain = 9;</code>
     */
    private void clearIsChain() {
      bitField0_ = (bitField0_ & ~0x00000100);
      isChain_ = false;
    }

    public static final int ISDYE_FIELD_NUMBER = 10;
    private boolean isDye_;
    /**
     * <code>optional bool isDye = 10;</code>
     */
    @java.lang.Override
    public boolean hasIsDye() {
      return ((bitField0_ & 0x00000200) == 0x00000200);
    }
    /**
     * <code>optional bool isDye = 10;</code>
     */
    @java.lang.Override
    public boolean getIsDye() {
      return isDye_;
    }
    /**
     * <code>optional bool isDye = 10;</code>
     */
    private void setIsDye(boolean value) {
      bitField0_ |= 0x00000200;
      isDye_ = value;
    }
    /**
     * <code>optional bool isDye = 10;</code>
     */
    private void clearIsDye() {
      bitField0_ = (bitField0_ & ~0x00000200);
      isDye_ = false;
    }

    /**
     * Writes the fields in ascending field number, each only when its presence bit is set, then
     * the unknown fields. For example, a Bubble with only h = 3 and isDye = true writes the bytes
     * 16, 3, 80, 1.
     */
    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeEnum(1, colorType_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt32(2, h_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeInt32(3, l_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeInt32(4, ghostType_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBool(5, isChangeColor_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeBool(6, isHoleShow_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeInt32(7, woodNum_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeInt32(8, isSubOrAdd_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        output.writeBool(9, isChain_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        output.writeBool(10, isDye_);
      }
      unknownFields.writeTo(output);
    }

    @java.lang.Override
    public int getSerializedSize() {
      // Uses the same -1 cache marker as Level; the tests below must stay identical to writeTo's,
      // or the predicted length would not match what is written.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // A color number from 0 to 12 costs one tag byte and one value byte.
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(1, colorType_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // A negative int32 is sign-extended to a ten-byte varint, so for example h = -1 costs 11
        // bytes with its tag, while h = 3 costs 2.
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(2, h_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(3, l_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(4, ghostType_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(5, isChangeColor_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(6, isHoleShow_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(7, woodNum_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(8, isSubOrAdd_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(9, isChain_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(10, isDye_);
      }
      // For the example with only h = 3 and isDye = true, the total is 2 + 2 = 4 bytes, matching
      // writeTo's output.
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static Bubble parseFrom(java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
    }
    public static Bubble parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
    }
    public static Bubble parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Bubble parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Bubble parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Bubble parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Bubble parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Bubble parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes as one Bubble.
     */
    public static Bubble parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Bubble parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Bubble parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Bubble parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from DEFAULT_INSTANCE, so the builder begins with no presence bits set.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Bubble prototype) {
      // The merge copies only the fields present in prototype, and their presence bits with them.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * <pre>
     *小球信息
     * </pre>
     *
     * Protobuf type {@code Bubble}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Bubble, Builder> implements
        BubbleOrBuilder {
      // Construct using Bubble.newBuilder()
      private Builder() {
        // The builder's own instance comes from DEFAULT_INSTANCE through NEW_MUTABLE_INSTANCE; the
        // setters below edit that instance.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       *颜色类型
       * </pre>
       *
       * <code>optional .ColorType colorType = 1;</code>
       */
      @java.lang.Override
      public boolean hasColorType() {
        return instance.hasColorType();
      }
      /**
       * <pre>
       *颜色类型
       * </pre>
       *
       * <code>optional .ColorType colorType = 1;</code>
       */
      @java.lang.Override
      public ColorType getColorType() {
        return instance.getColorType();
      }
      /**
       * <pre>
       *颜色类型
       * </pre>
       *
       * <code>optional .ColorType colorType = 1;</code>
       */
      public Builder setColorType(ColorType value) {
        // copyOnWrite comes first so a Bubble already returned by build() is not changed; the null
        // check happens afterwards, in the instance method.
        copyOnWrite();
        instance.setColorType(value);
        return this;
      }
      /**
       * <pre>
       *颜色类型
       * </pre>
       *
       * <code>optional .ColorType colorType = 1;</code>
       */
      public Builder clearColorType() {
        copyOnWrite();
        instance.clearColorType();
        return this;
      }

      /**
       * <code>optional int32 h = 2;</code>
       */
      @java.lang.Override
      public boolean hasH() {
        return instance.hasH();
      }
      /**
       * <code>optional int32 h = 2;</code>
       */
      @java.lang.Override
      public int getH() {
        return instance.getH();
      }
      /**
       * <code>optional int32 h = 2;</code>
       */
      public Builder setH(int value) {
        copyOnWrite();
        // Returns this so calls can be chained, for example newBuilder().setH(2).setL(5).build().
        instance.setH(value);
        return this;
      }
      /**
       * <code>optional int32 h = 2;</code>
       */
      public Builder clearH() {
        copyOnWrite();
        instance.clearH();
        return this;
      }

      /**
       * <code>optional int32 l = 3;</code>
       */
      @java.lang.Override
      public boolean hasL() {
        return instance.hasL();
      }
      /**
       * <code>optional int32 l = 3;</code>
       */
      @java.lang.Override
      public int getL() {
        return instance.getL();
      }
      /**
       * <code>optional int32 l = 3;</code>
       */
      public Builder setL(int value) {
        copyOnWrite();
        instance.setL(value);
        return this;
      }
      /**
       * <code>optional int32 l = 3;</code>
       */
      public Builder clearL() {
        copyOnWrite();
        instance.clearL();
        return this;
      }

      /**
       * <code>optional int32 ghostType = 4;</code>
       */
      @java.lang.Override
      public boolean hasGhostType() {
        return instance.hasGhostType();
      }
      /**
       * <code>optional int32 ghostType = 4;</code>
       */
      @java.lang.Override
      public int getGhostType() {
        return instance.getGhostType();
      }
      /**
       * <code>optional int32 ghostType = 4;</code>
       */
      public Builder setGhostType(int value) {
        copyOnWrite();
        instance.setGhostType(value);
        return this;
      }
      /**
       * <code>optional int32 ghostType = 4;</code>
       */
      public Builder clearGhostType() {
        copyOnWrite();
        // Clearing also goes through copyOnWrite, so a built Bubble keeps its ghostType and its
        // presence bit.
        instance.clearGhostType();
        return this;
      }

      /**
       * <code>optional bool isChangeColor = 5;</code>
       */
      @java.lang.Override
      public boolean hasIsChangeColor() {
        return instance.hasIsChangeColor();
      }
      /**
       * <code>optional bool isChangeColor = 5;</code>
       */
      @java.lang.Override
      public boolean getIsChangeColor() {
        return instance.getIsChangeColor();
      }
      /**
       * <code>optional bool isChangeColor = 5;</code>
       */
      public Builder setIsChangeColor(boolean value) {
        copyOnWrite();
        instance.setIsChangeColor(value);
        return this;
      }
      /**
       * <code>optional bool isChangeColor = 5;</code>
       */
      public Builder clearIsChangeColor() {
        copyOnWrite();
        instance.clearIsChangeColor();
        return this;
      }

      /**
       * <pre>
       *空洞显示
       * </pre>
       *
       * <code>optional bool isHoleShow = 6;</code>
       */
      @java.lang.Override
      public boolean hasIsHoleShow() {
        return instance.hasIsHoleShow();
      }
      /**
       * <pre>
       *空洞显示
       * </pre>
       *
       * <code>optional bool isHoleShow = 6;</code>
       */
      @java.lang.Override
      public boolean getIsHoleShow() {
        return instance.getIsHoleShow();
      }
      /**
       * <pre>
       *空洞显示
       * </pre>
       *
       * <code>optional bool isHoleShow = 6;</code>
       */
      public Builder setIsHoleShow(boolean value) {
        copyOnWrite();
        instance.setIsHoleShow(value);
        return this;
      }
      /**
       * <pre>
       *空洞显示
       * </pre>
       *
       * <code>optional bool isHoleShow = 6;</code>
       */
      public Builder clearIsHoleShow() {
        copyOnWrite();
        instance.clearIsHoleShow();
        return this;
      }

      /**
       * <pre>
       *木板数量
       * </pre>
       *
       * <code>optional int32 woodNum = 7;</code>
       */
      @java.lang.Override
      public boolean hasWoodNum() {
        return instance.hasWoodNum();
      }
      /**
       * <pre>
       *木板数量
       * </pre>
       *
       * <code>optional int32 woodNum = 7;</code>
       */
      @java.lang.Override
      public int getWoodNum() {
        return instance.getWoodNum();
      }
      /**
       * <pre>
       *木板数量
       * </pre>
       *
       * <code>optional int32 woodNum = 7;</code>
       */
      public Builder setWoodNum(int value) {
        copyOnWrite();
        instance.setWoodNum(value);
        return this;
      }
      /**
       * <pre>
       *木板数量
       * </pre>
       *
       * <code>optional int32 woodNum = 7;</code>
       */
      public Builder clearWoodNum() {
        copyOnWrite();
        instance.clearWoodNum();
        return this;
      }

      /**
       * <code>optional int32 isSubOrAdd = 8;</code>
       */
      @java.lang.Override
      public boolean hasIsSubOrAdd() {
        return instance.hasIsSubOrAdd();
      }
      /**
       * <code>optional int32 isSubOrAdd = 8;</code>
       */
      @java.lang.Override
      public int getIsSubOrAdd() {
        return instance.getIsSubOrAdd();
      }
      /**
       * <code>optional int32 isSubOrAdd = 8;</code>
       */
      public Builder setIsSubOrAdd(int value) {
        copyOnWrite();
        instance.setIsSubOrAdd(value);
        return this;
      }
      /**
       * <code>optional int32 isSubOrAdd = 8;</code>
       */
      public Builder clearIsSubOrAdd() {
        copyOnWrite();
        instance.clearIsSubOrAdd();
        return this;
      }

      /**
       * <pre>
       *    有绳子
       * </pre>
       *
       * <code>optional bool isChain = 9;</code>
       */
      @java.lang.Override
      public boolean hasIsChain() {
        return instance.hasIsChain();
      }
      /**
       * <pre>
       *    有绳子
       * </pre>
       *
       * <code>optional bool isChain = 9;</code>
       */
      @java.lang.Override
      public boolean getIsChain() {
        return instance.getIsChain();
      }
      /**
       * <pre>
       *    有绳子
       * </pre>
       *
       * <code>optional bool isChain = 9;</code>
       */
      public Builder setIsChain(boolean value) {
        copyOnWrite();
        instance.setIsChain(value);
        return this;
      }
      /**
       * <pre>
       *    有绳子
       * </pre>
       *
       * <code>optional bool isChain = 9;</code>
       */
      public Builder clearIsChain() {
        copyOnWrite();
        instance.clearIsChain();
        return this;
      }

      /**
       * <code>optional bool isDye = 10;</code>
       */
      @java.lang.Override
      public boolean hasIsDye() {
        return instance.hasIsDye();
      }
      /**
       * <code>optional bool isDye = 10;</code>
       */
      @java.lang.Override
      public boolean getIsDye() {
        return instance.getIsDye();
      }
      /**
       * <code>optional bool isDye = 10;</code>
       */
      public Builder setIsDye(boolean value) {
        copyOnWrite();
        instance.setIsDye(value);
        return this;
      }
      /**
       * <code>optional bool isDye = 10;</code>
       */
      public Builder clearIsDye() {
        copyOnWrite();
        instance.clearIsDye();
        return this;
      }
    }
    /**
     * Same dispatch as Level's dynamicMethod. Bubble's cases differ in MAKE_IMMUTABLE, VISIT and
     * the parse loop.
     */
    @java.lang.Override
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Bubble();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // Returns a non-null value for every Bubble because none of its fields is required.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // Nothing needs freezing: every field is a primitive, so returning null is enough.
        case MAKE_IMMUTABLE: {
          return null;
        }
        // Passes each field's presence flag and value for both messages, so the visitor decides
        // field by field. When merging, a field present in other overwrites this message's value.
        case VISIT: {
          com.google.protobuf.GeneratedMessageLite.Visitor visitor =
              (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
          Bubble other = (Bubble) arg1;
          colorType_ = visitor.visitInt(hasColorType(), colorType_,
              other.hasColorType(), other.colorType_);
          h_ = visitor.visitInt(hasH(), h_,
              other.hasH(), other.h_);
          l_ = visitor.visitInt(hasL(), l_,
              other.hasL(), other.l_);
          ghostType_ = visitor.visitInt(hasGhostType(), ghostType_,
              other.hasGhostType(), other.ghostType_);
          isChangeColor_ = visitor.visitBoolean(hasIsChangeColor(), isChangeColor_,
              other.hasIsChangeColor(), other.isChangeColor_);
          isHoleShow_ = visitor.visitBoolean(hasIsHoleShow(), isHoleShow_,
              other.hasIsHoleShow(), other.isHoleShow_);
          woodNum_ = visitor.visitInt(hasWoodNum(), woodNum_,
              other.hasWoodNum(), other.woodNum_);
          isSubOrAdd_ = visitor.visitInt(hasIsSubOrAdd(), isSubOrAdd_,
              other.hasIsSubOrAdd(), other.isSubOrAdd_);
          isChain_ = visitor.visitBoolean(hasIsChain(), isChain_,
              other.hasIsChain(), other.isChain_);
          isDye_ = visitor.visitBoolean(hasIsDye(), isDye_,
              other.hasIsDye(), other.isDye_);
          // Only a merge unites the presence bits, so fields taken from other count as present
          // afterwards. For example, this with 0x2 (h) merged with other holding 0x204 (l and
          // isDye) ends with 0x206. Any other visitor leaves the bits alone.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        // A field that appears more than once in the stream is overwritten each time, so the last
        // value wins; for example, h sent as 1 and then 7 ends as 7.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          if (extensionRegistry == null) {
            throw new java.lang.NullPointerException();
          }
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 8 is field 1 as a varint (1 << 3 | 0). An unknown color number goes to the
                // unknown fields and leaves colorType_ and its bit untouched, so an earlier valid
                // color survives.
                case 8: {
                  int rawValue = input.readEnum();
                  ColorType value = ColorType.forNumber(rawValue);
                  if (value == null) {
                    super.mergeVarintField(1, rawValue);
                  } else {
                    bitField0_ |= 0x00000001;
                    colorType_ = rawValue;
                  }
                  break;
                }
                // Tags 16 through 80, in steps of 8, are fields 2 through 10 as varints (field <<
                // 3). Each case sets its presence bit and then reads the value.
                case 16: {
                  bitField0_ |= 0x00000002;
                  h_ = input.readInt32();
                  break;
                }
                case 24: {
                  bitField0_ |= 0x00000004;
                  l_ = input.readInt32();
                  break;
                }
                case 32: {
                  bitField0_ |= 0x00000008;
                  ghostType_ = input.readInt32();
                  break;
                }
                case 40: {
                  bitField0_ |= 0x00000010;
                  // readBool treats any nonzero varint as true, so 1 and 2 both read as true.
                  isChangeColor_ = input.readBool();
                  break;
                }
                case 48: {
                  bitField0_ |= 0x00000020;
                  isHoleShow_ = input.readBool();
                  break;
                }
                case 56: {
                  bitField0_ |= 0x00000040;
                  woodNum_ = input.readInt32();
                  break;
                }
                case 64: {
                  bitField0_ |= 0x00000080;
                  isSubOrAdd_ = input.readInt32();
                  break;
                }
                case 72: {
                  bitField0_ |= 0x00000100;
                  isChain_ = input.readBool();
                  break;
                }
                case 80: {
                  bitField0_ |= 0x00000200;
                  isDye_ = input.readBool();
                  break;
                }
                // Unknown tags, and known field numbers with another wire type, are kept as
                // unknown fields and written back by writeTo. For example, tag 18, which is field
                // 2 in length-delimited form, lands here.
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Wraps the parse error with the partly filled Bubble attached, as Level's loop does.
            throw new java.lang.RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new java.lang.RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          // Also reached by falling through from MERGE_FROM_STREAM; the parsed values are in this
          // instance, not in the returned one.
          return DEFAULT_INSTANCE;
        }
        // Same lazy, lock-guarded creation as Level's parser, but it locks on Bubble.class.
        case GET_PARSER: {
          com.google.protobuf.Parser<Bubble> parser = PARSER;
          if (parser == null) {
            synchronized (Bubble.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<Bubble>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      }
      throw new UnsupportedOperationException();
    }


    /**
     * Every field is 0 or false and no presence bit is set, so getColorType on this instance
     * returns RED and every has method returns false.
     */
    private static final Bubble DEFAULT_INSTANCE = new Bubble();

    public static Bubble getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Created on first use by GET_PARSER and shared afterwards; volatile for the same reason as
     * Level's PARSER.
     */
    private static volatile com.google.protobuf.Parser<Bubble> PARSER;

    public static com.google.protobuf.Parser<Bubble> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read interface shared by Bubble and its Builder. For each field there is a has method for
   * presence and a get method that returns 0, false or RED when the field is absent.
   */
  public interface BubbleOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     *颜色类型
     * </pre>
     *
     * <code>optional .ColorType colorType = 1;</code>
     */
    boolean hasColorType();
    /**
     * <pre>
     *颜色类型
     * </pre>
     *
     * <code>optional .ColorType colorType = 1;</code>
     */
    ColorType getColorType();

    /**
     * <code>optional int32 h = 2;</code>
     */
    boolean hasH();
    /**
     * <code>optional int32 h = 2;</code>
     */
    int getH();

    /**
     * <code>optional int32 l = 3;</code>
     */
    boolean hasL();
    /**
     * <code>optional int32 l = 3;</code>
     */
    int getL();

    /**
     * <code>optional int32 ghostType = 4;</code>
     */
    boolean hasGhostType();
    /**
     * <code>optional int32 ghostType = 4;</code>
     */
    int getGhostType();

    /**
     * <code>optional bool isChangeColor = 5;</code>
     */
    boolean hasIsChangeColor();
    /**
     * <code>optional bool isChangeColor = 5;</code>
     */
    boolean getIsChangeColor();

    /**
     * <pre>
     *空洞显示
     * </pre>
     *
     * <code>optional bool isHoleShow = 6;</code>
     */
    boolean hasIsHoleShow();
    /**
     * <pre>
     *空洞显示
     * </pre>
     *
     * <code>optional bool isHoleShow = 6;</code>
     */
    boolean getIsHoleShow();

    /**
     * <pre>
     *木板数量
     * </pre>
     *
     * <code>optional int32 woodNum = 7;</code>
     */
    boolean hasWoodNum();
    /**
     * <pre>
     *木板数量
     * </pre>
     *
     * <code>optional int32 woodNum = 7;</code>
     */
    int getWoodNum();

    /**
     * <code>optional int32 isSubOrAdd = 8;</code>
     */
    boolean hasIsSubOrAdd();
    /**
     * <code>optional int32 isSubOrAdd = 8;</code>
     */
    int getIsSubOrAdd();

    /**
     * <pre>
     *    有绳子
     * </pre>
     *
     * <code>optional bool isChain = 9;</code>
     */
    boolean hasIsChain();
    /**
     * <pre>
     *    有绳子
     * </pre>
     *
     * <code>optional bool isChain = 9;</code>
     */
    boolean getIsChain();

    /**
     * <code>optional bool isDye = 10;</code>
     */
    boolean hasIsDye();
    /**
     * <code>optional bool isDye = 10;</code>
     */
    boolean getIsDye();
  }
}
