package com.facebook.share.model;

import android.os.Parcelable;

/**
 * Stand-in for the share library's ShareModel: a share value that travels in a Parcel.
 */
public interface ShareModel extends Parcelable {
}
