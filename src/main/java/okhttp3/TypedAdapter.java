/*
 * One class implements callbacks from gRPC, RxJava, protobuf and this package, so a single
 * instance can act as an identity function, an empty action, a byte-copying read step, a provider
 * priority source, a default-port source or an enum converter. The classId field is set only by
 * the constructors and read only by toString, so it changes the printed name and none of the
 * callbacks. The static methods are independent bounds checks and a capacity-growth rule for list
 * code.
 */
package okhttp3;

import _COROUTINE._BOUNDARY$$Strings;

import com.google.protobuf.Internal$ListAdapter$Converter;

import gateway.v1.DiagnosticEventRequestOuterClass$DiagnosticEventType;

import io.grpc.ManagedChannelProvider;
import io.grpc.ServiceProviders$PriorityAccessor;
import io.grpc.internal.CompositeReadableBuffer$NoThrowReadOperation;
import io.grpc.internal.ManagedChannelImplBuilder$ChannelBuilderDefaultPortProvider;
import io.grpc.internal.ReadableBuffer;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

public final class TypedAdapter implements Internal$ListAdapter$Converter, ServiceProviders$PriorityAccessor, CompositeReadableBuffer$NoThrowReadOperation, ManagedChannelImplBuilder$ChannelBuilderDefaultPortProvider, Action, Function, Dns {
    /**
     * Reading it, toString names 14 and 15 and treats every other value alike.
     */
    public int classId;

    public TypedAdapter() {
        this.classId = 8;
    }

    public TypedAdapter(int classId) {
        this.classId = classId;
    }

    // Known ids 3-7 and 16-22 are kept, anything else becomes 1
    public TypedAdapter(int classId, int ignored) {
        this((classId >= 3 && classId <= 7) || (classId >= 16 && classId <= 22) ? classId : 1);
    }

    /**
     * Always stores 9, whatever is passed.
     */
    public TypedAdapter(SyntheticUtils ignored) {
        this(9);
    }

    /**
     * Delegates to the no-argument constructor, so it stores 8.
     */
    public TypedAdapter(Object ignored) {
        this();
    }

    /**
     * Valid element indexes run from 0 to size - 1; with size 3, index 3 fails here.
     */
    public static void checkElementIndex$kotlin_stdlib(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(_BOUNDARY$$Strings.concat("index: ", index, ", size: ", size));
        }
    }

    /**
     * Unlike the element check, index == size is allowed, as a position one past the end; with
     * size 3, index 3 passes.
     */
    public static void checkPositionIndex$kotlin_stdlib(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(_BOUNDARY$$Strings.concat("index: ", index, ", size: ", size));
        }
    }

    /**
     * Bounds are checked before order, so (2, 5, size 3) throws IndexOutOfBoundsException while
     * (2, 1, size 3) throws IllegalArgumentException.
     */
    public static void checkRangeIndexes$kotlin_stdlib(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException(_BOUNDARY$$Strings.concatBuilder("fromIndex: ", fromIndex, ", toIndex: ",
                    toIndex, ", size: ").append(size).toString());
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException(_BOUNDARY$$Strings.concat("fromIndex: ", fromIndex, " > toIndex: ",
                    toIndex));
        }
    }

    // Grows by half, at least to minCapacity, capped near the maximum array size
    public static int newCapacity$kotlin_stdlib(int oldCapacity, int minCapacity) {
        // For example, old 10 gives 15, which is kept when minCapacity is 11 and replaced by 20
        // when minCapacity is 20.
        int newCapacity = oldCapacity + (oldCapacity >> 1);
        // Comparing differences instead of values keeps these checks right even when the growth
        // sum overflows to a negative number.
        if (newCapacity - minCapacity < 0) {
            newCapacity = minCapacity;
        }
        if (newCapacity - 2147483639 > 0) {
            if (minCapacity > 2147483639) {
                newCapacity = Integer.MAX_VALUE;
            } else {
                newCapacity = 2147483639;
            }
        }
        return newCapacity;
    }

    @Override // io.grpc.internal.CompositeReadableBuffer$NoThrowReadOperation
    public final int read(ReadableBuffer readableBuffer, int i, Object obj, int i2) {
        readableBuffer.readBytes(i2, (byte[]) obj, i);
        return i + i2;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
    }

    @Override
    public final String toString() {
        switch (this.classId) {
            case 14:
                return "EmptyAction";
            case 15:
                return "IdentityFunction";
            default:
                return super.toString();
        }
    }

    @Override // io.grpc.internal.ManagedChannelImplBuilder$ChannelBuilderDefaultPortProvider
    public final int getDefaultPort() {
        return 443;
    }

    @Override // io.grpc.ServiceProviders$PriorityAccessor
    public final int getPriority(Object obj) {
        // The argument must be a ManagedChannelProvider, otherwise the cast throws
        // ClassCastException.
        return ((ManagedChannelProvider) obj).priority();
    }

    @Override // io.grpc.ServiceProviders$PriorityAccessor
    public final boolean isAvailable(Object obj) {
        return ((ManagedChannelProvider) obj).isAvailable();
    }

    @Override // okhttp3.Dns, io.reactivex.functions.Function
    public final Object apply(Object obj) {
        return obj;
    }

    @Override // com.google.protobuf.Internal$ListAdapter$Converter
    public final DiagnosticEventRequestOuterClass$DiagnosticEventType convert(Object obj) {
        // obj must be an Integer; a number with no matching constant maps to UNRECOGNIZED instead
        // of null.
        DiagnosticEventRequestOuterClass$DiagnosticEventType forNumber = DiagnosticEventRequestOuterClass$DiagnosticEventType.forNumber(((Integer) obj).intValue());
        return forNumber == null ? DiagnosticEventRequestOuterClass$DiagnosticEventType.UNRECOGNIZED : forNumber;
    }
}
