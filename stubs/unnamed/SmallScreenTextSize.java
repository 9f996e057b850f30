/*
 * Stand-in for the Topwise device service SDK (customer small screen), which no registry serves,
 * under the name the app imports. The device service is part of the terminal and is not rebuilt:
 * see DeviceServiceManager.
 */
package unnamed;

/** Text sizes the small screen draws with. */
public enum SmallScreenTextSize {
    TEXT_SIZE_NORMAL,
    TEXT_SIZE_XLARGE
}
