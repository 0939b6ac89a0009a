/*
 * Here ShareMedia extends ShareOpenGraphValueContainer; in the share library it implements
 * ShareModel directly.
 */
package com.facebook.share.model;

import android.os.Parcel;

/**
 * Stand-in for the share library's ShareMedia: the base of shared media, a Bundle of values (see
 * ShareOpenGraphValueContainer), with the media's own fields after it.
 */
public abstract class ShareMedia extends ShareOpenGraphValueContainer<ShareMedia, ShareOpenGraphValueContainer.Builder> {

    public ShareMedia(Parcel in) {
        super(in);
    }
}
