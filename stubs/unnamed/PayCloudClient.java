package unnamed;

import java.util.HashMap;

/**
 * Stand-in for the PayCloud (AddPay) ECR hub SDK client, which no registry serves: it only keeps
 * the handlers PayUtils registers per topic. No terminal is discovered or paired, so card payments
 * through the SDK never start (PayUtils' SSE/HTTP PayCloud paths do not use it).
 */
public class PayCloudClient {
    public final HashMap<String, Object> subscribers = new HashMap<>();
}
