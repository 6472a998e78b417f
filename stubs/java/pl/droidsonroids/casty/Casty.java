// Stand-in for Casty (a fork the app uses, not served): no cast device is ever present.
package pl.droidsonroids.casty;

public class Casty {
    private static String receiverId;

    public static void configure(String receiverApplicationId) {
        receiverId = receiverApplicationId;
    }
}
