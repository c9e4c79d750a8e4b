/*
 * Counts CPU core entries under the sysfs cpu directory, returning -1 when it can't be read.
 */
package app.util;

import android.os.Build;

import java.io.File;
import java.io.FileFilter;

public class CpuUtils {

    public static final FileFilter cpuFilter = new CpuDirFilter();


    /** 获取CPU核心数, 失败时返回 -1 */
    public static int getCoreCount() {
        final int sdk = Build.VERSION.SDK_INT;

        // listFiles()可能抛 Exceptions
        final String CPU_DIR = "/sys/devices/system/cpu/";
        try {
            File file = new File(CPU_DIR);
            File[] files = file.listFiles(cpuFilter);
            // listFiles returns null if the directory can't be listed, so files.length throws and
            // the catch below yields -1.
            return files.length;
        } catch (SecurityException sex) {
            // do nothing
        } catch (NullPointerException npex) {
            // do nothing
        }

        return -1;
    }


}
