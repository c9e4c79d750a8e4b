// Part of the server stand-in (see LocalServer): the report server. It takes the report SDK's packets at
// /c/v2/ (one packet), /bulk/v2/ (gzip of packets one after another) and on its encrypted TCP port (AES-GCM
// wrapped packets), checks each packet's header (length, type, CRC32 of the data) and decodes its tables by
// the format table the app ships (res/raw/kfmt), and answers as the uploaders read it: "[common]", "result=N",
// "time=T". What arrived is kept in `packets`.
package stubs.server;

import app.util.Hosts;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ReportRoutes implements Routes {

    /** One packet that arrived: by which way ("c", "bulk" or "tcp"), its type, and its tables' fields. */
    public static class Packet {
        public String via;
        public int type;
        /** The common part: the table named by the header's type. */
        public Map<String, Object> common;
        /** The event's table name and fields. */
        public String table;
        public Map<String, Object> event;
    }

    public static final List<Packet> packets = new CopyOnWriteArrayList<>();

    /** The key of the encrypted port, handed to the app (CryptoManager.setKey): its id and AES bytes. */
    public static final byte[] keyId = new byte[16];
    public static final byte[] key = new byte[16];

    /** Table id -> {name, fields}, read from the app's format table. */
    private static final Map<Integer, String[]> tables = new HashMap<>();

    @Override
    public void register(LocalServer server) {
        SecureRandom random = new SecureRandom();
        random.nextBytes(keyId);
        random.nextBytes(key);
        loadTables(new File(System.getProperty("user.dir"), "src/main/res/raw/kfmt"));
        server.on("/c/v2/", request -> answer(accept(request.body, "c")));
        server.on("/bulk/v2/", request -> answer(accept(gunzip(request.body), "bulk")));
        try {
            ServerSocket socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            System.setProperty(Hosts.PORT_PROPERTY, String.valueOf(socket.getLocalPort()));
            Thread listener = new Thread(() -> listen(socket), "report-tcp");
            listener.setDaemon(true);
            listener.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The packets of one table that arrived, newest last. */
    public static List<Packet> of(String table) {
        List<Packet> found = new ArrayList<>();
        for (Packet packet : packets) {
            if (table.equals(packet.table)) {
                found.add(packet);
            }
        }
        return found;
    }

    private static void loadTables(File file) {
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String[] parts = line.split(":", 3);
                if (parts.length == 3) {
                    tables.put(Integer.parseInt(parts[1].trim()), new String[]{parts[0], parts[2].trim()});
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("format table " + file, e);
        }
    }

    private static LocalServer.Response answer(boolean ok) {
        String text = "[common]\r\nresult=" + (ok ? 1 : 0) + "\r\ntime=" + System.currentTimeMillis() / 1000 + "\r\n";
        return new LocalServer.Response(200, "text/plain", text.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] gunzip(byte[] body) throws IOException {
        return LocalServer.readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
    }

    /** Decodes every packet of the data; all are kept only when each one's header and CRC hold. */
    static boolean accept(byte[] data, String via) {
        List<Packet> found = new ArrayList<>();
        ByteBuffer in = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        try {
            while (in.hasRemaining()) {
                int start = in.position();
                int length = in.getShort() & 0xFFFF;
                if (length < 13 || start + length > data.length || in.get() != 1) {
                    return false;
                }
                Packet packet = new Packet();
                packet.via = via;
                packet.type = in.getInt();
                if (in.getShort() != 2) {
                    return false;
                }
                int crc = in.getInt();
                CRC32 check = new CRC32();
                check.update(data, start + 13, length - 13);
                if ((int) check.getValue() != crc) {
                    return false;
                }
                ByteBuffer body = ByteBuffer.wrap(data, start + 13, length - 13).slice().order(ByteOrder.LITTLE_ENDIAN);
                String[] common = tables.get(body.getShort() & 0xFFFF);
                if (common == null || tables.get(packet.type) != common) {
                    return false;
                }
                packet.common = fields(body, common[1]);
                String[] event = tables.get(body.getShort() & 0xFFFF);
                if (event == null) {
                    return false;
                }
                packet.table = event[0];
                packet.event = fields(body, event[1]);
                if (body.hasRemaining()) {
                    return false;
                }
                found.add(packet);
                in.position(start + length);
            }
        } catch (RuntimeException e) {
            return false;
        }
        packets.addAll(found);
        return !found.isEmpty();
    }

    private static Map<String, Object> fields(ByteBuffer in, String layout) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (String field : layout.split(",")) {
            String[] pair = field.trim().split("=");
            switch (pair[1]) {
                case "byte":
                    values.put(pair[0], (long) in.get());
                    break;
                case "short":
                    values.put(pair[0], (long) in.getShort());
                    break;
                case "int":
                    values.put(pair[0], (long) in.getInt());
                    break;
                case "int64":
                    values.put(pair[0], in.getLong());
                    break;
                default:
                    byte[] text = new byte[in.getShort() & 0xFFFF];
                    in.get(text);
                    values.put(pair[0], new String(text, StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    /** The encrypted port: each connection carries one wrapped packet and gets a length-prefixed answer. */
    private static void listen(ServerSocket server) {
        while (true) {
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] head = new byte[8];
                in.readFully(head);
                int idLength = (head[2] & 0xFF) | (head[3] & 0xFF) << 8;
                int ivLength = head[4] & 0xFF;
                byte[] payload = new byte[(head[6] & 0xFF) | (head[7] & 0xFF) << 8];
                in.readFully(payload);
                boolean ok = false;
                if (head[0] == 1 && head[1] == 1 && Arrays.equals(Arrays.copyOf(payload, idLength), keyId)) {
                    Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                    cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                            new GCMParameterSpec((head[5] & 0xFF) * 8, payload, idLength, ivLength));
                    int offset = idLength + ivLength;
                    ok = accept(cipher.doFinal(payload, offset, payload.length - offset), "tcp");
                }
                byte[] text = answer(ok).body;
                OutputStream out = socket.getOutputStream();
                out.write(text.length);
                out.write(text);
                out.flush();
            } catch (Exception e) {
                if (server.isClosed()) {
                    return;
                }
            }
        }
    }
}
