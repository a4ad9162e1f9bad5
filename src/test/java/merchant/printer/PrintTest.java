/*
 * Robolectric tests of the printer plug-in methods. Each test reads the bytes the connection
 * writes to a file named after the address in the app files directory. Before launching, each test
 * resets PrinterManager's static binder and connected flag. Expected output is built from the QR
 * constant and raster() and compared as hex produced by Start.hex.
 */
package merchant.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qk.merchant_manage.MainActivity;
import com.qk.merchant_manage.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PrintTest {
    private static final String ADDRESS = "00:11:22:33:44:55";
    /** A 16 x 8 PNG: 4 x 4 squares, black at the top left. */
    private static final String PICTURE = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAICAIAAAB/FOjAAAAAGElEQVR42mNgQAL/kQAx4oNFw1B1NxIAAHcWv0GKCHtmAAAAAElFTkSuQmCC";
    /**
     * The bytes expected for printqr with "1"; print's BarCode item with content "1" ends in the
     * same bytes.
     */
    private static final String QR = "1B 4D 00 1B 61 01 1D 28 6B 03 00 31 43 03 1D 28 6B 03 00 31 45 30"
            + " 1D 28 6B 04 00 31 50 30 31 1D 28 6B 03 00 31 51 30 0A";

    private MainActivity activity;

    @Before
    public void launch() {
        // These fields are static and would otherwise keep an earlier test's connection.
        PrinterManager.binder = null;
        PrinterManager.connected = false;
        activity = Start.launch();
    }

    private String printed() throws IOException {
        File printer = new File(activity.getFilesDir(), ADDRESS);
        // Empty when nothing has ever been written to this address.
        return printer.exists() ? Start.hex(Files.readAllBytes(printer.toPath()), 0) : "";
    }

    /** The raster of PICTURE centred in 384 dots, 48 bytes a row. */
    private static String raster() {
        // The row header is followed by 8 rows of 48 bytes: 384 dots / 8 = 48. The 16-dot picture
        // is centred with (384 - 16) / 2 = 184 dots, which is 23 zero bytes, on each side. The two
        // picture bytes swap from row 4 on.
        StringBuilder rows = new StringBuilder("1B 40 1D 76 30 00 30 00 08 00");
        for (int row = 0; row < 8; row++) {
            rows.append(" 00".repeat(23)).append(row < 4 ? " F0 F0" : " 0F 0F").append(" 00".repeat(23));
        }
        return rows.append(" 1B 64 01").toString();
    }

    @Test
    public void connectBlueBindsTheServiceThenConnects() {
        // A valid address answers true and sets connected; an invalid one answers false and clears
        // it.
        assertEquals("true", Start.call(activity, "connectBlue", ADDRESS).text);
        assertTrue(PrinterManager.connected);
        assertEquals("false", Start.call(activity, "connectBlue", "not an address").text);
        assertFalse(PrinterManager.connected);
    }

    @Test
    public void reconnectToTheSameAddressAndAnEmptyAddressAnswerTheFlag() {
        Start.call(activity, "connectBlue", ADDRESS);
        // Connecting again to the same address, an empty address or a different valid address all
        // answer true here.
        assertEquals("true", Start.call(activity, "connectBlue", ADDRESS).text);
        assertEquals("true", Start.call(activity, "connectBlue", "").text);
        assertEquals("true", Start.call(activity, "connectBlue", "00:11:22:33:44:66").text);
    }

    @Test
    public void printSendsEveryItemAsOneCommandEndingInACut() throws IOException {
        // Printing before any connection still answers null.
        assertEquals("null", Start.call(activity, "print", "[{\"type\":\"text\",\"content\":\"A\"}]").text);
        Start.call(activity, "connectBlue", ADDRESS);
        Start.call(activity, "print", "[]");
        // An empty item list writes nothing, not even the closing cut.
        assertEquals("", printed());
        assertEquals("null", Start.call(activity, "print", "[{\"type\":\"text\",\"content\":\"A\",\"width\":1,\"height\":2,\"margin\":30},"
                + "{\"type\":\"QrCode\",\"content\":\"q\"},{\"type\":\"BarCode\",\"content\":\"1\"},"
                + "{\"type\":\"image\",\"image\":\"" + PICTURE + "\"},{\"type\":\"null\"},{\"type\":\"other\"}]").text);
        String bytes = printed();
        // text, then the 100 x 100 QR picture in two slices of 50 rows
        assertTrue(bytes.startsWith("1B 4D 00 1D 21 12 1B 33 1E 41 0A 1B 40 1D 76 30 00 30 00 32 00"));
        assertTrue(bytes.endsWith(QR + " " + raster() + " 1B 64 01 1D 56 42 03"));
        // Each byte takes two hex digits plus one separating space, except the last, so (length +
        // 1) / 3 counts the bytes. The sum here is 5276.
        assertEquals(11 + 2 + 2 * (8 + 48 * 50) + 3 + 40 + 397 + 3 + 4, (bytes.length() + 1) / 3);
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void printqrSendsTheQrCode() throws IOException {
        Start.call(activity, "connectBlue", ADDRESS);
        // printqr answers null after writing, and the file holds exactly the QR bytes.
        assertEquals("null", Start.call(activity, "printqr", "1").text);
        assertEquals(QR, printed());
    }

    @Test
    public void printBarcodeSendsACode128Barcode() throws IOException {
        Start.call(activity, "connectBlue", ADDRESS);
        assertEquals("null", Start.call(activity, "printBarcode", "{B12").text);
        assertEquals("1B 4D 00 1B 61 01 1D 48 02 1D 77 02 1D 68 50 1D 6B 49 04 7B 42 31 32 0A", printed());
    }

    @Test
    public void printBitmapSendsTheRasterAndNothingOfBytesThatAreNoPicture() throws IOException {
        Start.call(activity, "connectBlue", ADDRESS);
        assertEquals("null", Start.call(activity, "printBitmap", PICTURE).text);
        assertEquals(raster(), printed());
        // Data that decodes to no picture adds no bytes, so the file still holds only the first
        // raster.
        Start.call(activity, "printBitmap", "bm90IGEgcGljdHVyZQ==");
        assertEquals(raster(), printed());
    }

    @Test
    public void disConnectStopsPrintingAndNeedsAConnection() throws IOException {
        Start.call(activity, "connectBlue", "not an address");
        // disConnect without a working connection leaves connected false.
        Start.call(activity, "disConnect", null);
        assertFalse(PrinterManager.connected);
        Start.call(activity, "connectBlue", ADDRESS);
        // After a real connection, disConnect answers null and clears the flag.
        assertEquals("null", Start.call(activity, "disConnect", null).text);
        assertFalse(PrinterManager.connected);
        // After disconnecting, printqr writes nothing and the failure toast is shown.
        Start.call(activity, "printqr", "1");
        assertEquals("", printed());
        assertEquals("连接失败", ShadowToast.getTextOfLatestToast());
    }
}
