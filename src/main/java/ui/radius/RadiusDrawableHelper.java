/*
 * Builds a view's background from RadiusSwitch attributes. The constructor reads fill and stroke
 * colors per state, stroke width and dashes, corner radii, ripple and fade settings, then calls
 * refreshBackground. On API 21 and above, with ripple enabled, the view enabled and not selected,
 * it wraps one chosen GradientDrawable, or the existing background, in a RippleDrawable.
 * Otherwise, if any fill, stroke width or radius is set, it fills a StateListDrawable with one
 * GradientDrawable per state. applyCornerStroke gives every state drawable the same corners and
 * stroke settings.
 */
package ui.radius;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.android.base.R;

public class RadiusDrawableHelper {


    public View view;
    /**
     * Integer.MAX_VALUE means the fill color was not set. This sentinel is tested throughout
     * refreshBackground.
     */
    public int backgroundColor;
    public int backgroundPressedColor;
    public int backgroundDisabledColor;
    public int backgroundSelectedColor;
    public int backgroundCheckedColor;

    public int strokeColor;
    public int strokePressedColor;
    public int strokeDisabledColor;
    public int strokeSelectedColor;
    public int strokeCheckedColor;

    public int strokeWidth;
    public float strokeDashWidth;
    public float strokeDashGap;

    public float radius;
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomRightRadius;
    public float bottomLeftRadius;

    public boolean radiusHalfHeightEnable;
    public boolean widthHeightEqualEnable;
    public int rippleColor;
    public boolean rippleEnable;
    public int enterFadeDuration;
    public int exitFadeDuration;
    public boolean selected;

    public GradientDrawable normalDrawable = new GradientDrawable();
    public GradientDrawable pressedDrawable = new GradientDrawable();
    public GradientDrawable disabledDrawable = new GradientDrawable();
    public GradientDrawable selectedDrawable = new GradientDrawable();
    public GradientDrawable checkedDrawable = new GradientDrawable();

    public TypedArray typedArray;
    public int checkedStateAttr = android.R.attr.state_checked;
    public int selectedStateAttr = android.R.attr.state_selected;
    public int pressedStateAttr = android.R.attr.state_pressed;
    /**
     * A negative attribute in a StateListDrawable state spec means that state must be false, so
     * this matches a disabled view.
     */
    public int disabledStateAttr = -android.R.attr.state_enabled;
    /**
     * Eight values, an x and y radius for each corner, shared by every applyCornerStroke call.
     */
    public float[] cornerRadii = new float[8];
    public StateListDrawable stateDrawable = new StateListDrawable();

