/*
 * Builds binary report messages: an event payload is packed either by name, through a format table
 * of ReportItem entries, or by a fixed event id, and packMessage then puts common fields in front
 * and wraps the result in a header with a CRC32. Common fields come from the format entry named
 * publicName plus commonValues, which loadCommonFields fills from device values cached on
 * DeviceInfo; without that entry, packMessage writes a fixed preset layout instead. initialized
 * must be true before loadCommonFields or either pack method does anything, and formatTable must
 * be set before name-based packing.
 */
package infoc.report;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import game.util.GameUtils;
import infoc.analytics.sdk.core.DataSdkCore;
import infoc.analytics.sdk.core.util.DataWriter;
import infoc.analytics.sdk.core.util.FormatCache;
import infoc.analytics.sdk.core.util.Logger;
import report.model.DeviceInfo;
import report.model.ReportItem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.TimeZone;
import java.util.zip.CRC32;

public class DataParseHandler {

    /**
     * 公共预置字段
     */
    public ContentValues commonValues;
    /**
     * 格式公共字段
     */
    public ReportItem commonFormat;

    /**
     * 上报数据格式表
     * key为事件名称
     */
    public FormatCache<String, ReportItem> formatTable;


    /**
     * 标记是否初始化成功
     */
    public boolean initialized;
    /**
     * 公共字段名称
     */
    public String publicName;

    /**
     * 拼接公共字段、事件数据与消息头
     */
    public final byte[] packMessage(byte[] data) throws IOException {

        // The buffer first collects the common fields plus the event data, because the CRC and the
        // length in the header both depend on that whole block.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        byte[] publicData = null;

        // Without a parsed common format, a fixed preset layout is written: a device part built
        // once and cached in DataWriter.cachedCommonHeader, followed by a timestamp and a session
        // id that are written again for every message.
        if (commonFormat == null) {
            try {
                Logger.log("未解析成功.dat文件公共字段，将加载预置字段");
                DeviceInfo deviceInfo = DataSdkCore.deviceInfo;
                // The device part is built only while the cache is empty; later calls reuse the
                // cached bytes for as long as the cache stays set.
                if (DataWriter.cachedCommonHeader == null) {
                    ByteArrayOutputStream commonStream = new ByteArrayOutputStream();
                    commonStream.write(GameUtils.shortToBytes((short) 1));
                    String placeholder = deviceInfo.getPlaceholder();
                    DataWriter.writeString(commonStream, placeholder);
                    // Each optional value falls back to PARAM_ERROR when reading it throws, so
                    // this branch always writes the same fields in the same order.
                    String androidId = "PARAM_ERROR";
                    try {
                        Context context = deviceInfo.context;
                        androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    } catch (Exception e) {
                    }
                    DataWriter.writeString(commonStream, androidId);
                    short mcc = deviceInfo.getMccCode();
                    commonStream.write(GameUtils.shortToBytes(mcc));
                    short mnc = deviceInfo.getMncCode();
                    commonStream.write(GameUtils.shortToBytes(mnc));
                    String versionSdk = DataSdkCore.sdkVersion;
                    DataWriter.writeString(commonStream, versionSdk);
                    int versionApp = deviceInfo.getVersionCode();
                    commonStream.write(GameUtils.intToBytes(versionApp));
                    String channel = deviceInfo.appId;
                    DataWriter.writeString(commonStream, channel);
                    String language = deviceInfo.getLanguage();
                    DataWriter.writeString(commonStream, language);
                    String brand = "PARAM_ERROR";
                    try {
                        brand = Build.BRAND;
                    } catch (Exception e) {
                    }
                    DataWriter.writeString(commonStream, brand);
                    String model = "PARAM_ERROR";
                    try {
                        model = Build.MODEL;
                    } catch (Exception e) {
                    }
                    DataWriter.writeString(commonStream, model);
                    String timeZoneId = TimeZone.getDefault().getID();
                    DataWriter.writeString(commonStream, timeZoneId);
                    String packageName = deviceInfo.context.getPackageName();
                    DataWriter.writeString(commonStream, packageName);
                    String osVer = "PARAM_ERROR";
                    try {
                        osVer = Build.VERSION.RELEASE;
                    } catch (Exception e) {
                    }
                    DataWriter.writeString(commonStream, osVer);
                    // The os byte is fixed at 1, and the API level is written as a two-byte short.
                    byte os = 1;
                    commonStream.write(new byte[]{os});
                    int sdkVer = 0;
                    try {
                        sdkVer = Build.VERSION.SDK_INT;
                    } catch (Exception e) {
                    }
                    commonStream.write(GameUtils.shortToBytes((short) sdkVer));
                    String uid = deviceInfo.uid;
                    DataWriter.writeString(commonStream, uid);
                    commonStream.flush();
                    commonStream.close();
                    DataWriter.cachedCommonHeader = commonStream.toByteArray();
                }
                // A fresh stream is used for each message, so the per-message timestamp and
                // session id never end up in the cached header.
                ByteArrayOutputStream commonStream = new ByteArrayOutputStream();
                commonStream.write(DataWriter.cachedCommonHeader);
                int timestamp = deviceInfo.getTimestamp();
                commonStream.write(GameUtils.intToBytes(timestamp));
                String sessionId = CacheReporter.getInstance().sessionId;
                DataWriter.writeString(commonStream, sessionId);
                publicData = commonStream.toByteArray();
            } catch (IOException e) {
                Logger.logException(e);
                publicData = new byte[0];
            }
        } else {
            // Only when analytics is enabled are _uptime (seconds, truncated to int) and
            // _sessionid refreshed before serializing; otherwise commonValues is serialized as it
            // was last filled.
            if (DataSdkCore.analyticsEnabled) {

                commonValues.put("_uptime", (int) (System.currentTimeMillis() / 1000L));
                commonValues.put("_sessionid", CacheReporter.getInstance().sessionId);
            }
            publicData = DataWriter.serialize(commonFormat, commonValues);
        }

        // Only serialize can produce null here; the message is then dropped and the caller gets
        // null.
        if (publicData == null) {
            Logger.warn("公共字段为空，不能上报");
            return null;
        }


        //先拼事件数据
        baos.write(publicData);
        baos.write(data);
        baos.flush();

        int eventLength = baos.size();
        byte[] eventData = baos.toByteArray();
        baos.close();

        // The CRC32 covers the common fields plus the event data, which are the same bytes that
        // follow the header.
        CRC32 crc32 = new CRC32();

        try {
            crc32.update(eventData);
        } catch (Exception e) {
            Logger.logException(e);
            // If checksumming fails, the header carries 0 where the CRC would go.
            crc32 = null;
        }

        baos = new ByteArrayOutputStream();

        //先拼头部
        int packageLength = eventLength + 13;
        // packageLength adds the 13 header bytes written here (2 for length, 1, 4 for message
        // type, 2, 4 for CRC) to the body; for example, a 200-byte body gives 213, written as a
        // two-byte short.
        baos.write(GameUtils.shortToBytes((short) packageLength)); //包长度
        baos.write(new byte[]{0x01});

        // messageType is written as four bytes; it stays 0 unless it is assigned.
        baos.write(GameUtils.intToBytes(messageType)); //消息类型

        baos.write(GameUtils.shortToBytes((short) 0x0002));
        //拼接crc
        if (crc32 != null) {
            baos.write(GameUtils.intToBytes((int) crc32.getValue()));
        } else {
            baos.write(GameUtils.intToBytes(0));
        }

        //拼接数据事件头与数据事件
        baos.write(eventData);
        baos.flush();
        byte[] messageData = baos.toByteArray();
        baos.close();

        return messageData;
    }

