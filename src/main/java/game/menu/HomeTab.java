/*
 * Lists the four home menu tabs in declaration order, each with a display label and a drawable
 * icon resource.
 */
package game.menu;

import com.garlarix.R;

public enum HomeTab {
    BIG_WHEEL(1, "大转盘", R.drawable.menu_turntable),
    MINI_GAME(2, "小游戏", R.drawable.menu_game),
    TASK(3, "任务大厅", R.drawable.menu_task),
    ME(4, "我的", R.drawable.menu_me);
    public String label;
    public int iconRes;

    HomeTab(int id, String label,int iconRes) {
        this.label = label;
        this.iconRes = iconRes;
    }
}