    public RadiusDrawableHelper(View view, Context context, AttributeSet attrs) {
        this.view = view;
        this.enterFadeDuration = 0;
        this.exitFadeDuration = 0;
        this.typedArray = context.obtainStyledAttributes(attrs, R.styleable.RadiusSwitch);
        // 背景色 states
        this.backgroundColor = this.typedArray.getColor(R.styleable.RadiusSwitch_rv_backgroundColor, Integer.MAX_VALUE);
        // Each state fill defaults to backgroundColor, so it stays at the unset sentinel when no
        // fill is given at all.
        this.backgroundPressedColor = this.typedArray.getColor(R.styleable.RadiusSwitch_rv_backgroundPressedColor, this.backgroundColor);
        this.backgroundDisabledColor = this.typedArray.getColor(R.styleable.RadiusSwitch_rv_backgroundDisabledColor, this.backgroundColor);
        this.backgroundSelectedColor = this.typedArray.getColor(R.styleable.RadiusSwitch_rv_backgroundSelectedColor, this.backgroundColor);
        this.backgroundCheckedColor = this.typedArray.getColor(R.styleable.RadiusSwitch_rv_backgroundCheckedColor, this.backgroundColor);
        // 边框颜色 states
        this.strokeColor = this.typedArray.getColor(R.styleable.RadiusSwitch_rv_strokeColor, 0xFF888888);
        // Stroke state colors default to strokeColor, which defaults to 0xFF888888. A stroke only
        // shows when strokeWidth is above 0.
        this.strokePressedColor = this.typedArray.getColor(R.styleable.RadiusSwitch_rv_strokePressedColor, this.strokeColor);
        this.strokeDisabledColor = this.typedArray.getColor(R.styleable.RadiusSwitch_rv_strokeDisabledColor, this.strokeColor);
        this.strokeSelectedColor = this.typedArray.getColor(R.styleable.RadiusSwitch_rv_strokeSelectedColor, this.strokeColor);
        this.strokeCheckedColor = this.typedArray.getColor(R.styleable.RadiusSwitch_rv_strokeCheckedColor, this.strokeColor);
        // 边框宽度
        this.strokeWidth = this.typedArray.getDimensionPixelSize(R.styleable.RadiusSwitch_rv_strokeWidth, 0);
        // A dash width of 0 makes GradientDrawable draw a solid stroke.
        this.strokeDashWidth = this.typedArray.getDimension(R.styleable.RadiusSwitch_rv_strokeDashWidth, 0.0F);
        this.strokeDashGap = this.typedArray.getDimension(R.styleable.RadiusSwitch_rv_strokeDashGap, 0.0F);
        // 圆角
        this.radiusHalfHeightEnable = this.typedArray.getBoolean(R.styleable.RadiusSwitch_rv_radiusHalfHeightEnable, false);
        this.widthHeightEqualEnable = this.typedArray.getBoolean(R.styleable.RadiusSwitch_rv_widthHeightEqualEnable, false);
        this.radius = this.typedArray.getDimension(R.styleable.RadiusSwitch_rv_radius, 0.0F);
        this.topLeftRadius = this.typedArray.getDimension(R.styleable.RadiusSwitch_rv_topLeftRadius, 0.0F);
        this.topRightRadius = this.typedArray.getDimension(R.styleable.RadiusSwitch_rv_topRightRadius, 0.0F);
        this.bottomLeftRadius = this.typedArray.getDimension(R.styleable.RadiusSwitch_rv_bottomLeftRadius, 0.0F);
        this.bottomRightRadius = this.typedArray.getDimension(R.styleable.RadiusSwitch_rv_bottomRightRadius, 0.0F);
        // RippleDrawable
        this.rippleColor = this.typedArray.getColor(R.styleable.RadiusSwitch_rv_rippleColor, Color.parseColor("#c8cccccc"));
        // Ripple is on by default except for CompoundButton and EditText views.
        this.rippleEnable = this.typedArray.getBoolean(R.styleable.RadiusSwitch_rv_rippleEnable, !(this.view instanceof CompoundButton) && !(this.view instanceof EditText));
        // others
        this.selected = this.typedArray.getBoolean(R.styleable.RadiusSwitch_rv_selected, false);
        this.enterFadeDuration = this.typedArray.getInteger(R.styleable.RadiusSwitch_rv_enterFadeDuration, 0);
        this.exitFadeDuration = this.typedArray.getInteger(R.styleable.RadiusSwitch_rv_exitFadeDuration, 0);
        // After recycle, typedArray must not be read again, even though the field still refers to
        // it.
        this.typedArray.recycle();
        // init
        view.setSelected(this.selected);
        boolean selected = this.selected;
        if (this.view != null && selected != selected) {
            this.selected = selected;
        }
        this.refreshBackground();
    }

