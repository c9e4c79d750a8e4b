package com.android.base.utils;

import android.support.v4.content.FileProvider;

/**
 * The app's FileProvider (its class name is the authority), used to hand downloaded APKs to the
 * installer.
 */
public class AppFileProvider extends FileProvider {
}
