package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Registry of named backends and of the type entries registered under each name.
 */
public final class BackendRegistry {

  /**
   * names keeps the first-use order that findRegistered walks. The constructor fills only byName,
   * so names stays empty there.
   */
  public final ArrayList names;
  public final HashMap byName;

  /**
   * Constructs a new registry from the given backends, keyed by their names.
   */
  public BackendRegistry(ArrayList<PlatformInfo> backends) {
    List extraNames = Collections.EMPTY_LIST;
    this.byName = new HashMap<>();
    new HashMap<>();
    this.names = new ArrayList<>();
    for (PlatformInfo backend : backends) {
      // A null or empty name is skipped with a warning instead of failing.
      if (TextUtils.isEmpty(backend.getPlatformName())) {
        Log.w("MobStore.FileStorage", "Cannot register backend, name empty");
        continue;
      }
      // A second backend with the same name makes construction fail.
      PlatformInfo prev = (PlatformInfo) this.byName.put(backend.getPlatformName(), backend);
      if (prev != null) {
        String prevName = prev.getClass().getCanonicalName();
        String backendName = backend.getClass().getCanonicalName();
        Errors.throwIllegalArgument(
            ResultUtils.appendAll(
                new StringBuilder(
                    String.valueOf(prevName).length() + 30 + String.valueOf(backendName).length()),
                "Cannot override Backend ",
                prevName,
                " with ",
                backendName));
        throw null;
      }
    }
    Iterator pending = extraNames.iterator();

    if (pending.hasNext()) {
      throw StringBuilders.unexpected(pending);
    }

    this.names.addAll(extraNames);
  }

  public BackendRegistry() {
    this.names = new ArrayList<>();
    this.byName = new HashMap<>();
  }

  /**
   * Returns or creates the list of registered entries for a given name.
   *
   * @param name Backend name.
   * @return The list of registered entries.
   */
  public synchronized List listFor(String name) {
    // Each name is recorded once, in first-use order.
    if (!this.names.contains(name)) {
      this.names.add(name);
    }
    // Returns the live list, so entries added to it are seen by findRegistered.
    List fromNamed = (List) this.byName.get(name);
    if (fromNamed == null) {
      fromNamed = new ArrayList<>();
      this.byName.put(name, fromNamed);
    }
    return fromNamed;
  }

  /**
   * Gets the registered target types whose entries accept the given source type
   * and are assignable to the given target type.
   *
   * @param module  Source type.
   * @param backend Target type.
   * @return List of matching target types, possibly empty.
   */
  public synchronized ArrayList findRegistered(Class module, Class backend) {
    ArrayList result = new ArrayList<>();
    Iterator iterator = this.names.iterator();
    while (iterator.hasNext()) {
      String name = (String) iterator.next();
      List<TypeEntry> entries = (List<TypeEntry>) this.byName.get(name);
      if (entries != null) {
        for (TypeEntry entry : entries) {
          // An entry matches when module is a subtype of fromClass and toClass is a subtype of
          // backend. For example, Object to String with module Integer and backend CharSequence
          // adds String. Duplicates are dropped and first-seen order is kept.
          if (entry.fromClass.isAssignableFrom(module) && backend.isAssignableFrom(entry.toClass) && !result.contains(entry.toClass)) {
            result.add(entry.toClass);
          }
        }
      }
    }
    return result;
  }
}
