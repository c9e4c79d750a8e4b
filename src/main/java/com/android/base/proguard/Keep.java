package com.android.base.proguard;

/**
 * Marker for classes whose members keep their names (they are read and written by reflection, e.g. Gson).
 */
public interface Keep {
}
