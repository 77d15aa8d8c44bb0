/*
 * Supplies several small, unrelated implementations from one class, where most methods are empty,
 * return a constant or return null. The $r8$classId field is the only state, and only build()
 * reads it: id 1 wraps a Uri-to-stream loader in a StringLoader, and every other id wraps a
 * GlideUrl-to-stream loader. initialize() hands a ByteBuffer to a MediaMetadataRetriever as its
 * data source. processRegistrar() copies each named Firebase component with a new factory, and
 * buildFromJson() turns a settings JSON object into a Settings value, using defaults for absent
 * keys.
 */
package com.google.android.gms.stats;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.core.view.NestedScrollingParentHelper;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.StringLoader;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder$ByteBufferInitializer$1;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder$MediaMetadataRetrieverInitializer;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.util.pool.FactoryPools$Resetter;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.PendingResultUtil$ResultConverter;
import com.google.android.gms.games.internal.zzj;
import com.google.android.gms.gcm.zzo;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.crashlytics.internal.metadata.FileLogStore;
import com.google.firebase.crashlytics.internal.settings.Settings;
import com.google.firebase.crashlytics.internal.settings.SettingsJsonTransform;
import com.google.firebase.tracing.ComponentMonitor$$ExternalSyntheticLambda0;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class zzb implements ModelLoaderFactory, VideoDecoder$MediaMetadataRetrieverInitializer, Lifecycle, FactoryPools$Resetter, RewardItem, PendingResultUtil$ResultConverter, FileLogStore, SettingsJsonTransform, ComponentRegistrarProcessor {
    // Selects which of the merged implementations build() uses.
    public int $r8$classId;

    public zzb(int i) {
        this.$r8$classId = i;
    }

    /**
     * The id 11 is not 1, so build() on this instance returns the GlideUrl-based loader.
     */
    public zzb() {
        this(11);
    }

    /**
     * The argument is ignored; the id is always 12.
     */
    public zzb(Object obj) {
        this(12);
    }

    @Override
    public final void addListener(LifecycleListener lifecycleListener) {
        // The listener is started at once and not stored, so removeListener has nothing to undo.
        lifecycleListener.onStart();
    }

    @Override
    public final void removeListener(LifecycleListener lifecycleListener) {
    }

    @Override
    public final ModelLoader build(MultiModelLoaderFactory multiModelLoaderFactory) {
        // For example, an instance from the no-argument constructor (id 11) takes this branch and
        // gets a StringLoader in mode 1.
        if (this.$r8$classId != 1) {
            return new StringLoader(multiModelLoaderFactory.build(GlideUrl.class, InputStream.class), 1);
        }
        return new StringLoader(multiModelLoaderFactory.build(Uri.class, InputStream.class), 0);
    }

    @Override
    public final int getAmount() {
        return 1;
    }

    @Override
    public final String getType() {
        return "";
    }

    @Override
    public final void reset(Object obj) {
    }

    @Override
    public final void writeToLog(String str, long l) {
    }

    @Override
    public final void closeLogFile() {
    }

    @Override
    public final String getLogAsString() {
        return null;
    }

    @Override
    public final void initialize(MediaMetadataRetriever mediaMetadataRetriever, Object obj) {
        // The object must be a ByteBuffer, or the cast throws ClassCastException.
        mediaMetadataRetriever.setDataSource(new VideoDecoder$ByteBufferInitializer$1((ByteBuffer) obj));
    }

    @Override
    public final List processRegistrar(ComponentRegistrar componentRegistrar) {
        ArrayList arrayList = new ArrayList();
        // The output keeps the registrar's order and has one entry per input component.
        for (Component component : (List<Component>) componentRegistrar.getComponents()) {
            String str = component.name;
            // Components without a name are added unchanged. Named ones keep every field except
            // the factory, which becomes a lambda holding the name and the original component.
            if (str != null) {
                component = new Component(str, component.providedInterfaces, component.dependencies, component.instantiation, component.type, new ComponentMonitor$$ExternalSyntheticLambda0(str, component, 0), component.publishedEvents);
            }
            arrayList.add(component);
        }
        return arrayList;
    }

    @Override
    public final Settings buildFromJson(zzo currentTimeProvider, JSONObject jSONObject) throws JSONException {
        int optInt;
        // The version is read but its value is discarded.
        jSONObject.optInt("settings_version", 0);
        // Cache duration is in seconds and defaults to one hour.
        int optInt2 = jSONObject.optInt("cache_duration", 3600);
        double optDouble = jSONObject.optDouble("on_demand_upload_rate_per_minute", 10.0d);
        double optDouble2 = jSONObject.optDouble("on_demand_backoff_base", 1.2d);
        int optInt3 = jSONObject.optInt("on_demand_backoff_step_duration_seconds", 60);
        if (jSONObject.has("session")) {
            optInt = jSONObject.getJSONObject("session").optInt("max_custom_exception_events", 8);
        } else {
            // With no "session" object, reading from an empty object yields the default of 8.
            optInt = new JSONObject().optInt("max_custom_exception_events", 8);
        }
        NestedScrollingParentHelper nestedScrollingParentHelper = new NestedScrollingParentHelper(optInt, 4);
        // Unlike the other keys, "features" is required: getJSONObject throws JSONException when
        // it is missing.
        JSONObject jSONObject2 = jSONObject.getJSONObject("features");
        zzj featureFlags = new zzj(jSONObject2.optBoolean("collect_reports", true), jSONObject2.optBoolean("collect_anrs", false), jSONObject2.optBoolean("collect_build_ids", false));
        long j = optInt2;
        // An explicit expiry is used as given. Otherwise expiry is now plus the cache duration in
        // milliseconds, so the default 3600 gives now + 3,600,000.
        if (jSONObject.has("expires_at")) {
            j = jSONObject.optLong("expires_at");
        } else {
            // The provider is only null-checked here; the time comes from
            // System.currentTimeMillis().
            currentTimeProvider.getClass();
            j = (j * 1000) + System.currentTimeMillis();
        }
        return new Settings(j, nestedScrollingParentHelper, featureFlags, optDouble, optDouble2, optInt3);
    }

    @Override
    public final Object convert(Result result) {
        // Any result converts to null.
        return null;
    }
}
