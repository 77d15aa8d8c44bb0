/*
 * Static helpers that share no state: switch tables that turn small 1-based int codes into
 * constant names, string builders, single-element iterators over fixed coroutine implementations,
 * map copies, a Parcel reader, and a null-parameter check. Each method stands alone, except that
 * checkNonNullParameter builds its message with newStringBuilder. Callers pass codes starting at
 * 1; out-of-range codes make the name methods return the text "null" rather than a null reference.
 */
package okhttp3;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.drive.events.zzi;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzcbn;
import com.google.android.gms.internal.ads.zzez;
import com.google.firebase.encoders.proto.AtProtobuf$ProtobufImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceConfigurationError;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public abstract class SyntheticUtils {
    /**
     * Returns the code unchanged for 1 to 4; any other value reaches throw null, which raises a
     * NullPointerException.
     */
    public static int getId(final int n) {
        switch (n) {
            default: {
                throw null;
            }
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            case 3: {
                return 3;
            }
            case 4: {
                return 4;
            }
        }
    }
    
    /**
     * String.valueOf turns a null s into the four-letter text "null", so ("ab", 3) gives 5 and
     * (null, 3) gives 7.
     */
    public static int lengthPlusOffset(final String s, final int n) {
        return String.valueOf(s).length() + n;
    }
    
    /**
     * Yields exactly one AndroidDispatcherFactory. A failure while constructing it is rethrown as
     * ServiceConfigurationError, the same error type a ServiceLoader raises for a broken provider.
     */
    public static Iterator loadDispatcherFactories() {
        try {
            return Arrays.asList(new MainDispatcherFactory[] { new AndroidDispatcherFactory() }).iterator();
        }
        catch (final Throwable t) {
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
    }
    
    /**
     * Code 0, negative codes and anything above 4 fall to the default "null" string.
     */
    public static String statusToString(final int n) {
        switch (n) {
            default: {
                return "null";
            }
            case 1: {
                return "OK";
            }
            case 2: {
                return "TRANSIENT_ERROR";
            }
            case 3: {
                return "FATAL_ERROR";
            }
            case 4: {
                return "INVALID_PAYLOAD";
            }
        }
    }
    
    public static String stateToString(final int n) {
        switch (n) {
            default: {
                return "null";
            }
            case 1: {
                return "IDLE";
            }
            case 2: {
                return "QUEUING";
            }
            case 3: {
                return "QUEUED";
            }
            case 4: {
                return "RUNNING";
            }
        }
    }
    
    /**
     * Ten token kinds numbered 1 to 10 in declaration order; for example 5 gives "NAME" and 11
     * gives "null".
     */
    public static String tokenTypeToString(final int n) {
        switch (n) {
            default: {
                return "null";
            }
            case 1: {
                return "BEGIN_ARRAY";
            }
            case 2: {
                return "END_ARRAY";
            }
            case 3: {
                return "BEGIN_OBJECT";
            }
            case 4: {
                return "END_OBJECT";
            }
            case 5: {
                return "NAME";
            }
            case 6: {
                return "STRING";
            }
            case 7: {
                return "NUMBER";
            }
            case 8: {
                return "BOOLEAN";
            }
            case 9: {
                return "NULL";
            }
            case 10: {
                return "END_DOCUMENT";
            }
        }
    }
    
    /**
     * Ten decoder stages numbered 1 to 10, from the header steps through inflating to the trailer;
     * other codes give "null".
     */
    public static String inflaterStateToString(final int n) {
        switch (n) {
            default: {
                return "null";
            }
            case 1: {
                return "HEADER";
            }
            case 2: {
                return "HEADER_EXTRA_LEN";
            }
            case 3: {
                return "HEADER_EXTRA";
            }
            case 4: {
                return "HEADER_NAME";
            }
            case 5: {
                return "HEADER_COMMENT";
            }
            case 6: {
                return "HEADER_CRC";
            }
            case 7: {
                return "INITIALIZE_INFLATER";
            }
            case 8: {
                return "INFLATING";
            }
            case 9: {
                return "INFLATER_NEEDS_INPUT";
            }
            case 10: {
                return "TRAILER";
            }
        }
    }
    
    public static String sectionToString(final int n) {
        switch (n) {
            default: {
                return "null";
            }
            case 1: {
                return "HEADER";
            }
            case 2: {
                return "BODY";
            }
        }
    }
    
    public static String protocolToString(final int n) {
        switch (n) {
            default: {
                return "null";
            }
            case 1: {
                return "TLS";
            }
            case 2: {
                return "PLAINTEXT";
            }
        }
    }
    
    public static String directionToString(final int n) {
        switch (n) {
            default: {
                return "null";
            }
            case 1: {
                return "INBOUND";
            }
            case 2: {
                return "OUTBOUND";
            }
        }
    }
    
    /**
     * Written as a chain of ifs but behaves like the switches above: 1, 2 and 3 give names,
     * everything else gives "null".
     */
    public static String overflowToString(final int n) {
        if (n == 1) {
            return "SUSPEND";
        }
        if (n == 2) {
            return "DROP_OLDEST";
        }
        if (n != 3) {
            return "null";
        }
        return "DROP_LATEST";
    }
    
    /**
     * Passes the message and cause to zzcbn.zzh, then returns a RemoteException built without
     * either of them.
     */
    public static RemoteException newRemoteException(final String s, final Throwable t) {
        zzcbn.zzh(s, t);
        return new RemoteException();
    }
    
    /**
     * Recycles the parcel after reading its binder, so the caller must not touch the parcel again.
     */
    public static IObjectWrapper readObjectWrapper(final Parcel parcel) {
        final IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return asInterface;
    }
    
    /**
     * The int is only the builder's starting capacity and does not cut the result; (2, "a", "bc",
     * "d") still gives "abcd".
     */
    public static String concatStrings(final int n, final String s, final String s2, final String s3) {
        return new StringBuilder(n).append(s).append(s2).append(s3).toString();
    }
    
    public static String appendLong(final String s, final long n) {
        return new StringBuilder(s).append(n).toString();
    }
    
    public static StringBuilder newStringBuilder(final String str, final String str2, final String str3, final String str4, final String str5) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5);
    }
    
    /**
     * Returns a mutable HashMap holding one entry, which callers may add to later.
     */
    public static HashMap singletonMap(final Class clazz, final AtProtobuf$ProtobufImpl atProtobuf$ProtobufImpl) {
        final HashMap<Class, AtProtobuf$ProtobufImpl> hashMap = new HashMap<Class, AtProtobuf$ProtobufImpl>();
        hashMap.put(clazz, atProtobuf$ProtobufImpl);
        return hashMap;
    }
    
    /**
     * Same shape as loadDispatcherFactories: one AndroidExceptionPreHandler, with construction
     * failures wrapped in ServiceConfigurationError.
     */
    public static Iterator loadExceptionHandlers() {
        try {
            return Arrays.asList(new CoroutineExceptionHandler[] { new AndroidExceptionPreHandler() }).iterator();
        }
        catch (final Throwable t) {
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
    }
    
    /**
     * Copies before wrapping, so later changes to the passed map do not show through the returned
     * read-only view.
     */
    public static Map unmodifiableCopy(final HashMap m) {
        return Collections.unmodifiableMap(new HashMap(m));
    }
    
    public static void noOp() {
    }
    
    /**
     * Accepts only null; any non-null argument throws ClassCastException.
     */
    public static void requireNull(final zzi value) {
        if (value == null) {
            return;
        }
        throw new ClassCastException();
    }
    
    public static void reportError(final String str, final int i, final String s) {
        // The message passed as the second argument is str followed by i, so ("code ", 7, tag)
        // sends "code 7".
        zzez.zzf(s, new StringBuilder(str).append(i).toString());
    }
    
    /**
     * Any nonzero flag returns at once; only zero builds and throws the exception.
     */
    public static void checkNonNullParameter(final int n, final String s) {
        if (n != 0) {
            return;
        }
        int n2 = 0;
        final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        final String name = ResultKt.class.getName();
        // Skip frames up to the checker class, then past its own frames, to reach the caller
        while (!stackTrace[n2].getClassName().equals(name)) {
            ++n2;
        }
        while (stackTrace[n2].getClassName().equals(name)) {
            ++n2;
        }
        final StackTraceElement stackTraceElement = stackTrace[n2];
        // The message names the caller's class and method found above, then the parameter name s.
        final NullPointerException ex = new NullPointerException(newStringBuilder("Parameter specified as non-null is null: method ", stackTraceElement.getClassName(), ".", stackTraceElement.getMethodName(), ", parameter ").append(s).toString());
        // Trims the stack trace using the ResultKt class name before the exception is thrown.
        ResultKt.sanitizeStackTrace(ResultKt.class.getName(), ex);
        throw ex;
    }
}
