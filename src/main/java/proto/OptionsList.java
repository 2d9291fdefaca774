package proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.Collections;
import java.util.List;

public final class OptionsList extends GeneratedMessageLite
        <OptionsList, OptionsList.Builder>
        implements MessageLiteOrBuilder {

    public static final int OPTIONS_FIELD_NUMBER = 1;

    private Internal.ProtobufList<Option> options_ =
            emptyProtobufList();

    public static OptionsList defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void addAllOptions(OptionsList instance, Iterable<? extends Option> values) {
        Internal.ProtobufList<Option> list = instance.options_;
        if (!list.isModifiable()) {
            instance.options_ = GeneratedMessageLite.mutableCopy(list);
        }
        AbstractMessageLite.addAll(values, instance.options_);
    }

    public final List<Option> getOptionsList() {
        return options_;
    }

    public static Builder newOptionsBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new OptionsList();
            }
            case NEW_BUILDER: {
                return new OptionsList.Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "options_",
                        Option.class,
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000" +
                                "\u0001\u001b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<OptionsList> parser = PARSER;
                if (parser == null) {
                    synchronized (OptionsList.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<OptionsList>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    OptionsList, OptionsList.Builder>
            implements MessageLiteOrBuilder {
        public Builder() {
            super(defaultInstance());
        }

        public void addAllOptions(Iterable<? extends Option> values) {
            copyOnWrite();
            OptionsList.addAllOptions(instance, values);
        }

        public List<Option> getOptionsList() {
            return Collections.unmodifiableList(
                    ((OptionsList) instance).getOptionsList());
        }
    }

    private static final OptionsList DEFAULT_INSTANCE;

    static {
        OptionsList defaultInstance = new OptionsList();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.
                registerDefaultInstance(OptionsList.class, defaultInstance);
    }

    private static volatile Parser<OptionsList> PARSER;

}
