/*
 * Groups the Direct and NotDirect entries for one item and carries both lists across a Parcel.
 * Each element is written through its own type's writeToParcel and rebuilt with that type's
 * CREATOR, and a null list comes back as null.
 */
package com.gallelor.lotus.model.link;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LinkPlay implements Parcelable {
    /**
     * Read order must match writeToParcel, direct first and then not_direct; if only one side is
     * reordered, the NotDirect creator would read bytes written for Direct entries.
     */
    protected LinkPlay(Parcel in) {
        direct = in.createTypedArrayList(Direct.CREATOR);
        not_direct = in.createTypedArrayList(NotDirect.CREATOR);
    }

    private ArrayList<Direct> direct;
    private ArrayList<NotDirect> not_direct;

    public ArrayList<Direct> getDirect() {
        return direct;
    }

    public ArrayList<NotDirect> getNot_direct() {
        return not_direct;
    }

    public void setDirect(ArrayList<Direct> direct) {
        this.direct = direct;
    }

    public void setNot_direct(ArrayList<NotDirect> not_direct) {
        this.not_direct = not_direct;
    }

    public static final Creator<LinkPlay> CREATOR = new Creator<LinkPlay>() {
        @Override
        public LinkPlay createFromParcel(Parcel in) {
            return new LinkPlay(in);
        }

        @Override
        public LinkPlay[] newArray(int size) {
            return new LinkPlay[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(direct);
        dest.writeTypedList(not_direct);
    }
}
