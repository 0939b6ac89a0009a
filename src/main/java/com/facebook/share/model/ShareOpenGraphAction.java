/*
 * Open Graph action value whose entire state is the Bundle kept by ShareOpenGraphValueContainer.
 * It can be built from a Builder or rebuilt from a Parcel through CREATOR, and both paths end with
 * one Bundle owned by the action.
 */
package com.facebook.share.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ShareOpenGraphAction extends ShareOpenGraphValueContainer<ShareOpenGraphAction, ShareOpenGraphAction.Builder> {

    /**
     * Parcelable needs CREATOR to rebuild instances; each one reads the single Bundle through the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<ShareOpenGraphAction> CREATOR = new Parcelable.Creator() {
        @Override
        public ShareOpenGraphAction createFromParcel(Parcel in) {
            return new ShareOpenGraphAction(in);
        }

        @Override
        public ShareOpenGraphAction[] newArray(int size) {
            return new ShareOpenGraphAction[size];
        }
    };

    /**
     * The superclass clones the builder's Bundle, so the builder can be reused without changing
     * this action.
     */
    public ShareOpenGraphAction(Builder builder) {
        super(builder);
    }

    /**
     * Reads the single Bundle that writeToParcel wrote; CREATOR reaches this for every unparcelled
     * action.
     */
    public ShareOpenGraphAction(Parcel in) {
        super(in);
    }


    /**
     * Adds nothing of its own; values go straight into the inherited Bundle.
     */
    public static final class Builder extends ShareOpenGraphValueContainer.Builder<ShareOpenGraphAction, Builder> {
    }
}
