/*
 * Contract for building a Dialog from PayDialogInfo, and for showing one from a title, drawable
 * and type with a context that may be null.
 */
package app.pay.callback;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.pay.entity.PayDialogInfo;

public interface DialogProvider {

  Dialog createDialog(@NonNull PayDialogInfo info);

  void showDialog(@Nullable Context context, String title, Drawable drawable, int type);

}
