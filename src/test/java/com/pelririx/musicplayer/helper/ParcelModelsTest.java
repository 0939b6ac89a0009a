package com.pelririx.musicplayer.helper;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import c.f.h0.b.f_2;
import c.f.h0.b.g_2;
import c.f.h0.b.h_2;
import c.f.h0.b.j;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ParcelModelsTest {

    public static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    public static f_2 action(String type) {
        f_2.b_2 builder = new f_2.b_2();
        builder.a.putString("og:type", type);
        builder.a.putInt("count", 3);
        return new f_2(builder);
    }

    @Test
    public void bundleValuesSurviveTheirParcels() {
        f_2 action = roundTrip(action("music.listens"), f_2.CREATOR);
        assertEquals("music.listens", action.b.getString("og:type"));
        assertEquals(3, action.b.getInt("count"));

        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(action.b);
        parcel.setDataPosition(0);
        assertEquals(3, h_2.CREATOR.createFromParcel(parcel).b.getInt("count"));

        parcel = Parcel.obtain();
        parcel.writeParcelable(action("music.song"), 0);
        parcel.writeString("song");
        parcel.setDataPosition(0);
        g_2 content = roundTrip(g_2.CREATOR.createFromParcel(parcel), g_2.CREATOR);
        assertEquals("music.song", content.h.b.getString("og:type"));
        assertEquals(3, content.h.b.getInt("count"));
        assertEquals("song", content.i);
    }

    @Test
    public void photoSurvivesItsParcel() {
        Bundle values = new Bundle();
        values.putString("caption", "cover");
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(values);
        parcel.writeParcelable(Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888), 0);
        parcel.writeParcelable(Uri.parse("file:///cover.png"), 0);
        parcel.writeByte((byte) 1);
        parcel.writeString("credit");
        parcel.setDataPosition(0);
        j photo = roundTrip(j.CREATOR.createFromParcel(parcel), j.CREATOR);
        assertEquals("cover", photo.b.getString("caption"));
        assertEquals(4, photo.c.getWidth());
        assertEquals(Uri.parse("file:///cover.png"), photo.d);
        assertTrue(photo.e);
        assertEquals("credit", photo.f);
    }
}
