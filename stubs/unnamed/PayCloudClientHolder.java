package unnamed;

/**
 * Stand-in for the PayCloud (AddPay) ECR hub SDK's shared client (see PayCloudClient).
 */
public final class PayCloudClientHolder {
    public static final PayCloudClient INSTANCE = new PayCloudClient();
}
