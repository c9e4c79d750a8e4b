/*
 * Consumes queued event records: on the first record it loads the .dat format table and hands it
 * to DataParseHandler, then adds session fields to the record's values and dispatches on the
 * record type. Most types pack an event by name or by fixed id through DataParseHandler and pass
 * it to the client's batch or urgent reporting, while type 5 encrypts the packed event with
 * AES-GCM and uploads or stores it itself. The record's values object is modified in place.
 */
package infoc.report;

import android.content.ContentValues;
import android.text.TextUtils;

import infoc.analytics.sdk.core.DataSdkCore;
import infoc.analytics.sdk.core.crypto.CryptoManager;
import infoc.analytics.sdk.core.crypto.CryptoHelper;
import infoc.analytics.sdk.core.crypto.KeyInfo;
import report.upload.Uploader;
import infoc.analytics.sdk.core.util.Logger;
import game.util.GameUtils;
import report.model.EventRecord;
import report.model.ReportPolicy;

import java.io.IOException;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public final class EventReporter implements ReportQueue.Consumer<EventRecord> {

    public final CacheReporter client;

    public EventReporter(CacheReporter client) {
        this.client = client;
    }

    /**
     * Fixed event ids, which DataParseHandler.packEventById writes as the first two bytes of a
     * payload.
     */
    static final int EVENT_SER_FLOW_START = 83;
    static final int EVENT_SER_FLOW_RECEIVED = 84;

    /**
     * 用于记录异常
     */
    static final int EVENT_FLOW_ERROR = 85;

    /**
     * 用于记录Activity耗时
     */
    static final int EVENT_ACTIVITY_SPEND_TIME = 86;

    static final int EVENT_UPLOAD_PERFORMANCE = 87;

    @Override
    public final void accept(EventRecord eventRecord) {
        if (eventRecord == null) {
            return;
        }

        // The first event loads the .dat format table; formatLoaded stops this from running again
        // once it has succeeded.
        if (!client.formatLoaded) {
            // Waits for a context in 200 ms steps; attempts counts down from 20 and is checked
            // after each sleep, so up to 21 sleeps (about 4.2 s) pass before giving up, and an
            // interrupt ends the wait after the current step.
            int attempts = 20;
            while (client.context == null) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    Logger.logException(e);
                    attempts = 0;
                }
                if (attempts-- <= 0) {
                    break;
                }
            }
            // If the context never appears, formatLoaded stays false and the next record tries
            // again.
            if (client.context != null) {
                // The loader reads client.inputStream, which is then closed and cleared so it is
                // consumed only once.
                client.formatTable = new CacheKeyLoader(client.context, client.inputStream).keyMap;

                {
                    Logger.log("加载.dat文件");
                    InputStream inputStream = client.inputStream;
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        client.inputStream = null;
                    }

                    // Handing the table over before calling loadCommonFields lets the common
                    // format be looked up by publicName.
                    DataParseHandler dataParseHandler = DataParseHandler.getInstance();
                    dataParseHandler.formatTable = client.formatTable;
                    dataParseHandler.loadCommonFields();
                }
                client.formatLoaded = true;
            } else {
                Logger.error("KInfocClient loadDat error, context is null");
            }
        }


        Logger.log("消费了：" + eventRecord.tableName);

        String tableName = eventRecord.tableName;

        ContentValues values = eventRecord.values;
        if (values == null) {
            values = new ContentValues();
        }

        // Every record gets the session id; uptime2 (in seconds) is added here when started is
        // true, and types 2 and 3 add it themselves otherwise.
        values.put("sessionid", client.sessionId);
        if (client.started) {
            long nowSec = System.currentTimeMillis() / 1000;
            values.put("uptime2", nowSec);
        }

        DataParseHandler dataParseHandler = DataParseHandler.getInstance();
        byte[] eventData;

        // Type 0 and unknown types report nothing; types 1, 6 and 7 go through reportBatch, and
        // types 4 and 8 through reportUrgent.
        switch (eventRecord.type) {
            case 0:
                Logger.warn("数据类型错误");
                break;

            case 1: {
                //批量事件
                eventData = dataParseHandler.packEventByName(tableName, values);
                client.reportBatch(tableName, eventData);
            }
            break;

            // Type 2 reports the configured reportKey event when it is set and the table is
            // loaded, then always reports event 84 with extra set to 0.
            case 2: {
                if (!client.started) {
                    long nowSec = System.currentTimeMillis() / 1000;
                    values.put("uptime2", nowSec);
                }
                if (!TextUtils.isEmpty(client.reportKey)) {
                    if (client.formatTable != null) {
                        eventData = dataParseHandler.packEventByName(client.reportKey, values);
                        client.reportUrgent(client.reportKey, eventData);
                    }
                }

                values.put("extra", "0");
                eventData = dataParseHandler.packEventById(EVENT_SER_FLOW_RECEIVED, values);
                client.reportUrgent("84", eventData);
            }
            break;

            // Type 3 does the same with reportName and event 83, but only when analytics is
            // enabled.
            case 3: {
                if (!client.started) {
                    long nowSec = System.currentTimeMillis() / 1000;
                    values.put("uptime2", nowSec);
                }
                //如果未定义事件，不上报
                if (DataSdkCore.analyticsEnabled) {
                    if (!TextUtils.isEmpty(client.reportName)) {
                        if (client.formatTable != null) {
                            eventData = dataParseHandler.packEventByName(client.reportName, values);
                            client.reportUrgent(client.reportName, eventData);
                        }
                    }

                    values.put("extra", "0");
                    eventData = dataParseHandler.packEventById(EVENT_SER_FLOW_START, values);
                    client.reportUrgent("83", eventData);
                } else {
                    Logger.log("分析功能被关闭，不自动上报服务活跃");
                }


            }
            break;

            case 4: {
                //即时事件
                eventData = dataParseHandler.packEventByName(tableName, values);
                client.reportUrgent(tableName, eventData);
            }
            break;

            // The event is packed before the policy check, and a CLOSED policy drops it.
            case 5: {
                //加密事件
                eventData = dataParseHandler.packEventByName(tableName, values);
                //判断上报策略
                if (client.reportState == ReportPolicy.CLOSED) {
                    Logger.log("上报被关闭");
                    return;
                }
                byte[] encryptData = null;
                try {

                    CryptoManager crypto = CryptoManager.CryptoManagerHolder.instance;
                    Exception cryptoError = crypto.initError;
                    // A crypto setup error is rethrown so the catch below logs it and the event is
                    // dropped.
                    if (cryptoError != null) {
                        throw cryptoError;
                    }

                    KeyInfo keyInfo = crypto.keyProvider.getKeyInfo();
                    SecretKey secretKey = keyInfo.secretKey;
                    byte[] keyId = keyInfo.keyId;

                    Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                    // Each event gets a fresh random 12-byte IV and a 128-bit tag; doFinal returns
                    // the ciphertext with the tag appended.
                    byte[] iv = new byte[12];
                    crypto.random.nextBytes(iv);
                    GCMParameterSpec parameterSpec = new GCMParameterSpec(128, iv);
                    cipher.init(Cipher.ENCRYPT_MODE, secretKey, parameterSpec);
                    byte[] encrypted = cipher.doFinal(eventData);

                    // Frame: 8 header bytes, then keyId, IV and ciphertext, with lengths stored
                    // little-endian in two bytes; for example, a 4-byte keyId, a 12-byte IV and a
                    // 100-byte event (116 bytes with the tag) give payloadLength 132 and a
                    // 140-byte array.
                    int payloadLength = keyId.length + iv.length + encrypted.length;
                    byte[] data = new byte[payloadLength + 8];

                    data[0] = 1;
                    CryptoHelper.getProtocolVersion();
                    data[1] = 1;
                    data[2] = (byte) (keyId.length & 0xFF);
                    data[3] = (byte) ((keyId.length >> 8) & 0xFF);
                    data[4] = (byte) iv.length;
                    data[5] = 16;

                    data[6] = (byte) (payloadLength & 0xFF);
                    data[7] = (byte) ((payloadLength >> 8) & 0xFF);
                    int pos = 8;
                    System.arraycopy(keyId, 0, data, pos, keyId.length);
                    pos += keyId.length;
                    System.arraycopy(iv, 0, data, pos, iv.length);
                    pos += iv.length;
                    System.arraycopy(encrypted, 0, data, pos, encrypted.length);
                    encryptData = data;
                } catch (Exception e) {
                    Logger.error("reportEncryptData:加密数据失败，tableName：" + tableName + "errorMsg:" + e.getMessage());
                    Logger.logException(e);
                }
                if (encryptData == null) {
                    return;
                }
                //判断网络策略

                if (GameUtils.isNetworkConnected(client.context)
                        && client.reportState != ReportPolicy.SAVE_ONLY) {
                    // When online and the policy is not SAVE_ONLY, the data is uploaded now and
                    // EncryptUploadCallback saves the bytes if the upload fails; otherwise they go
                    // straight to the encrypt folder for a later bulk upload.
                    Uploader.getInstance().enqueue(encryptData, new EncryptUploadCallback(client, tableName));
                } else {
                    GameUtils.saveInfocData(client.context, "encrypt", tableName, encryptData);
                }
            }
            break;

            case 6: {
                // Error, activity-time and performance events use the id-based layouts from
                // packEventById.
                eventData = dataParseHandler.packEventById(EVENT_FLOW_ERROR, values);
                client.reportBatch(tableName, eventData);
            }
            break;

            case 7: {
                eventData = dataParseHandler.packEventById(EVENT_ACTIVITY_SPEND_TIME, values);
                client.reportBatch(tableName, eventData);
            }
            break;

            case 8: {
                eventData = dataParseHandler.packEventById(EVENT_UPLOAD_PERFORMANCE, values);
                client.reportUrgent(tableName, eventData);
            }
            break;
        }

    }
}
