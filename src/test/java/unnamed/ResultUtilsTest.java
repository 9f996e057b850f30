package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.util.SparseArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The result shapes that the observers read: code at key 0 and message at key 1, the
 * "Status"/"Message" extras of a result intent, the page offset of "LIMIT offset,count" and
 * the current date in the app's format.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultUtilsTest {

    @Test
    public void resultsCarryCodeAndMessage() {
        SparseArray<String> result = ResultUtils.newResult("X-000", 0, 1, "Failed To Connect");
        assertEquals("X-000", result.get(0));
        assertEquals("Failed To Connect", result.get(1));

        ResultUtils.putError(new IllegalStateException("disk full"), result, 0, "E-0006", 1);
        assertEquals("E-0006", result.get(0));
        assertEquals("disk full", result.get(1));

        Intent intent = ResultUtils.buildIntent("Status", "XX", "Message", "");
        assertEquals("XX", intent.getStringExtra("Status"));
        assertEquals("", intent.getStringExtra("Message"));
    }

    @Test
    public void pageOffsetsAndDates() {
        StringBuilder first = new StringBuilder(" LIMIT ");
        Checks.appendOffset(1, 1, 50, first);
        assertEquals(" LIMIT 0", first.toString());
        StringBuilder third = new StringBuilder(" LIMIT ");
        Checks.appendPageOffset(3, 1, 50, third);
        assertEquals(" LIMIT 100", third.toString());

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals(format.format(new Date()), ResultUtils.format(format));
    }
}
