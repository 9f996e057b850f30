package unnamed;

import java.util.Collection;

/**
 * A collection of strings.
 */
public interface StringCollection extends Collection {
}
