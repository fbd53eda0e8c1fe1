/*
 * Wraps a collection of properties in a parcelable, iterable object, copying it into its own list
 * and storing a version code for parceling.
 */
package com.google.android.gms.drive.metadata.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.internal.md;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class AppVisibleCustomProperties implements SafeParcelable, Iterable {

    public static final Parcelable.Creator CREATOR = new b();
    public static final AppVisibleCustomProperties EMPTY = new a().a();
    final int versionCode;
    final List properties;

    AppVisibleCustomProperties(int versionCode, Collection properties) {
        this.versionCode = versionCode;
        md.a(properties);
        // Copying means later changes to the caller's collection leave this instance unchanged.
        this.properties = new ArrayList(properties);
    }

    AppVisibleCustomProperties(Collection properties) {
        // New instances default to version code 1.
        this(1, properties);
    }

    @Override
    public int describeContents() {
        // Zero signals no special contents such as file descriptors.
        return 0;
    }

    @Override
    public Iterator iterator() {
        // The iterator's remove() would change this instance's list.
        return this.properties.iterator();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        b.a(this, dest, flags);
    }
}
