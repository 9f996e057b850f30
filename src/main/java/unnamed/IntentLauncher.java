package unnamed;

/**
 * Launches intents.
 */
public class IntentLauncher {
}
