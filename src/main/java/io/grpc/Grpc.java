/*
 * Gathers unrelated static helpers: precondition checks, a field-tagged Parcel reader and writer,
 * Android theme, drawable and typeface lookups, tag-based logging, and a check of which package a
 * uid owns. The Parcel helpers share one layout: each field starts with an int whose low 16 bits
 * hold the field id and whose high 16 bits hold the body size, or all ones when the real size
 * follows in the next int. Writers of variable-size fields call zza(int, Parcel) to reserve a size
 * slot, write the body, then call zzb(int, Parcel) with the returned position to patch the slot,
 * so the two calls must be paired on the same parcel. Readers call readSize first, treat a size of
 * 0 as null, and then jump to the recorded field end so extra body bytes are skipped.
 * validateObjectHeader and ensureAtEnd bracket a whole object by checking its declared end.
 */
package io.grpc;

import _COROUTINE._BOUNDARY;
import _COROUTINE._BOUNDARY$$ExternalSyntheticOutline0;

import android.animation.TimeInterpolator;
import android.app.AppOpsManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.appcompat.view.ActionBarPolicy;
import androidx.collection.ArraySet;
import androidx.core.graphics.drawable.DrawableCompat$Api21Impl;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewCompat$Api17Impl;
import androidx.core.view.animation.PathInterpolatorCompat$Api21Impl;
import androidx.work.SystemClock;

import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader$ParseException;
import com.google.android.gms.common.wrappers.Wrappers;

import io.grpc.internal.ConnectivityStateManager;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import kotlin.TuplesKt;

import kotlinx.coroutines.JobKt;

import okhttp3.internal.platform.AndroidPlatform$CloseGuard;

import okio.Base64;

public abstract class Grpc {

    public static final SystemClock Companion = new SystemClock();

    /**
     * These keys and the two below are built once when the class loads and held as static finals,
     * so every caller refers to the same key objects.
     */
    public static final Attributes$Key TRANSPORT_ATTR_REMOTE_ADDR = new Attributes$Key("io.grpc.Grpc.TRANSPORT_ATTR_REMOTE_ADDR");

    public static final Attributes$Key TRANSPORT_ATTR_LOCAL_ADDR = new Attributes$Key("io.grpc.Grpc.TRANSPORT_ATTR_LOCAL_ADDR");

    public static final Attributes$Key TRANSPORT_ATTR_SSL_SESSION = new Attributes$Key("io.grpc.Grpc.TRANSPORT_ATTR_SSL_SESSION");

    public static AndroidPlatform$CloseGuard cache;

    public static SystemClock zza;

    /**
     * Subclasses must supply this; it is the only instance member, and every other method in the
     * class is static.
     */
    public abstract void writeLazy(int position, byte[] bytes, int length) throws IOException;

    /**
     * Returns true only when the uid owns the package com.google.android.gms and that package's
     * info, fetched with flag 64 (PackageManager.GET_SIGNATURES), passes
     * ConnectivityStateManager.zzb with false. Failing that, it must pass with true, and the
     * manager's listeners field must also be accepted by
     * GooglePlayServicesUtilLight.honorsDebugCertificates; otherwise a warning is logged. A
     * package the package manager cannot find logs at debug level and gives false.
     */
    public static boolean isGooglePlayServicesUid(android.content.Context context, int uid) {
        boolean result = uidHasPackageName(context, uid, "com.google.android.gms");
        if (result) {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo;
            try {
                packageInfo = packageManager.getPackageInfo("com.google.android.gms", 64);
            } catch (PackageManager.NameNotFoundException e) {
                if (Log.isLoggable("UidVerifier", 3)) {
                    Log.d("UidVerifier", "Package manager can't find google play services package, defaulting to false");
                }
                return false;
            }

            ConnectivityStateManager connectivityStateManager = ConnectivityStateManager.getInstance(context);

            if (packageInfo != null) {
                if (ConnectivityStateManager.zzb(packageInfo, false)) {
                    return true;
                }

                if (ConnectivityStateManager.zzb(packageInfo, true)) {
                    if (GooglePlayServicesUtilLight.honorsDebugCertificates((android.content.Context) connectivityStateManager.listeners)) {
                        return true;
                    }

                    Log.w("GoogleSignatureVerifier", "Test-keys aren't accepted on this build.");
                    return false;
                }
            }

            return false;

        }

        return false;
    }

    /**
     * AppOpsManager.checkPackage throws SecurityException when packageName does not belong to uid,
     * and that is turned into false here. The service is looked up from the mContext of the object
     * returned by Wrappers.packageManager, not directly from the argument. A null app-ops service
     * is not caught: the NullPointerException reaches the caller.
     */
    public static boolean uidHasPackageName(android.content.Context context, int uid, String packageName) {
        boolean hasPackage;
        ActionBarPolicy wrap = Wrappers.packageManager(context);

        try {
            AppOpsManager appOpsManager = (AppOpsManager) wrap.mContext.getSystemService("appops");
            if (appOpsManager == null) {
                throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
            }

            appOpsManager.checkPackage(uid, packageName);
            hasPackage = true;
        } catch (SecurityException e) {
            hasPackage = false;
        }

        return hasPackage;
    }

    public static final AndroidPlatform$CloseGuard notOnJava9 = new AndroidPlatform$CloseGuard(null, null, null);

