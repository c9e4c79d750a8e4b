package infoc.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.report.TokenErrorReport;
import infoc.util.SPUtils;
import report.model.ReportPolicy;
import stubs.server.LocalServer;
import stubs.server.ReportRoutes;
import testing.Await;
import testing.ReportSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.zip.CRC32;

@RunWith(RobolectricTestRunner.class)
public class ReportRulesTest {

    @Test
    public void aPacketsHeaderCarriesItsLengthTypeAndTheCrcOfItsData() throws Exception {
        CacheReporter reporter = ReportSdk.start();
        reporter.lastBatchTime = System.currentTimeMillis();   // no upload yet: the packet stays on disk
        new TokenErrorReport().reportError(1, 2, "empty");
        Await.until(() -> ReportSdk.files("batch").length == 1);

        byte[] packet = Files.readAllBytes(ReportSdk.files("batch")[0].toPath());
        // The header is little-endian, 13 bytes in all: a 2-byte total length, 1 byte, a 4-byte
        // int, a 2-byte short and a 4-byte CRC32 (2+1+4+2+4).
        ByteBuffer header = ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(packet.length, header.getShort());
        assertEquals(1, header.get());
        assertEquals(394, header.getInt());
        assertEquals(2, header.getShort());
        CRC32 crc = new CRC32();
        // The CRC covers everything after the 13-byte header.
        crc.update(packet, 13, packet.length - 13);
        // CRC32.getValue is unsigned in a long, so it is cut to int to match the stored signed
        // int.
        assertEquals((int) crc.getValue(), header.getInt());
    }

    @Test
    public void batchedEventsAreSentOnceFiftyAreSaved() throws Exception {
        CacheReporter reporter = ReportSdk.start();
        // A batch time of now keeps the time trigger from firing, so only the count of saved
        // events can start an upload.
        reporter.lastBatchTime = System.currentTimeMillis();
        int bulks = LocalServer.start().received("/bulk/v2/").size();
        for (int i = 0; i < 50; i++) {
            new TokenErrorReport().reportError(1, 2, "n" + i);
        }
        Await.until(() -> ReportSdk.idle(reporter));
        // Fifty saved events are not enough to send.
        assertEquals(50, ReportSdk.files("batch").length);

        // The fifty-first event sends all 51 in a single bulk request.
        new TokenErrorReport().reportError(1, 2, "n50");
        Await.until(() -> ReportRoutes.of("gamemoneysdk_token_error").size() == 51);
        assertEquals(bulks + 1, LocalServer.start().received("/bulk/v2/").size());
    }

    @Test
    public void aFailedUploadIsKeptWithItsRetryCounterAndSentNextTime() throws Exception {
        CacheReporter reporter = ReportSdk.start();
        // The first bulk upload fails with 500, so the file stays on disk with its retry count of
        // 1 in its name.
        LocalServer.start().failNext("/bulk/v2/", 500);
        new TokenErrorReport().reportError(3, 1, "failed");
        Await.until(() -> ReportSdk.files("batch").length == 1 && ReportSdk.files("batch")[0].getName().endsWith("_1.ich"));
        assertTrue(ReportRoutes.packets.isEmpty());

        // A later upload sends the kept file and deletes it.
        reporter.uploadBatch(null);
        Await.until(() -> ReportRoutes.of("gamemoneysdk_token_error").size() == 1 && ReportSdk.files("batch").length == 0);
    }

    @Test
    public void aFileTooBigForABatchDoesNotHoldBackTheOthers() throws Exception {
        CacheReporter reporter = ReportSdk.start();
        reporter.lastBatchTime = System.currentTimeMillis();
        new TokenErrorReport().reportError(1, 2, "small");
        Await.until(() -> ReportSdk.files("batch").length == 1);
        byte[] packet = Files.readAllBytes(ReportSdk.files("batch")[0].toPath());
        Files.write(new File(ReportSdk.files("batch")[0].getParentFile(), "big_" + System.currentTimeMillis() + "_0.ich").toPath(), packet);
        File[] files = ReportSdk.files("batch");   // in the order the upload lists them: the big one first
        // The first listed file, at 70,000 bytes, is too big for a batch; the upload must skip it
        // and still send the second one.
        Files.write(files[0].toPath(), new byte[70_000]);
        Files.write(files[1].toPath(), packet);

        reporter.uploadBatch(null);
        Await.until(() -> ReportRoutes.of("gamemoneysdk_token_error").size() == 1);
    }

    @Test
    public void theActiveRecordIsSentAtMostOnceInSixHours() throws Exception {
        CacheReporter reporter = ReportSdk.start();
        reporter.reportCache(new NoOpReportCallback(reporter));
        Await.until(() -> ReportRoutes.of("infoc_service_active").size() == 1);
        // The time of the last active report is stored in preferences.
        long sent = SPUtils.preferences.getLong("sactive_report_time", 0);

        reporter.lastCheckTime = 0;   // as after a restart
        reporter.reportCache(new NoOpReportCallback(reporter));
        // Less than six hours have passed, so nothing is sent and the stored time stays the same.
        assertEquals(sent, SPUtils.preferences.getLong("sactive_report_time", 0));

        // 21,600,001 ms is six hours and 1 ms, so the next check is due.
        SPUtils.preferences.edit().putLong("sactive_report_time", sent - 21_600_001L).commit();
        reporter.lastCheckTime = 0;
        reporter.reportCache(new NoOpReportCallback(reporter));
        Await.until(() -> ReportRoutes.of("infoc_service_active").size() == 2);
    }

    @Test
    public void closedReportingDropsEvents() throws Exception {
        CacheReporter reporter = ReportSdk.start();
        // With reporting closed, events are neither saved nor sent.
        reporter.reportState = ReportPolicy.CLOSED;
        new TokenErrorReport().reportError(1, 2, "dropped");
        Await.until(() -> ReportSdk.idle(reporter));

        assertEquals(0, ReportSdk.files("batch").length);
        assertTrue(ReportRoutes.packets.isEmpty());
    }
}
