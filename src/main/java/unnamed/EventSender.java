package unnamed;

/**
 * A URL template of a stream manifest: $RepresentationID$, $Number$, $Bandwidth$ and $Time$ are
 * filled in.
 */
public class EventSender {
    public final String template;

    public EventSender(String template) {
        this.template = template;
    }

    public String formatLabel(String representationId, long segmentNumber, int bandwidth, long time) {
        return template.replace("$RepresentationID$", String.valueOf(representationId))
                .replace("$Number$", String.valueOf(segmentNumber))
                .replace("$Bandwidth$", String.valueOf(bandwidth))
                .replace("$Time$", String.valueOf(time))
                .replace("$$", "$");
    }
}
