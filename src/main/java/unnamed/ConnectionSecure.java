/*
 * Represents the AMQP connection.secure method, with class id 10, method id 20 and no content. Its
 * only field, the challenge, is read as a long string at construction and written back the same
 * way.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class ConnectionSecure extends MethodPayload {
  public final ByteArrayWrapper challenge;

  public ConnectionSecure(MethodReader in) throws IOException {
    this.challenge = in.readLongString();
  }

  @Override
  public final int classId() {
    return 10;
  }

  @Override
  public final int methodId() {
    return 20;
  }

  @Override
  public final boolean hasContent() {
    return false;
  }

  @Override
  public final String methodName() {
    return "connection.secure";
  }

  @Override
  public final void appendFields(StringBuilder sb) {
    sb.append('(').append("challenge=")
                  .append(this.challenge)
                  .append(')');
  }

  @Override
  public final void writeArguments(ArgumentWriter writer) throws IOException {
    writer.writeLongString(this.challenge);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || this.getClass() != o.getClass()) return false;

    final ConnectionSecure other = (ConnectionSecure) o;
    return this.challenge.equals(other.challenge);

  }

  @Override
  public final int hashCode() {
    // Hashes the challenge's raw bytes, so challenges with equal byte contents get equal hashes.
    return Arrays.hashCode(challenge.bytes);

  }
}
