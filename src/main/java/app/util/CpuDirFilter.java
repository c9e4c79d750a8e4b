package app.util;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts the per-core entries of /sys/devices/system/cpu (cpu0, cpu1, ...).
 */
public class CpuDirFilter implements FileFilter {

    @Override
    public boolean accept(File pathname) {
        // The whole name must match: cpu12 is accepted, while cpufreq and cpuidle are rejected.
        return Pattern.matches("cpu[0-9]+", pathname.getName());
    }
}
