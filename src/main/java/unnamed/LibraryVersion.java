/*
 * Value object pairing a library name with a version string. Equality and hashing use both fields,
 * and the constructor rejects a null version.
 */
package unnamed;

public final class LibraryVersion {
        public final String libraryName;
        public final String version;

        public LibraryVersion(String libraryName, String version) {
                this.libraryName = libraryName;
                // A null version is logged, and then throw null raises a NullPointerException, so
                // no instance is created.
                if (version == null) {
                        ErrorLogger.log("Null version");
                        throw null;
                }
                this.version = version;
        }

        @Override
        public final boolean equals(Object obj) {
                // The same reference is equal at once. Otherwise the object must be a
                // LibraryVersion whose name and version both compare equal.
                if (obj != this) {
                        if (!(obj instanceof LibraryVersion)) {
                                return false;
                        }
                        LibraryVersion libraryVersion = (LibraryVersion) obj;
                        if (!this.libraryName.equals(libraryVersion.libraryName) || !this.version.equals(libraryVersion.version)) {
                                return false;
                        }
                }
                return true;
        }

        @Override
        public final int hashCode() {
                // Mixes the name hash with 1000003 through XOR and multiplication before folding
                // in the version hash. It stays consistent with equals because both use only these
                // two fields.
                return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
        }

        @Override
        public final String toString() {
                StringBuilder sb = new StringBuilder("LibraryVersion{libraryName=");
                sb.append(this.libraryName);
                sb.append(", version=");
                // The version and the closing brace are handed to BuilderStrings.finish to
                // complete the text begun above.
                return BuilderStrings.finish(this.version, "}", sb);
        }
}
