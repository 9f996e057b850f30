package za.co.melsania.genesissystems.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import okhttp3.OkHttpClient;

/** The conversions the imports, settings screens, searches and workers rest on, and the web client they share. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void listEntriesGiveTheirCodeAndSelection() {
        assertEquals("MLKIT", Utils.StripCode("MLKIT=ML KIT"));
        assertEquals("ML KIT", Utils.StripDescription("MLKIT=ML KIT"));
        assertEquals("CA", Utils.StripCode("CA - Cash"));
        assertEquals("PLAIN", Utils.StripCode("PLAIN"));
        String[] entries = "MLKIT=ML KIT;ZXING_E=Zxing Embedded".split(";");
        assertEquals(1, Utils.getIndex(entries, "ZXING_E"));
        assertEquals(0, Utils.getIndex(entries, "missing"));
        assertEquals(2, Utils.ArrayIndex_Start(new String[]{"UN - Unknown", "CA - Cash", "CR - Credit Card"}, "CR"));
    }

    @Test
    public void sqlTextIsQuotedAndSearchWordsMustAllMatch() {
        assertEquals("'O''Neil'", Utils.QuotedStr("O'Neil"));
        assertEquals("''", Utils.QuotedStr((String) null));
        assertEquals("", Utils.buildFuzzyKeywordBlock("  ", "T0.NAME"));
        assertEquals(" AND ((T0.CODE LIKE '%red%' OR T0.NAME LIKE '%red%') AND (T0.CODE LIKE '%o''k%' OR T0.NAME LIKE '%o''k%'))",
                Utils.buildFuzzyKeywordBlock("red  o'k", "T0.CODE", "T0.NAME"));
    }

    @Test
    public void mapsAndNumbersFallBackToEmptyAndZero() {
        SparseArray<String> map = new SparseArray<>();
        map.put(2, "7");
        assertEquals("7", Utils.Number_Map_String(map, 2));
        assertEquals("", Utils.Number_Map_String(map, 3));
        assertEquals("", Utils.Number_Map_String(null, 3));
        assertEquals(0, Utils.String2Int("abc"));
        assertEquals(1234.5, Utils.String2Double("R 1,234.50"), 0);
        assertEquals("0.00", Utils.format2Decimal(-0.001));
        assertEquals("12.35", Utils.format2Decimal(12.346));
        assertEquals("https://h/V2/LOCAL-GET/X", Utils.CombineURL("https://h/V2/", "/LOCAL-GET/X"));
    }

    @Test
    public void datesParseShiftAndAge() {
        assertNull(Utils.String2Date("yyyy/MM/dd", "not a date"));
        Date d = Utils.String2Date("yyyy/MM/dd", "2024/01/31");
        assertEquals("2024/02/29", new java.text.SimpleDateFormat("yyyy/MM/dd").format(Utils.IncrementMonth(d, 1)));
        assertEquals("2024/02/01", new java.text.SimpleDateFormat("yyyy/MM/dd").format(Utils.IncrementDay(d, 1)));
        long ago = Utils.getTimeAgo_Seconds(new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(Utils.IncrementMinutes(new Date(), -10)), "yyyy/MM/dd HH:mm:ss");
        assertTrue(ago >= 599 && ago <= 601);
        assertEquals(-1, Utils.getTimeAgo_Seconds("", "yyyy/MM/dd HH:mm:ss"));
        assertEquals(90, Utils.getTimeInMinutes("1:30"));
        assertEquals(90, Utils.getTimeInMinutes("1.5"));
    }

    @Test
    public void httpClientChecksServerCertificatesAndHostNames() {
        OkHttpClient client = Utils.getUnsafeOkHttpClient(15);
        assertSame(new OkHttpClient().hostnameVerifier(), client.hostnameVerifier());
        assertTrue(client.x509TrustManager().getAcceptedIssuers().length > 0);
    }
}