    /**
     * A null argument is ignored, and only IOException from close is swallowed; runtime exceptions
     * still propagate to the caller.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }


    /**
     * Builds, but does not throw, the message for an index that already failed a position check
     * against size. A negative index is reported first. Otherwise the index is taken to be above
     * size, because callers only get here after a failed check. A negative size throws
     * IllegalArgumentException instead of returning a message. Example: index 7 with size 5
     * selects the greater-than-size template.
     */
    public static String badPositionIndex(int index, int size, String desc) {
        if (index < 0) {
            return Base64.lenientFormat("%s (%s) must not be negative", desc, index);
        } else if (size < 0) {
            throw new IllegalArgumentException(_BOUNDARY$$ExternalSyntheticOutline0.m(26, "negative size: ", size));
        } else {
            // index > size
            return Base64.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size);
        }
    }

    /**
     * Wraps the handler in a dynamic proxy defined in Grpc's class loader and implementing clazz,
     * then casts it so callers get a typed view. A null handler yields null instead of a proxy.
     * Proxy.newProxyInstance only accepts interfaces, so clazz must be one.
     */
    public static Object castToSuppLibClass(Class clazz, InvocationHandler invocationHandler) {
        if (invocationHandler == null) {
            return null;
        }

        return clazz.cast(Proxy.newProxyInstance(Grpc.class.getClassLoader(), new Class[]{clazz}, invocationHandler));
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Valid indexes run from 0 to size - 1, unlike checkPositionIndex, which also accepts size.
     * Example: index 5 with size 5 fails with the less-than-size template, while index -1 fails
     * with the negative template whatever the size. A negative size is only noticed when index is
     * non-negative, and then it throws IllegalArgumentException.
     */
    public static void checkElementIndex(int index, int size) {
        String format;
        if (index < 0 || index >= size) {
            if (index < 0) {
                format = Base64.lenientFormat("%s (%s) must not be negative", "index", Integer.valueOf(index));
            } else {
                if (size < 0) {
                    throw new IllegalArgumentException(_BOUNDARY$$ExternalSyntheticOutline0.m(26, "negative size: ", size));
                }
                format = Base64.lenientFormat("%s (%s) must be less than size (%s)", "index", Integer.valueOf(index), Integer.valueOf(size));
            }
            throw new IndexOutOfBoundsException(format);
        }
    }

    /**
     * String.valueOf turns a null errorMessage into the text "null" rather than failing.
     */
    public static void checkNotNull(Object reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
    }

    /**
     * Accepts 0 through size inclusive, so a position just past the last element passes; with size
     * 5, index 5 passes and index 6 throws.
     */
    public static void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(badPositionIndex(index, size, "index"));
        }
    }

    /**
     * Requires 0 <= start <= end <= size. The message follows the first rule broken: start outside
     * 0..size, then end outside 0..size, then end before start. Example: start 3, end 2, size 5
     * passes the first two tests and gets the end-before-start template.
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException(start < 0 || start > size
                    ? badPositionIndex(start, size,
                    "start index") : (end < 0 ||
                    end > size) ? badPositionIndex(end, size, "end index") : Base64.lenientFormat(
                    "end index (%s) must not be less than start index (%s)", end, start));
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /**
     * Clamps value into min..1073741823 (2^30 - 1), with the upper bound fixed. Examples: value 5
     * with min 10 gives 10, and Integer.MAX_VALUE gives 1073741823. A min above the bound throws
     * IllegalArgumentException before any clamping.
     */
    public static int constrainToRange(int value, int min) {
        boolean valid = true;
        if (min > 1073741823) {
            valid = false;
        }
        if (valid) {
            return Math.min(Math.max(value, min), 1073741823);
        }
        throw new IllegalArgumentException(Base64.lenientFormat("min (%s) must be less than or equal to max (%s)", Integer.valueOf(min), Integer.valueOf(1073741823)));
    }

    /**
     * Copies 1024-byte chunks until read returns -1 and returns the total number of bytes written.
     * When closeStreams is true, both streams are closed quietly on success and on any failure,
     * and the original exception is rethrown; when false, the caller still owns both. Example: a
     * 2500-byte input read in full chunks copies 1024, 1024 and 452 bytes and returns 2500.
     */
    public static long copyStream(InputStream inputStream, OutputStream outputStream, boolean closeStreams) throws IOException {
        int read;
        byte[] buffer = new byte[1024];
        long total = 0;
        while (true) {
            try {
                read = inputStream.read(buffer, 0, 1024);
                if (read == -1) {
                    break;
                }
                total += (long) read;
                outputStream.write(buffer, 0, read);
            } catch (Throwable throwable) {
                if (closeStreams) {
                    closeQuietly(inputStream);
                    closeQuietly(outputStream);
                }
                throw throwable;
            }
        }
        if (closeStreams) {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
        return total;
    }

    /**
     * Reads the unscaled value as big-endian two's-complement bytes for BigInteger, then an int
     * scale. Example: the bytes of 12345 with scale 2 give 123.45. A size of 0 yields null and
     * reads no body.
     */
    public static BigDecimal createBigDecimal(int header, Parcel parcel) {
        int readSize = readSize(header, parcel);
        int dataPosition = parcel.dataPosition();
        if (readSize == 0) {
            return null;
        }
        byte[] unscaledValue = parcel.createByteArray();
        int scale = parcel.readInt();
        parcel.setDataPosition(dataPosition + readSize);
        return new BigDecimal(new BigInteger(unscaledValue), scale);
    }

    public static boolean[] createBooleanArray(int header, Parcel parcel) {
        int readSize = readSize(header, parcel);
        // Captured after readSize, so it marks the start of the body whether the size was inline
        // or in its own int; adding readSize to it gives the field end used below.
        int dataPosition = parcel.dataPosition();
        if (readSize == 0) {
            return null;
        }
        boolean[] values = parcel.createBooleanArray();
        parcel.setDataPosition(dataPosition + readSize);
        return values;
    }

    /**
     * Follows the same pattern as the other create helpers: a zero size gives null, otherwise the
     * body is read with Parcel.readBundle and the position jumps to the field end.
     */
    public static Bundle createBundle(int header, Parcel parcel) {
        int readSize = readSize(header, parcel);
        int dataPosition = parcel.dataPosition();
        if (readSize == 0) {
            return null;
        }
        Bundle readBundle = parcel.readBundle();
        parcel.setDataPosition(dataPosition + readSize);
        return readBundle;
    }

    /**
     * Reads a length-prefixed byte array with Parcel.createByteArray; a field written with
     * writeNull comes back as null through the zero-size check.
     */
    public static byte[] createByteArray(int header, Parcel parcel) {
        int readSize = readSize(header, parcel);
        int dataPosition = parcel.dataPosition();
        if (readSize == 0) {
            return null;
        }
        byte[] values = parcel.createByteArray();
        parcel.setDataPosition(dataPosition + readSize);
        return values;
    }

    /**
     * Reads an int array body and then repositions to the field end, so trailing bytes from a
     * larger writer are ignored.
     */
    public static int[] createIntArray(int header, Parcel parcel) {
        int readSize = readSize(header, parcel);
        int dataPosition = parcel.dataPosition();
        if (readSize == 0) {
            return null;
        }
        int[] values = parcel.createIntArray();
        parcel.setDataPosition(dataPosition + readSize);
        return values;
    }

    /**
     * The creator decodes the body, and the position is then reset to the field end. This keeps
     * the following fields aligned even when the creator reads fewer bytes than were written.
     */
    public static Parcelable createParcelable(Parcel parcel, int header, Parcelable.Creator creator) {
        int readSize = readSize(header, parcel);
        int dataPosition = parcel.dataPosition();
        if (readSize == 0) {
            return null;
        }
        Parcelable parcelable = (Parcelable) creator.createFromParcel(parcel);
        parcel.setDataPosition(dataPosition + readSize);
        return parcelable;
    }

    /**
     * Reads a single string body; a zero-size field gives null, which is distinct from a string
     * that was written and is empty.
     */
    public static String createString(int header, Parcel parcel) {
        int readSize = readSize(header, parcel);
        int dataPosition = parcel.dataPosition();
        if (readSize == 0) {
            return null;
        }
        String readString = parcel.readString();
        parcel.setDataPosition(dataPosition + readSize);
        return readString;
    }

    /**
     * Reads the body with Parcel.createStringArray and then moves to the field end; only a field
     * size of 0 gives null here.
     */
    public static String[] createStringArray(int header, Parcel parcel) {
        int readSize = readSize(header, parcel);
        int dataPosition = parcel.dataPosition();
        if (readSize == 0) {
            return null;
        }
        String[] values = parcel.createStringArray();
        parcel.setDataPosition(dataPosition + readSize);
        return values;
    }

    /**
     * Returns the ArrayList built by Parcel.createStringArrayList, using the same null and
     * end-jump rules as the other create helpers.
     */
    public static ArrayList createStringList(int header, Parcel parcel) {
        int readSize = readSize(header, parcel);
        int dataPosition = parcel.dataPosition();
        if (readSize == 0) {
            return null;
        }
        ArrayList<String> values = parcel.createStringArrayList();
        parcel.setDataPosition(dataPosition + readSize);
        return values;
    }

    /**
     * A null drawable gives null. With a tint list, the result is JobKt.wrap(drawable).mutate(),
     * and mode is set on it when mode is non-null. Without a tint list, the same drawable object
     * is returned, and it is mutated in place first on API levels below 23.
     */
    public static Drawable createTintableMutatedDrawableIfNeeded(Drawable drawable, ColorStateList colorStateList, PorterDuff.Mode mode) {
        boolean needsMutate = Build.VERSION.SDK_INT < 23 ? true : false;
        if (drawable == null) {
            return null;
        }
        if (colorStateList != null) {
            drawable = JobKt.wrap(drawable).mutate();
            if (mode != null) {
                DrawableCompat$Api21Impl.setTintMode(drawable, mode);
                return drawable;
            }
            return drawable;
        } else if (!needsMutate) {
            return drawable;
        } else {
            drawable.mutate();
            return drawable;
        }
    }

    /**
     * Elements are decoded through creator by Parcel.createTypedArray, while the field-level null
     * check and the jump to the end match the other create helpers.
     */
    public static Object[] createTypedArray(Parcel parcel, int header, Parcelable.Creator creator) {
        int readSize = readSize(header, parcel);
        int dataPosition = parcel.dataPosition();
        if (readSize == 0) {
            return null;
        }
        Object[] values = parcel.createTypedArray(creator);
        parcel.setDataPosition(dataPosition + readSize);
        return values;
    }

    /**
     * Builds the list with Parcel.createTypedArrayList using creator for each element, then moves
     * to the field end computed from the body start.
     */
    public static ArrayList createTypedList(Parcel parcel, int header, Parcelable.Creator creator) {
        int readSize = readSize(header, parcel);
        int dataPosition = parcel.dataPosition();
        if (readSize == 0) {
            return null;
        }
        ArrayList values = parcel.createTypedArrayList(creator);
        parcel.setDataPosition(dataPosition + readSize);
        return values;
    }

    /**
     * Formats only when the derived tag is loggable at level 3 (Log.DEBUG), so the String.format
     * work is skipped otherwise; format should contain one placeholder for arg.
     */
    public static void d(Object arg, String name, String format) {
        String tag = getTag(name);
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, String.format(format, new Object[]{arg}));
        }
    }

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so dp is scaled by the display density; for example,
     * 8 dp at density 2.0 gives 16.0 pixels.
     */
    public static float dpToPx(android.content.Context context, int dp) {
        return TypedValue.applyDimension(1, (float) dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Logs at level 6 (Log.ERROR) under the tag derived by getTag, and only when that level is
     * loggable for the tag.
     */
    public static void e(String name, String message, Exception exception) {
        String tag = getTag(name);
        if (Log.isLoggable(tag, 6)) {
            Log.e(tag, message, exception);
        }
    }

    /**
     * Call this after reading an object's fields, passing the end returned by
     * validateObjectHeader. Any other position throws SafeParcelReader$ParseException, so both
     * reading too far and leaving bytes unread are rejected.
     */
    public static void ensureAtEnd(int end, Parcel parcel) {
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader$ParseException(_BOUNDARY$$ExternalSyntheticOutline0.m("Overread allowed size end=", end), parcel);
        }
    }

    /**
     * A status that carries a resolution becomes a ResolvableApiException; every other status
     * becomes a plain ApiException.
     */
    public static ApiException fromStatus(com.google.android.gms.common.api.Status status) {
        if (status.hasResolution()) {
            return new ResolvableApiException(status);
        }

        return new ApiException(status);
    }

    /**
     * Only a ColorDrawable and, on API 29 or later, a ColorStateListDrawable yield a color list;
     * every other drawable type gives null.
     */
    public static ColorStateList getColorStateListOrNull(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            return ColorStateList.valueOf(((ColorDrawable) drawable).getColor());
        } else if (Build.VERSION.SDK_INT >= 29 && (drawable instanceof ColorStateListDrawable)) {
            return ((ColorStateListDrawable) drawable).getColorStateList();
        } else {
            return null;
        }
    }

    /**
     * Parses one control point and requires it to be within 0..1 inclusive: "0.4" passes and "1.2"
     * throws. Non-numeric text makes Float.parseFloat throw NumberFormatException.
     */
    public static float getLegacyControlPoint(String[] controlPoints, int index) {
        float f = Float.parseFloat(controlPoints[index]);
        if (f >= 0.0f && f <= 1.0f) {
            return f;
        }

        throw new IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: " + f);
    }

    /**
     * Prefixes name with "TRuntime.". Below API 26 the tag is cut to 23 characters; a 20-character
     * name makes a 29-character tag, so its last 6 characters are dropped. From API 26 the full
     * tag is kept.
     */
    public static String getTag(String name) {
        if (Build.VERSION.SDK_INT < 26) {
            String tag = "TRuntime.".concat(name);
            return tag.length() > 23 ? tag.substring(0, 23) : tag;
        }
        return "TRuntime.".concat(name);
    }

    /**
     * Layout direction 1 is View.LAYOUT_DIRECTION_RTL, so this returns true only for right-to-left
     * views.
     */
    public static boolean isLayoutRtl(View view) {
        WeakHashMap weakHashMap = ViewCompat.sViewPropertyAnimatorMap;

        return ViewCompat$Api17Impl.getLayoutDirection(view) == 1;
    }

    /**
     * Matches text of the form type(...). With type "path", "path(M0,0 L1,1)" matches, but a bare
     * "path" does not.
     */
    public static boolean isLegacyEasingType(String value, String type) {
        return value.startsWith(type + "(") && value.endsWith(")");
    }

    /**
     * Returns null when the API level is below 31, when the adjustment is Integer.MAX_VALUE
     * (Configuration.FONT_WEIGHT_ADJUSTMENT_UNDEFINED) or 0, or when typeface is null. Otherwise
     * it passes the weight plus the adjustment, with bounds 1 and 1000, to _BOUNDARY.clamp and
     * keeps the italic flag; for example, weight 400 with adjustment 300 passes 700.
     */
    public static Typeface maybeCopyWithFontWeightAdjustment(Configuration configuration, Typeface typeface) {
        if (Build.VERSION.SDK_INT < 31
                || configuration.fontWeightAdjustment == Integer.MAX_VALUE
                || configuration.fontWeightAdjustment == 0
                || typeface == null) {
            return null;
        }
        return Typeface.create(typeface, _BOUNDARY.clamp(typeface.getWeight()
                + configuration.fontWeightAdjustment, 1, 1000), typeface.isItalic());
    }

    /**
     * Interleaves characters with current first: each index i adds current[i] and then new[i] when
     * new has one. newDescription must be the same length as currentDescription or one shorter,
     * otherwise IllegalArgumentException. Examples: "ace" and "bd" give "abcde", and "ab" and "cd"
     * give "acbd".
     */
    public static String mergeStrings(String currentDescription, String newDescription) {
        int lengthDiff = currentDescription.length() - newDescription.length();
        if (lengthDiff < 0 || lengthDiff > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }

        StringBuilder sb = new StringBuilder(currentDescription.length() + newDescription.length());
        for (int i = 0; i < currentDescription.length(); i++) {
            sb.append(currentDescription.charAt(i));

            if (newDescription.length() > i) {
                sb.append(newDescription.charAt(i));
            }
        }

        return sb.toString();
    }

    /**
     * Maps the integer codes 3, 5, 9, 14, 15 and 16 to their PorterDuff modes; any other value,
     * including negative ones, gives defaultMode.
     */
    public static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode defaultMode) {
        if (value == 3) {
            return PorterDuff.Mode.SRC_OVER;
        }
        if (value == 5) {
            return PorterDuff.Mode.SRC_IN;
        }
        if (value == 9) {
            return PorterDuff.Mode.SRC_ATOP;
        }
        switch (value) {
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return defaultMode;
        }
    }

    /**
     * Fixed-size readers require the header to declare exactly 4 bytes, or 8 for longs. zzb
     * consumes an extended size int when one is present and throws on a mismatch. Any nonzero int
     * reads as true.
     */
    public static boolean readBoolean(int header, Parcel parcel) {
        zzb(parcel, header, 4);
        return parcel.readInt() != 0;
    }

    /**
     * Unlike readBoolean, a size of 0 gives null. Any other size must be exactly 4, checked with
     * zza against the size already read so the size is not read twice.
     */
    public static Boolean readBooleanObject(int header, Parcel parcel) {
        int readSize = readSize(header, parcel);
        if (readSize == 0) {
            return null;
        }

        zza(parcel, readSize, 4);
        return parcel.readInt() != 0;
    }

    /**
     * A zero size gives null; otherwise the size must be exactly 8 before the double is read.
     */
    public static Double readDoubleObject(int header, Parcel parcel) {
        int readSize = readSize(header, parcel);
        if (readSize == 0) {
            return null;
        }

        zza(parcel, readSize, 8);
        return parcel.readDouble();
    }

    /**
     * Requires a declared size of exactly 4 before reading the float, the same as readInt.
     */
    public static float readFloat(int header, Parcel parcel) {
        zzb(parcel, header, 4);
        return parcel.readFloat();
    }

    /**
     * Reads a strong binder, then jumps to the field end measured from the body start; a zero size
     * gives null.
     */
    public static IBinder readIBinder(int header, Parcel parcel) {
        int readSize = readSize(header, parcel);
        int dataPosition = parcel.dataPosition();
        if (readSize == 0) {
            return null;
        }

        IBinder readStrongBinder = parcel.readStrongBinder();
        parcel.setDataPosition(dataPosition + readSize);
        return readStrongBinder;
    }

    public static int readInt(int header, Parcel parcel) {
        zzb(parcel, header, 4);
        return parcel.readInt();
    }

    /**
     * A zero size gives null and any other size must be 4, so a field written by
     * writeIntegerObject, which carries an inline size of 4, reads back correctly.
     */
    public static Integer readIntegerObject(int header, Parcel parcel) {
        int readSize = readSize(header, parcel);
        if (readSize == 0) {
            return null;
        }

        zza(parcel, readSize, 4);
        return parcel.readInt();
    }

    /**
     * Requires a declared size of exactly 8, matching the 524288 header that writeLong writes.
     */
    public static long readLong(int header, Parcel parcel) {
        zzb(parcel, header, 8);
        return parcel.readLong();
    }

    /**
     * Same as readLong, except that a zero-size field yields null instead of failing the size
     * check.
     */
    public static Long readLongObject(int header, Parcel parcel) {
        int readSize = readSize(header, parcel);
        if (readSize == 0) {
            return null;
        }

        zza(parcel, readSize, 8);
        return parcel.readLong();
    }

    /**
     * A size below 0xFFFF sits in the header's upper 16 bits and is returned unsigned through the
     * char cast. When all upper bits are set, the real size is the next int, and reading it
     * advances the parcel. Example: header 0x00040003 gives 4 with no extra read, while header
     * 0xFFFF0003 reads the following int.
     */
    public static int readSize(int header, Parcel parcel) {
        return (header & -65536) != -65536 ? (char) (header >> 16) : parcel.readInt();
    }

    /**
     * Resolves attr through the context's theme, following references (the true argument); gives
     * null when the theme does not define it.
     */
    public static TypedValue resolve(android.content.Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, typedValue, true)) {
            return typedValue;
        }

        return null;
    }

    /**
     * Type 18 is TypedValue.TYPE_INT_BOOLEAN; a missing attribute or any other type gives
     * defaultValue.
     */
    public static boolean resolveBoolean(android.content.Context context, int attr, boolean defaultValue) {
        TypedValue typedValue = resolve(context, attr);

        return typedValue != null && typedValue.type == 18 ? typedValue.data != 0 : defaultValue;
    }

    /**
     * Type 16 is TypedValue.TYPE_INT_DEC, so only a plain decimal integer is taken as the
     * duration; anything else gives defaultDuration.
     */
    public static int resolveThemeDuration(int attr, android.content.Context context, int defaultDuration) {
        TypedValue typedValue = resolve(context, attr);
        return (typedValue != null && typedValue.type == 16) ? typedValue.data : defaultDuration;
    }

    /**
     * Falls back to interpolator only when the theme lacks attr. A value that is present must be a
     * string (type 3, TypedValue.TYPE_STRING), or this throws. A string that is neither
     * cubic-bezier(...) nor path(...) is loaded as an interpolator resource through its
     * resourceId.
     */
    public static TimeInterpolator resolveThemeInterpolator(android.content.Context context, int attr, Interpolator interpolator) {
        TypedValue typedValue = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, typedValue, true)) {
            return interpolator;
        }

        if (typedValue.type == 3) {
            String easing = String.valueOf(typedValue.string);
            if (!isLegacyEasingType(easing, "cubic-bezier") && !isLegacyEasingType(easing, "path")) {
                return AnimationUtils.loadInterpolator(context, typedValue.resourceId);
            }
            if (isLegacyEasingType(easing, "cubic-bezier")) {
                // 13 is the length of "cubic-bezier(", so "cubic-bezier(0.4,0,0.2,1)" leaves
                // "0.4,0,0.2,1" and splits into four points, each then checked to lie in 0..1.
                String[] controlPoints = easing.substring(13, easing.length() - 1).split(",");
                if (controlPoints.length != 4) {
                    throw new IllegalArgumentException("Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: " + controlPoints.length);
                }
                return PathInterpolatorCompat$Api21Impl.createPathInterpolator(getLegacyControlPoint(controlPoints, 0), getLegacyControlPoint(controlPoints, 1), getLegacyControlPoint(controlPoints, 2), getLegacyControlPoint(controlPoints, 3));
            } else if (isLegacyEasingType(easing, "path")) {
                // 5 is the length of "path(", so only the path data between the parentheses is
                // passed on.
                return PathInterpolatorCompat$Api21Impl.createPathInterpolator(TuplesKt.createPathFromPathData(easing.substring(5, easing.length() - 1)));
            } else {
                throw new IllegalArgumentException("Invalid motion easing type: ".concat(easing));
            }
        } else {
            throw new IllegalArgumentException("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.");
        }
    }


    /**
     * Works like resolve, but a missing attribute throws IllegalArgumentException naming
     * componentName and the attribute's resource name instead of returning null.
     */
    public static TypedValue resolveTypedValueOrThrow(android.content.Context context, int attr, String componentName) {
        TypedValue typedValue = resolve(context, attr);
        if (typedValue != null) {
            return typedValue;
        }
        throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", componentName, context.getResources().getResourceName(attr)));
    }

    /**
     * Java evaluates readSize before dataPosition here, so any extended size int is consumed first
     * and the jump is measured from the start of the body.
     */
    public static void skipUnknownField(int header, Parcel parcel) {
        parcel.setDataPosition(readSize(header, parcel) + parcel.dataPosition());
    }


    /**
     * Reads an object header and returns the absolute end position of the object's body, which
     * should later be passed to ensureAtEnd. The header's low 16 bits must equal a fixed marker,
     * otherwise the error shows the header in hex.
     */
    public static int validateObjectHeader(Parcel parcel) {
        int readInt = parcel.readInt();
        int readSize = readSize(readInt, parcel);
        int dataPosition = parcel.dataPosition();

        if ((char) readInt == '\u4f45') {
            int end = readSize + dataPosition; // end position
            // The end < dataPosition test catches int overflow: start 100 with size 2147483598
            // wraps to a negative end. An end past dataSize is rejected too.
            if (end < dataPosition || end > parcel.dataSize()) {
                throw new SafeParcelReader$ParseException(_BOUNDARY$$ExternalSyntheticOutline0.m("Size read is invalid start=", dataPosition, " end=", end), parcel);
            } else {
                return end;
            }
        } else {
            throw new SafeParcelReader$ParseException("Expected object header. Got 0x".concat(String.valueOf(Integer.toHexString(readInt))), parcel);
        }
    }


    /**
     * 262144 is 4 << 16, so the header carries id together with an inline size of 4; id must fit
     * in 16 bits or it spills into the size bits. The boolean is stored as the int 1 or 0.
     */
    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        parcel.writeInt(id | 262144);
        parcel.writeInt(value ? 1 : 0);
    }

    /**
     * A null array writes a bare size-0 header only when writeNull is set, and the matching reader
     * turns that back into null; otherwise the field is left out. A non-null array is framed by
     * zza and zzb so its size is patched in afterwards.
     */
    public static void writeBooleanArray(Parcel parcel, int id, boolean[] values, boolean writeNull) {
        if (values == null) {
            if (writeNull) {
                parcel.writeInt(id | 0);
            }
            return;
        }

        int beginSizedBlock = zza(id, parcel);
        parcel.writeBooleanArray(values);
        zzb(beginSizedBlock, parcel);
    }

    /**
     * A null value writes nothing, so the field is absent for the reader; unlike the array
     * writers, there is no writeNull option here.
     */
    public static void writeBooleanObject(Parcel parcel, int id, Boolean value) {
        if (value == null) {
            return;
        }

        parcel.writeInt(id | 262144);
        parcel.writeInt(value.booleanValue() ? 1 : 0);
    }

    /**
     * Uses the same null handling and zza/zzb framing as writeBooleanArray, with
     * Parcel.writeBundle writing the body.
     */
    public static void writeBundle(Parcel parcel, int id, Bundle bundle, boolean writeNull) {
        if (bundle == null) {
            if (writeNull) {
                parcel.writeInt(id | 0);
            }
            return;
        }

        int beginSizedBlock = zza(id, parcel);
        parcel.writeBundle(bundle);
        zzb(beginSizedBlock, parcel);
    }

    /**
     * Frames a length-prefixed byte array; with writeNull set, a null array becomes a size-0 field
     * that createByteArray returns as null.
     */
    public static void writeByteArray(Parcel parcel, int id, byte[] values, boolean writeNull) {
        if (values == null) {
            if (writeNull) {
                parcel.writeInt(id | 0);
            }
            return;
        }

        int beginSizedBlock = zza(id, parcel);
        parcel.writeByteArray(values);
        zzb(beginSizedBlock, parcel);
    }

    /**
     * 524288 is 8 << 16, the inline size for an 8-byte value; a null value writes no field.
     */
    public static void writeDoubleObject(Parcel parcel, int id, Double value) {
        if (value == null) {
            return;
        }

        parcel.writeInt(id | 524288);
        parcel.writeDouble(value);
    }

    /**
     * Uses the same inline 4-byte header as writeInt, then the raw float.
     */
    public static void writeFloat(Parcel parcel, int id, float value) {
        parcel.writeInt(id | 262144);
        parcel.writeFloat(value);
    }

    /**
     * A null binder is always left out; otherwise the binder is written inside a framed block.
     */
    public static void writeIBinder(Parcel parcel, int id, IBinder binder) {
        if (binder == null) {
            return;
        }

        int beginSizedBlock = zza(id, parcel);
        parcel.writeStrongBinder(binder);
        zzb(beginSizedBlock, parcel);
    }

    /**
     * Inline header with size 4, then the int itself; readInt checks for exactly this size.
     */
    public static void writeInt(Parcel parcel, int id, int value) {
        parcel.writeInt(id | 262144);
        parcel.writeInt(value);
    }

    /**
     * Frames Parcel.writeIntArray between zza and zzb; a null array is written as a size-0 field
     * only when writeNull is set.
     */
    public static void writeIntArray(Parcel parcel, int id, int[] values, boolean writeNull) {
        if (values == null) {
            if (writeNull) {
                parcel.writeInt(id | 0);
            }
            return;
        }

        int beginSizedBlock = zza(id, parcel);
        parcel.writeIntArray(values);
        zzb(beginSizedBlock, parcel);
    }

    /**
     * Same layout as writeInt; a null value produces no field at all.
     */
    public static void writeIntegerObject(Parcel parcel, int id, Integer value) {
        if (value == null) {
            return;
        }

        parcel.writeInt(id | 262144);
        parcel.writeInt(value.intValue());
    }

    public static void writeLong(Parcel parcel, int id, long value) {
        parcel.writeInt(id | 524288);
        parcel.writeLong(value);
    }

    /**
     * Same 8-byte inline layout as writeLong, skipped entirely for null.
     */
    public static void writeLongObject(Parcel parcel, int id, Long value) {
        if (value == null) {
            return;
        }

        parcel.writeInt(id | 524288);
        parcel.writeLong(value.longValue());
    }

    /**
     * The parcelable writes itself between zza and zzb, so its byte count is measured after
     * writing rather than known in advance; flags are passed through to writeToParcel.
     */
    public static void writeParcelable(Parcel parcel, int id, Parcelable parcelable, int flags, boolean writeNull) {
        if (parcelable == null) {
            if (writeNull) {
                parcel.writeInt(id | 0);
            }
            return;
        }

        int beginSizedBlock = zza(id, parcel);
        parcelable.writeToParcel(parcel, flags);
        zzb(beginSizedBlock, parcel);
    }

    /**
     * Frames Parcel.writeString, so createString can read the field back and skip to its end.
     */
    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                parcel.writeInt(id | 0);
            }
            return;
        }

        int beginSizedBlock = zza(id, parcel);
        parcel.writeString(value);
        zzb(beginSizedBlock, parcel);
    }

    /**
     * Frames Parcel.writeStringArray; a null array is written only as a size-0 field when
     * writeNull is set.
     */
    public static void writeStringArray(Parcel parcel, int id, String[] values, boolean writeNull) {
        if (values == null) {
            if (writeNull) {
                parcel.writeInt(id | 0);
            }
            return;
        }

        int beginSizedBlock = zza(id, parcel);
        parcel.writeStringArray(values);
        zzb(beginSizedBlock, parcel);
    }

    /**
     * A null list is always left out, because this writer has no writeNull option.
     */
    public static void writeStringList(Parcel parcel, int id, List list) {
        if (list == null) {
            return;
        }

        int beginSizedBlock = zza(id, parcel);
        parcel.writeStringList(list);
        zzb(beginSizedBlock, parcel);
    }

    /**
     * Appends an object of the map's entries in the map's iteration order, with quotes around each
     * key and around non-null values, and null written unquoted. Example: a=1 and b=null give
     * {"a":"1","b":null}, and an empty map gives {}.
     */
    public static void writeStringMapToJson(StringBuilder sb, HashMap map) {
        sb.append("{");
        Set<String> keys = map.keySet();
        boolean first = true;
        for (String key : keys) {
            if (!first) {
                sb.append(",");
            }

            String value = (String) map.get(key);
            sb.append("\"");
            sb.append(key);
            sb.append("\":");
            if (value == null) {
                sb.append("null");
            } else {
                sb.append("\"");
                sb.append(value);
                sb.append("\"");
            }
            first = false;
        }
        sb.append("}");
    }

    /**
     * Inside the framed block it writes the element count, then for each element either 0 for null
     * or, through zzd, the element's byte size followed by its body. A null array writes nothing,
     * and flags are passed to every element.
     */
    public static void writeTypedArray(Parcel parcel, int id, Parcelable[] parcelables, int flags) {
        if (parcelables == null) {
            return;
        }

        int beginSizedBlock = zza(id, parcel);
        int length = parcelables.length;
        parcel.writeInt(length);
        for (int index = 0; index < length; index++) {
            Parcelable parcelable = parcelables[index];
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                zzd(parcel, parcelable, flags);
            }
        }
        zzb(beginSizedBlock, parcel);
    }

    /**
     * Same layout as writeTypedArray, but each element is written with flags 0, and a null list
     * can be written as a size-0 field when writeNull is set.
     */
    public static void writeTypedList(Parcel parcel, int id, List list, boolean writeNull) {
        if (list == null) {
            if (writeNull) {
                parcel.writeInt(id | 0);
            }
            return;
        }

        int beginSizedBlock = zza(id, parcel);
        int size = list.size();
        parcel.writeInt(size);
        for (int index = 0; index < size; index++) {
            Parcelable parcelable = (Parcelable) list.get(index);
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                zzd(parcel, parcelable, 0);
            }
        }

        zzb(beginSizedBlock, parcel);
    }

    // Writes a field header with a placeholder size and returns the position where the block starts.
    public static int zza(int id, Parcel parcel) {
        // Setting all 16 upper bits marks the size as extended, so readSize will read the next
        // int. That int is the zero placeholder written next, which zzb later overwrites. The
        // returned position is just after the placeholder, where the body begins.
        parcel.writeInt(id | -65536);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /**
     * Returns ordinal + 1 for ordinals 0 to 5, and 1 for any other ordinal; for example, 2 gives 3
     * and 9 gives 1.
     */
    public static int zza$1(int ordinal) {
        for (int value : new int[]{1, 2, 3, 4, 5, 6}) {
            if (value == 0) {
                throw null;
            }
            if (value - 1 == ordinal) {
                return value;
            }
        }
        return 1;
    }

    // Fills in the size of the block that started at the given position.
    public static void zzb(int start, Parcel parcel) {
        // The size slot is the 4 bytes just before start, where zza left it, and the position is
        // restored afterwards so writing continues after the body. Example: start 108 with the
        // current position at 132 writes 24 at position 104.
        int dataPosition = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(dataPosition - start);
        parcel.setDataPosition(dataPosition);
    }

    // Writes a parcelable preceded by its size in bytes.
    public static void zzd(Parcel parcel, Parcelable parcelable, int flags) {
        // Writes a placeholder int, writes the body, then overwrites the placeholder with the body
        // length and returns to the end. Example: a 20-byte body starting at 44 leaves 20 at
        // position 40 and the position at 64.
        int sizePosition = parcel.dataPosition();
        parcel.writeInt(1);
        int start = parcel.dataPosition();
        parcelable.writeToParcel(parcel, flags);
        int end = parcel.dataPosition();
        parcel.setDataPosition(sizePosition);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /**
     * The message arguments are only formatted when the check fails, so a passing check does no
     * string work.
     */
    public static void checkArgument(boolean expression, String errorMessage, Object errorMessageArg0, Object errorMessageArg1) {
        if (!expression) {
            throw new IllegalArgumentException(Base64.lenientFormat(errorMessage, errorMessageArg0, errorMessageArg1));
        }
    }

    public static void checkArgument(String errorMessage, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    /**
     * String.valueOf turns a null message into the text "null".
     */
    public static void checkState(String errorMessage, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    public static void checkArgument(String errorMessage, int arg, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(Base64.lenientFormat(errorMessage, arg));
        }
    }

    public static void checkState(Object arg, String errorMessage, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(Base64.lenientFormat(errorMessage, arg));
        }
    }

    public static void checkArgument(String errorMessage, boolean expression, long arg) {
        if (!expression) {
            throw new IllegalArgumentException(Base64.lenientFormat(errorMessage, arg));
        }
    }

    /**
     * Reads key from the bundle: an absent or null value gives defaultValue, a value of class cls
     * or a subclass is returned as is, and any other type throws IllegalStateException naming the
     * key and both class names.
     */
    public static Object zza(Bundle bundle, String key, Class cls, Object defaultValue) {
        Object value = bundle.get(key);
        if (value == null) {
            return defaultValue;
        }

        if (cls.isAssignableFrom(value.getClass())) {
            return value;
        }

        throw new IllegalStateException(String.format("Invalid conditional user property field type. '%s' expected [%s] but was [%s]", key, cls.getCanonicalName(), value.getClass().getCanonicalName()));
    }


    public static void checkArgument(Object arg, String errorMessage, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(Base64.lenientFormat(errorMessage, arg));
        }
    }


    /**
     * Reads the declared size from header, consuming an extended size int when present, and
     * requires it to equal expectedSize. For example, a field declared as 8 bytes but read as an
     * int throws SafeParcelReader$ParseException.
     */
    public static void zzb(Parcel parcel, int header, int expectedSize) {
        int readSize = readSize(header, parcel);
        if (readSize != expectedSize) {
            throw new SafeParcelReader$ParseException(_BOUNDARY$$ExternalSyntheticOutline0.m(_BOUNDARY$$ExternalSyntheticOutline0.m("Expected size ", expectedSize, " got ", readSize, " (0x"), Integer.toHexString(readSize), ")"), parcel);
        }
    }


    /**
     * Performs the same check for a size the caller has already read; the nullable readers use it
     * after testing for size 0.
     */
    public static void zza(Parcel parcel, int size, int expectedSize) {
        if (size != expectedSize) {
            throw new SafeParcelReader$ParseException(_BOUNDARY$$ExternalSyntheticOutline0.m(_BOUNDARY$$ExternalSyntheticOutline0.m("Expected size ", expectedSize, " got ", size, " (0x"), Integer.toHexString(size), ")"), parcel);
        }
    }

    /**
     * Up to 256 elements uses an ArraySet with that capacity. Larger sizes get a HashSet with load
     * factor 1.0, whose table holds capacity elements without resizing.
     */
    public static Set zzb(int capacity) {
        if (capacity <= 256) {
            return new ArraySet(capacity);
        }

        float defaultLoadFactor = 1.0F;

        return new HashSet(capacity, defaultLoadFactor);
    }

    /**
     * Stores value under the key "value": Double and Long keep their types, and anything else,
     * including Integer, is stored as its toString text. A null value throws NullPointerException
     * from toString.
     */
    public static void zza(Bundle bundle, Object value) {
        if (value instanceof Double) {
            bundle.putDouble("value", ((Double) value).doubleValue());
        } else if (value instanceof Long) {
            bundle.putLong("value", ((Long) value).longValue());
        } else {
            bundle.putString("value", value.toString());
        }
    }

}