    /**
     * 获取公共字段
     */
    @SuppressWarnings("ConstantConditions")
    public final void loadCommonFields() {

        // Before initialization this throws in debug mode; otherwise it logs and returns, leaving
        // the common fields unchanged.
        if (!initialized) {
            if (Logger.debugMode) {
                throw new RuntimeException("init fail ,please check !");
            }
            Logger.error("DataParseHandler ,initJsonData fail");
            return;
        }

        // With a format table, the common format is looked up by publicName, and DeviceInfo.values
        // is cleared so the preset device fields below are rebuilt with current values such as
        // language.
        if (formatTable != null) {
            commonFormat = formatTable.get(publicName);
            if (commonFormat == null) {
                Logger.warn("公共字段获取为空，请检查时是否放入.dat文件，或者init时传入的publicName是否正确，如果只使用分析功能，不上报数据，可以忽略该条日志");
            }
            DataSdkCore.deviceInfo.values = null;
        }

        // The device values are built once and reused until they are cleared above, then merged
        // into commonValues, overwriting any keys of the same name; commonValues must already
        // exist by this point.
        if (DataSdkCore.analyticsEnabled) {
            ContentValues target = commonValues;
            DeviceInfo deviceInfo = DataSdkCore.deviceInfo;
            //预置字段只生成一次，缓存在DeviceInfo中
            if (deviceInfo.values == null) {
                deviceInfo.values = new ContentValues();
                deviceInfo.values.put("_cmid", deviceInfo.getPlaceholder());
                deviceInfo.values.put("_xaid", deviceInfo.getAndroidId());
                deviceInfo.values.put("_mcc", deviceInfo.getMccCode());
                deviceInfo.values.put("_mnc", deviceInfo.getMncCode());
                deviceInfo.values.put("_version_sdk", deviceInfo.getSdkVersion());
                deviceInfo.values.put("_version_app", deviceInfo.getVersionCode());
                deviceInfo.values.put("_channel", deviceInfo.getAppId());
                deviceInfo.values.put("_language", deviceInfo.getLanguage());
                deviceInfo.values.put("_brand", deviceInfo.getBrand());
                deviceInfo.values.put("_model", deviceInfo.getModel());
                deviceInfo.values.put("_timezone", deviceInfo.getTimeZoneId());
                deviceInfo.values.put("_package", deviceInfo.getPackageName());
                deviceInfo.values.put("_osver", deviceInfo.getOsVersion());
                deviceInfo.values.put("_os", deviceInfo.getPlatform());
                deviceInfo.values.put("_api_level", deviceInfo.getSdkInt());
                deviceInfo.values.put("_uid", deviceInfo.getUid());
            }
            target.putAll(deviceInfo.values);
        }

    }


