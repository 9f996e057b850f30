/*
 * Holds one protocol method with class id 60 and method id 70, made of a ticket number, a queue
 * name and a no-ack flag. The reader constructor and writeArguments handle the fields in the same
 * order, int then string then boolean, so a written payload reads back field for field, and
 * hasContent reports that no content follows. appendFields renders the values as text, and equals
 * and hashCode compare all three fields.
 */
package unnamed;

import java.io.IOException;

public final class BasicGetMethod extends MethodPayload {

    public final int ticket;

    public final boolean noAck;

    /**
     * The read order must stay ticket, queue, noAck to match writeArguments.
     */
    public BasicGetMethod(MethodReader android) throws IOException {
        this.ticket = android.readInt();
        this.queue = android.readString();
        this.noAck = android.readBoolean();
    }

    @Override
    public int classId() {
        return 60;
    }

    @Override
    public int methodId() {
        return 70;
    }

    @Override
    public String methodName() {
        return "basic.get";
    }

    @Override
    public void appendFields(StringBuilder newValue) {
        newValue.append("(");
        newValue.append("ticket=");
        newValue.append(this.ticket);
        newValue.append(", ");
        newValue.append("queue=");
        newValue.append(this.queue);
        newValue.append(", ");
        newValue.append("no-ack=");
        newValue.append(this.noAck);
        newValue.append(")");
    }

    @Override
    public boolean hasContent() {
        return false;
    }


    @Override
    public void writeArguments(ArgumentWriter classTag) throws IOException {
        classTag.writeInt(this.ticket);
        classTag.writeString(this.queue);
        classTag.writeBoolean(this.noAck);
    }

    public final String queue;


    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o != null) {
                Class<?> klass = getClass();
                Class<?> aClass = o.getClass();

                if (klass == aClass) {
                    BasicGetMethod that = (BasicGetMethod) o;
                    return this.ticket == that.ticket
                            && queue.equals(that.queue)
                            && noAck == that.noAck;
                }
            }

            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Built from the same three fields that equals compares.
        return HashUtil.combine(ticket * 31, 31, queue) + (noAck ? 1 : 0);
    }


}
