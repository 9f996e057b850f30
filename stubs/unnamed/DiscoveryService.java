package unnamed;

/**
 * Stand-in for the PayCloud (AddPay) ECR hub SDK's terminal discovery, which no registry serves:
 * PayUtils only holds a reference to it.
 */
public class DiscoveryService {
}
