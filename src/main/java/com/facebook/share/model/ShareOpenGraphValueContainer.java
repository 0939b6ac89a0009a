/*
 * Gives its subclasses one Bundle as their whole state, filled either by copying a Builder's
 * Bundle or by reading one from a Parcel. writeToParcel and the Parcel constructor are mirror
 * images, so a subclass that parcels more data must write and read it after this Bundle.
 */
package com.facebook.share.model;

import android.os.Bundle;
import android.os.Parcel;

/**
 * Base for Parcelable values whose whole state is one Bundle; the parcel form is just that Bundle.
 */
public abstract class ShareOpenGraphValueContainer<P extends ShareOpenGraphValueContainer, E extends ShareOpenGraphValueContainer.Builder> implements ShareModel {
    /**
     * Set once in either constructor. With the Builder path it is a separate Bundle object from
     * the builder's.
     */
    public final Bundle bundle;

    public ShareOpenGraphValueContainer(Builder<P, E> builder) {
        // Shallow copy, so later puts on the builder's Bundle do not reach the built object.
        this.bundle = (Bundle)builder.bundle.clone();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeBundle(bundle);
    }

    /**
     * Must read exactly what writeToParcel wrote: one Bundle.
     */
    public ShareOpenGraphValueContainer(Parcel in) {
        // Passing Builder's class loader lets Parcelable values stored in the Bundle be found when
        // they are unparcelled.
        bundle = in.readBundle(Builder.class.getClassLoader());
    }


    public abstract static class Builder<P extends ShareOpenGraphValueContainer, E extends Builder> {

        public Bundle bundle;

        /**
         * Each builder starts empty; subclasses write their values straight into this public
         * Bundle.
         */
        public Builder() {
            bundle = new Bundle();
        }
    }
}
