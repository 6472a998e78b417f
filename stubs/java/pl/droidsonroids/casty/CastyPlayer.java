// Stand-in for Casty's CastyPlayer (a fork, not served): with no cast device there is no remote
// media client and nothing is played.
package pl.droidsonroids.casty;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastyPlayer {
    /** The client of the connected cast session; null, as no session is ever connected. */
    public RemoteMediaClient getRemoteMediaClient() {
        return null;
    }

    /** Returns whether the media was sent to a cast device: never. */
    public boolean loadMediaAndPlay(MediaData mediaData) {
        return false;
    }
}
