/*
 * Share content that pairs an Open Graph action with a preview property name. It travels through a
 * Parcel as the superclass data, then the action, then the name. Reading rebuilds the action
 * through a fresh Builder, so the restored content never shares a Bundle with the parcelled action
 * object.
 */
package com.facebook.share.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ShareOpenGraphContent extends ShareContent<ShareOpenGraphContent, Object> {
    public static final Parcelable.Creator<ShareOpenGraphContent> CREATOR = new Parcelable.Creator() {
        @Override
        public ShareOpenGraphContent createFromParcel(Parcel in) {
            return new ShareOpenGraphContent(in);
        }

        @Override
        public ShareOpenGraphContent[] newArray(int size) {
            return new ShareOpenGraphContent[size];
        }
    };
    /**
     * Read last from the Parcel, after the action; it may be null if null was written.
     */
    public final String previewPropertyName;
    /**
     * Never null after the Parcel constructor: an empty builder is used when no action was
     * parcelled.
     */
    public final ShareOpenGraphAction action;

    public int describeContents() {
        return 0;
    }

    /**
     * Write order is superclass data, then action, then previewPropertyName; the Parcel constructor must read in that
     * same order.
     */
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeParcelable(this.action, 0);
        out.writeString(this.previewPropertyName);
    }

    public ShareOpenGraphContent(Parcel in) {
        super(in);
        ShareOpenGraphAction.Builder builder = new ShareOpenGraphAction.Builder();
        // A null written for the action comes back as null here, and the action is then built from an empty builder.
        ShareOpenGraphAction value = in.readParcelable(ShareOpenGraphAction.class.getClassLoader());
        if (value != null) {
            // The clone's entries are copied into the builder's own new Bundle. The
            // ShareOpenGraphAction constructor then clones once more, so the finished action owns
            // a Bundle separate from both the read value and the builder.
            builder.bundle.putAll((Bundle)value.bundle.clone());
            // If the read Bundle has no "og:type", this stores null under that key.
            String type = value.bundle.getString("og:type");
            builder.bundle.putString("og:type", type);
        }
        this.action = new ShareOpenGraphAction(builder);
        // Must come after the action read, matching the order writeToParcel uses.
        this.previewPropertyName = in.readString();
    }
}
