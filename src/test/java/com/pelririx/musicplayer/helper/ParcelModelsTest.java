/*
 * Checks that the share model classes rebuild themselves from parcels. Each case either parcels an
 * object and reads it back through its CREATOR, or writes fields by hand in the order a creator
 * reads them and then round-trips the result. A wrong field order or a missing field shows up as a
 * lost or shifted value in the bundle, bitmap, URI, flag or strings.
 */
package com.pelririx.musicplayer.helper;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.ShareOpenGraphObject;
import com.facebook.share.model.SharePhoto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ParcelModelsTest {

    /**
     * Rewinding to position 0 is required; otherwise the creator would start reading at the end of
     * the written data.
     */
    public static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    public static ShareOpenGraphAction action(String type) {
        ShareOpenGraphAction.Builder builder = new ShareOpenGraphAction.Builder();
        // Fills the builder's bundle directly, so the action carries both a string and an int for
        // the checks.
        builder.bundle.putString("og:type", type);
        builder.bundle.putInt("count", 3);
        return new ShareOpenGraphAction(builder);
    }

    @Test
    public void bundleValuesSurviveTheirParcels() {
        ShareOpenGraphAction action = roundTrip(action("music.listens"), ShareOpenGraphAction.CREATOR);
        assertEquals("music.listens", action.bundle.getString("og:type"));
        assertEquals(3, action.bundle.getInt("count"));

        // ShareOpenGraphObject's creator reads one bare bundle, so a bundle written with
        // writeBundle is enough to decode an object.
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(action.bundle);
        parcel.setDataPosition(0);
        assertEquals(3, ShareOpenGraphObject.CREATOR.createFromParcel(parcel).bundle.getInt("count"));

        // Hand-writes the layout ShareOpenGraphContent's creator expects, a parcelable action
        // followed by the preview property name, then round-trips it so its own writeToParcel is
        // checked too.
        parcel = Parcel.obtain();
        parcel.writeParcelable(action("music.song"), 0);
        parcel.writeString("song");
        parcel.setDataPosition(0);
        ShareOpenGraphContent content = roundTrip(ShareOpenGraphContent.CREATOR.createFromParcel(parcel), ShareOpenGraphContent.CREATOR);
        assertEquals("music.song", content.action.bundle.getString("og:type"));
        assertEquals(3, content.action.bundle.getInt("count"));
        assertEquals("song", content.previewPropertyName);
    }

    @Test
    public void photoSurvivesItsParcel() {
        Bundle values = new Bundle();
        values.putString("caption", "cover");
        // The field order here is bundle, bitmap, URI, a flag byte, then the caption string; the
        // creator must read them in the same order.
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(values);
        parcel.writeParcelable(Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888), 0);
        parcel.writeParcelable(Uri.parse("file:///cover.png"), 0);
        // A byte of 1 must decode as userGenerated being true.
        parcel.writeByte((byte) 1);
        parcel.writeString("credit");
        parcel.setDataPosition(0);
        SharePhoto photo = roundTrip(SharePhoto.CREATOR.createFromParcel(parcel), SharePhoto.CREATOR);
        assertEquals("cover", photo.bundle.getString("caption"));
        assertEquals(4, photo.bitmap.getWidth());
        assertEquals(Uri.parse("file:///cover.png"), photo.imageUrl);
        assertTrue(photo.userGenerated);
        assertEquals("credit", photo.caption);
    }
}
