/*
 * Holds the shared data of a wallet object as a SafeParcelable: strings such as issuer, title and
 * colors, a state int, a disabled flag, a validity interval, and lists of messages, locations,
 * modules and barcodes. Fields are package-private, so code in the same package can set them
 * directly. newBuilder hands a fresh default instance to a. Parceling delegates to c, whose
 * instance is also CREATOR.
 */
package com.google.android.gms.wallet.wobs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.internal.mv;

import java.util.ArrayList;

public class CommonWalletObject implements SafeParcelable {

    public static final Parcelable.Creator CREATOR = new c();
    /**
     * Final: fixed at 1 by the no-arg constructor, or taken as given by the full one.
     */
    private final int versionCode;
    String objectId;
    String issuerName;
    String classId;
    String title;
    String subheader;
    String header;
    String backgroundColor;
    String logoUrl;
    int state;
    ArrayList messages;
    l validTimeInterval;
    ArrayList locations;
    String notes;
    String barcodeAlternateText;
    ArrayList imageModules;
    boolean disabled;
    ArrayList textModules;
    ArrayList linkModules;
    ArrayList barcodes;

    /**
     * String fields stay null, state 0, disabled false and validTimeInterval null; only the six
     * list fields get values, each from its own mv.a() call.
     */
    CommonWalletObject() {
        this.versionCode = 1;
        this.messages = mv.a();
        this.locations = mv.a();
        this.imageModules = mv.a();
        this.textModules = mv.a();
        this.linkModules = mv.a();
        this.barcodes = mv.a();
    }

    /**
     * Stores each argument as given, without checks, so nulls pass through and list arguments stay
     * shared with the caller; id goes to objectId.
     */
    CommonWalletObject(int versionCode, String id, String issuerName, String classId, String title, String subheader, String header, String backgroundColor, String logoUrl, int state, ArrayList messages, l validTimeInterval, ArrayList locations, String notes, String barcodeAlternateText, ArrayList imageModules, boolean disabled, ArrayList textModules, ArrayList linkModules, ArrayList barcodes) {
        this.versionCode = versionCode;
        this.objectId = id;
        this.issuerName = issuerName;
        this.classId = classId;
        this.title = title;
        this.subheader = subheader;
        this.header = header;
        this.backgroundColor = backgroundColor;
        this.logoUrl = logoUrl;
        this.state = state;
        this.messages = messages;
        this.validTimeInterval = validTimeInterval;
        this.locations = locations;
        this.notes = notes;
        this.barcodeAlternateText = barcodeAlternateText;
        this.imageModules = imageModules;
        this.disabled = disabled;
        this.textModules = textModules;
        this.linkModules = linkModules;
        this.barcodes = barcodes;
    }

    /**
     * Each call wraps a new default instance, with versionCode 1.
     */
    public static a newBuilder() {
        return new a(new CommonWalletObject());
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes this object, the parcel and the flags to c.a.
        c.a(this, dest, flags);
    }
}
