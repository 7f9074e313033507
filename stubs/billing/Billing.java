/*
 * Billing stand-in: no payment service can be had here, so a payment always answers unpaid.
 * Only a test's own call to setPaid may make it answer paid.
 */
package billing;

public final class Billing {
    private static boolean paid;

    private Billing() {
    }

    public static void setPaid(boolean value) {
        paid = value;
    }

    /** Asks to pay for the plan gid; true when it was paid. */
    public static boolean pay(int gid) {
        return paid;
    }
}
