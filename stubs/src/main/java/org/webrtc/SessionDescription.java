// Stand-in for WebRTC's org.webrtc.SessionDescription (the library is not served): an offer or
// answer as the app's signalling carries it. Parcelable, as the app's call beans write it into a
// Parcel.
package org.webrtc;

import android.os.Parcel;
import android.os.Parcelable;

public class SessionDescription implements Parcelable {
    public enum Type {
        OFFER, PRANSWER, ANSWER;

        public String canonicalForm() {
            return name().toLowerCase();
        }
    }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }

    @Override
    public String toString() {
        return type + ":" + description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type.name());
        dest.writeString(description);
    }

    public static final Creator<SessionDescription> CREATOR = new Creator<SessionDescription>() {
        @Override
        public SessionDescription createFromParcel(Parcel in) {
            return new SessionDescription(Type.valueOf(in.readString()), in.readString());
        }

        @Override
        public SessionDescription[] newArray(int size) {
            return new SessionDescription[size];
        }
    };
}