    /**
     * 背景更新
     */
    public void refreshBackground() {
        Drawable background = this.view.getBackground();
        // hasCustomStyle is true when some color, stroke or corner setting was given; without it the view
        // keeps its current background.
        boolean hasCustomStyle = backgroundColor != Integer.MAX_VALUE || backgroundPressedColor != Integer.MAX_VALUE || backgroundDisabledColor != Integer.MAX_VALUE || backgroundSelectedColor != Integer.MAX_VALUE || backgroundCheckedColor != Integer.MAX_VALUE || strokeWidth > 0 || radius > 0 || topLeftRadius > 0 || topRightRadius > 0 || bottomLeftRadius > 0 || bottomRightRadius > 0;
        // CompoundButton - Checked states
        // 配置 checkedDrawable, selectedDrawable, normalDrawable
        applyCornerStroke(checkedDrawable, backgroundCheckedColor, strokeCheckedColor);
        // Configures selectedDrawable as the ripple content here. The state-list path reconfigures
        // it with backgroundSelectedColor.
        applyCornerStroke(selectedDrawable, backgroundPressedColor, strokeSelectedColor);
        applyCornerStroke(normalDrawable, backgroundColor, strokeColor);

        // RippleDrawable exists only from API 21, so older devices always take the state-list path
        // below.
        if (Build.VERSION.SDK_INT >= 21) {
            // RippleDrawable
            if (rippleEnable && view.isEnabled() && !view.isSelected()) {
                // 按压色彩配置
                int[][] states = new int[][]{new int[]{pressedStateAttr}, new int[]{}};
                // The pressed entry uses backgroundPressedColor only when rippleColor is the
                // MAX_VALUE sentinel. Otherwise both entries use rippleColor, which defaults to
                // #c8cccccc.
                int[] colors = new int[]{rippleColor == Integer.MAX_VALUE ? backgroundPressedColor : rippleColor, rippleColor};
                ColorStateList colorStateList = new ColorStateList(states, colors);
                // Without a custom style, the ripple wraps the view's existing background, which
                // may be null.
                Drawable contentDrawable = background;
                if (view instanceof CompoundButton) {
                    // CompoundButton - 不为null, 使用自定义背景设置的背景
                    if (hasCustomStyle) {
                        if (((CompoundButton) view).isChecked()) {
                            contentDrawable = checkedDrawable;// checked选中
                        } else if (!view.isSelected()) {
                            contentDrawable = normalDrawable;// 默认状态
                        } else {
                            contentDrawable = selectedDrawable;// 选中
                        }
                    }
                } else {
                    if (hasCustomStyle) {
                        if (!view.isSelected()) {
                            contentDrawable = normalDrawable;// 默认状态
                        } else {
                            contentDrawable = selectedDrawable;// 选中
                        }
                    }
                }
                // With a null mask, the ripple is clipped to the content drawable.
                RippleDrawable rippleDrawable = new RippleDrawable(colorStateList, contentDrawable, null);
                view.setBackground(rippleDrawable);
                // Returning here skips the state list, so fade durations and the disabled and
                // pressed drawables are not used on this path.
                return;
            }
        }
        // With no ripple and no custom style, the view's current background is left unchanged.
        if (!hasCustomStyle) {
            return;
        }
        // 设置背景, 动画时长
        stateDrawable.setEnterFadeDuration(enterFadeDuration);
        // These take effect when the StateListDrawable changes between state drawables.
        stateDrawable.setExitFadeDuration(exitFadeDuration);
        // states - 配置
        // pressed
        if (backgroundPressedColor != Integer.MAX_VALUE || strokePressedColor != Integer.MAX_VALUE) {
            // 如果 "背景色 states - pressed" 和 "边框颜色 states - pressed" 不为空, 配置 pressedDrawable
            applyCornerStroke(pressedDrawable, backgroundPressedColor, strokePressedColor);
            // 添加 pressedDrawable
            stateDrawable.addState(new int[]{pressedStateAttr}, pressedDrawable);
        }
        // selected
        if (backgroundSelectedColor != Integer.MAX_VALUE || strokeSelectedColor != Integer.MAX_VALUE) {
            // Order matters: StateListDrawable uses the first entry whose spec matches. A view
            // that is both selected and checked therefore shows the selected drawable.
            applyCornerStroke(selectedDrawable, backgroundSelectedColor, strokeSelectedColor);// 设置Selected状态的背景，角度和边框
            stateDrawable.addState(new int[]{selectedStateAttr}, selectedDrawable);// 添加 selectedDrawable
        }
        // checked
        if (backgroundCheckedColor != Integer.MAX_VALUE || strokeCheckedColor != Integer.MAX_VALUE) {
            applyCornerStroke(checkedDrawable, backgroundCheckedColor, strokeCheckedColor);
            stateDrawable.addState(new int[]{checkedStateAttr}, checkedDrawable);
        }
        // disabled
        if (backgroundDisabledColor != Integer.MAX_VALUE || strokeDisabledColor != Integer.MAX_VALUE) {
            applyCornerStroke(disabledDrawable, backgroundDisabledColor, strokeDisabledColor);
            // This entry comes after pressed, selected and checked, so a disabled view that is
            // also selected shows the selected drawable.
            stateDrawable.addState(new int[]{disabledStateAttr}, disabledDrawable);
        }
        // default
        stateDrawable.addState(new int[]{}, normalDrawable);
        // View.setBackground exists only from API 16. Older versions need setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            view.setBackground(stateDrawable);
        } else {
            view.setBackgroundDrawable(stateDrawable);
        }
    }

    /**
     * 设置圆角、边框和背景色
     */
    @SuppressLint("NewApi")
    public final void applyCornerStroke(GradientDrawable drawable, int color, int strokeColor) {
        // corner
        if (topLeftRadius > 0 || topRightRadius > 0 || bottomRightRadius > 0 || bottomLeftRadius > 0) {
            // Any per-corner radius above 0 replaces radius for all four corners. For example, a
            // topLeftRadius of 8 with the others at 0 gives {8,8,0,0,0,0,0,0}, so the other three
            // corners become square.
            cornerRadii[0] = cornerRadii[1] = topLeftRadius;
            cornerRadii[2] = cornerRadii[3] = topRightRadius;
            cornerRadii[4] = cornerRadii[5] = bottomRightRadius;
            cornerRadii[6] = cornerRadii[7] = bottomLeftRadius;
            drawable.setCornerRadii(cornerRadii);
        } else {
            // A radius of 0 gives square corners.
            drawable.setCornerRadius(radius);
        }
        // stroke
        drawable.setStroke(strokeWidth, strokeColor, strokeDashWidth, strokeDashGap);
        // color
        drawable.setColor(color);
    }

}