    /**
     * 消息类型
     */
    public int messageType;


    public static volatile DataParseHandler instance;

    /**
     * Double-checked lazy singleton; instance is volatile, so no thread sees a half-built handler,
     * and the second check under the lock stops two instances being created.
     */
    public static DataParseHandler getInstance() {

        if (instance == null) {
            synchronized (DataParseHandler.class) {
                if (instance == null) {
                    instance = new DataParseHandler();
                }
            }
        }
        return instance;
    }


    /**
     * 根据事件ID拼装上报数据
     */

    public final byte[] packEventById(int eventId, ContentValues values) {

        // Same initialization guard as loadCommonFields; outside debug mode, callers get null when
        // the handler is not initialized.
        if (!initialized) {
            if (Logger.debugMode) {
                throw new RuntimeException("init fail ,请确保初始化后调用上报接口 !");
            }
            Logger.error("DataParseHandler ,initJsonData fail");
            return null;
        }

        byte[] eventData = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The event id leads the payload as a two-byte short; an id with no case below
            // produces just those two bytes.
            baos.write(GameUtils.shortToBytes((short) eventId));
            switch (eventId) {
                // Each case writes its fields from values in a fixed order; a missing integer or
                // long key fails when unboxed, and the catch below turns that into a null result.
                case EventReporter.EVENT_SER_FLOW_START: {
                    String msg = values.getAsString("extra");
                    DataWriter.writeString(baos, msg);
                }
                break;
                case EventReporter.EVENT_SER_FLOW_RECEIVED: {

                    String msg = values.getAsString("extra");
                    DataWriter.writeString(baos, msg);
                    break;
                }
                case EventReporter.EVENT_FLOW_ERROR: {

                    int errCode = values.getAsInteger("err_code");
                    baos.write(GameUtils.intToBytes(errCode));
                    String msg = values.getAsString("msg");
                    DataWriter.writeString(baos, msg);

                    break;
                }
                case EventReporter.EVENT_ACTIVITY_SPEND_TIME: {

                    String activityName = values.getAsString("activity_name");
                    DataWriter.writeString(baos, activityName);
                    // Resume and pause times are written as eight-byte longs.
                    long resumeTime = values.getAsLong("resume_time");
                    baos.write(GameUtils.longToBytes(resumeTime));
                    long pauseTime = values.getAsLong("pause_time");
                    baos.write(GameUtils.longToBytes(pauseTime));
                    break;
                }
                case EventReporter.EVENT_UPLOAD_PERFORMANCE: {
                    int dataId = values.getAsInteger("dataid");
                    baos.write(GameUtils.intToBytes(dataId));
                    String expId = values.getAsString("expid");
                    DataWriter.writeString(baos, expId);
                    String event = values.getAsString("event");
                    DataWriter.writeString(baos, event);
                    String msg = values.getAsString("msg");
                    DataWriter.writeString(baos, msg);

                    break;
                }

            }
            baos.flush();
            baos.close();
            eventData = baos.toByteArray();

            if (eventData == null) {
                Logger.warn(eventId + "序列化失败");
                return null;
            }
            // The event payload is then wrapped by packMessage with the common fields and the
            // header.
            return packMessage(eventData);
        } catch (Exception e) {
            Logger.logException(e);
        }
        return null;
    }

    /**
     * 根据事件名称拼装上报数据
     */

    public final byte[] packEventByName(String eventName, ContentValues values) {

        if (!initialized) {
            if (Logger.debugMode) {
                throw new RuntimeException("init fail ,请确保初始化后调用上报接口 !");
            }
            Logger.error("DataParseHandler ,initJsonData fail");
            return null;
        }

        byte[] eventData = null;
        try {
            // Name-based packing needs the format table; without it, or without an entry for
            // eventName, nothing is packed and null is returned.
            if (formatTable == null) {
                Logger.warn("未检查到kfmt.dat文件，不可上报数据，" + eventName);
                return null;
            }
            ReportItem reportItem = formatTable.get(eventName);
            if (reportItem == null) {
                //埋点表中没有该事件时，不拼装数据
                Logger.warn("埋点表中未找到" + eventName);
                return null;
            }
            // DataWriter.serialize builds the payload from the ReportItem and values; a null
            // result drops the event.
            eventData = DataWriter.serialize(reportItem, values);
            if (eventData == null) {
                Logger.warn(reportItem.eventName + "序列化失败");
                return null;
            }
            return packMessage(eventData);
        } catch (IOException e) {
            Logger.logException(e);
        }
        return null;
    }


}
