/**
 * Stand-in for the carrier's billing service, which can't be had here. activate answers 1312 (not
 * subscribed: unpaid) unless a test's own call has set paid, and then 1300 (activated and charged).
 */
final class BillingService
{
    static boolean paid = false;

    static int activate(String chargeCode)
    {
        return paid ? 1300 : 1312;
    }
}
