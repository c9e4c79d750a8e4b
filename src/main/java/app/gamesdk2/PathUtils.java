package app.gamesdk2;

import util.text.StringUtils;

import java.io.File;

public class PathUtils {
    /**
     * Ensure that a path string ends with File.separator.
     *
     * @param path The path to be checked.
     * @return The updated path.
     */
    public static String ensureTrailingSeparator(String path) {
        // A null or empty path becomes just the separator.
        if (path == null || path.length() <= 0) {
            return File.separator;
        }
        // A path already ending in the separator is returned unchanged, so no double separator is
        // added.
        if (path.charAt(path.length() - 1) != File.separatorChar) {
            return StringUtils.newBuilder(path).append(File.separatorChar).toString();
        }
        return path;
    }

    /**
     * Writes a downloaded SDK file where the loaders read it: the external files dir when storage
     * is mounted, the internal files dir otherwise (as AdConfigFetcher does).
     */
    public static void writeSdkFile(android.content.Context context, String name, String content) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null || !"mounted".equals(android.os.Environment.getExternalStorageState())) {
            dir = context.getFilesDir();
        }
        try (java.io.FileWriter writer = new java.io.FileWriter(ensureTrailingSeparator(dir.getPath()) + name)) {
            writer.write(content);
        } catch (java.io.IOException e) {
            android.util.Log.e("gamesdk_GameData", "save " + name + " error", e);
        }
    }
}
