/*
 * Carries no fields, unlike the library's ShareContent, which parcels a content URL, place, page,
 * ref and hashtag.
 */
package com.facebook.share.model;

import android.os.Parcel;

/**
 * Stand-in for the share library's ShareContent: the base of a shared content whose own fields
 * follow in the Parcel; it writes nothing of its own.
 */
public abstract class ShareContent<P extends ShareContent, E> implements ShareModel {

    public ShareContent(Parcel in) {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
    }
}
