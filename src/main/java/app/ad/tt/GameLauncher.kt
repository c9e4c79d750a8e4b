/*
 * Provides two top-level functions with no shared state. launchGame opens an H5 game directly or
 * through FakeTTDelegateActivity, depending on GameUtils.hasAllPermissions.
 * finishRewardVideoActivities reaches the activity records held by the process's ActivityThread
 * through private fields and finishes those of the TT reward video class.
 */
package app.ad.tt

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import app.report.ReportManager
import com.cmcm.cmgame.activity.H5GameActivity
import com.cmcm.cmgame.ad.tt.FakeTTDelegateActivity
import com.cmcm.cmgame.gamedata.bean.GameInfo
import game.util.GameUtils

fun launchGame(ctx: Context, gameInfo: GameInfo, reportItem: ReportManager.ReportItem?) {
    // When no permission is missing the game goes straight to H5GameActivity. Otherwise an
    // H5GameLauncher carrying the same arguments is passed to FakeTTDelegateActivity.
    if (GameUtils.hasAllPermissions()) {
        H5GameActivity.start(ctx, gameInfo, reportItem)
    }
    else {
        FakeTTDelegateActivity.start(ctx, H5GameLauncher(ctx, gameInfo, reportItem))
    }
}

/**
 * Walks the ActivityThread's activity records by reflection and finishes every open TTRewardVideoActivity.
 */
fun finishRewardVideoActivities(app: Application) {
    try {
        // The chain mLoadedApk, mActivityThread, mActivities is read with getDeclaredField and
        // setAccessible. A missing field, a null entry or an unexpected type throws into the catch
        // below, which ends the whole walk, so no later activity is finished.
        val loadedApkField = Application::class.java.getDeclaredField("mLoadedApk")
        loadedApkField.isAccessible = true
        val loadedApk: Any = loadedApkField.get(app)
        val activityThreadField = loadedApk.javaClass.getDeclaredField("mActivityThread")
        activityThreadField.isAccessible =  true
        val activityThread:Any = activityThreadField.get(loadedApk)
        val mActivitiesField = activityThread.javaClass.getDeclaredField("mActivities")
        mActivitiesField.isAccessible = true
        val mActivities: Any = mActivitiesField.get(activityThread)
        // Only a Map is walked; any other type for mActivities leaves the function doing nothing.
        if (mActivities is Map<*, *>) {
            val activities = mActivities as Map<Any, Any>
            val iterator = activities.entries.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                val activityClientRecord = item.value!!
                val recordClass = activityClientRecord.javaClass
                val activityField = recordClass.getDeclaredField("activity")
                activityField.isAccessible = true
                val activity = activityField.get(activityClientRecord) as Activity
                Log.d("TTReward", "activity name = " + activity.packageName + "," + activity.localClassName)
                // localClassName strips the app's package prefix only when the class name starts
                // with it, so an SDK class from another package is compared by its full name.
                if ("com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity" == activity.localClassName) {
                    activity.finish()
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
