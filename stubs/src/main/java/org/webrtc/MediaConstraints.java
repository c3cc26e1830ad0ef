// Stand-in for WebRTC's org.webrtc.MediaConstraints (the library is not served): key/value
// options given to createOffer and createAnswer.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaConstraints {
    public static class KeyValuePair {
        private final String key;
        private final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    public final List<KeyValuePair> mandatory = new ArrayList<>();
    public final List<KeyValuePair> optional = new ArrayList<>();

    /** Value of a mandatory or optional key, or null. */
    String get(String key) {
        List<KeyValuePair> all = new ArrayList<>(mandatory);
        all.addAll(optional);
        for (KeyValuePair pair : all) {
            if (pair.key.equals(key)) {
                return pair.value;
            }
        }
        return null;
    }
}
