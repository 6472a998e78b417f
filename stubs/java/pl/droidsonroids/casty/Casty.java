// Stand-in for Casty (a fork the app uses, not served): no cast device is ever present, so the
// cast button finds no route, the connect listener is never called and the player never plays.
package pl.droidsonroids.casty;

import android.app.Activity;

import androidx.mediarouter.app.MediaRouteButton;

public class Casty {
    private final CastyPlayer player = new CastyPlayer();

    public static void configure(String receiverApplicationId) {
    }

    public static Casty create(Activity activity) {
        return new Casty();
    }

    /**
     * Adds no mini controller, unlike Casty, which adds one to the activity's layout.
     */
    public Casty withMiniController() {
        return this;
    }

    public CastyPlayer getPlayer() {
        return player;
    }

    public void setUpMediaRouteButton(MediaRouteButton mediaRouteButton) {
    }

    public void setOnConnectChangeListener(OnConnectChangeListener listener) {
    }

    public interface OnConnectChangeListener {
        void onConnected();

        void onDisconnected();
    }
}
