/*
 * Makes a view draggable by touch. enableDrag attaches a per-view DragTouchListener sized by the
 * platform touch slop. That listener records the grab point on ACTION_DOWN. On each ACTION_MOVE
 * past the slop, it re-lays the view at a position clamped to parentView's edge values. On
 * ACTION_UP after a drag, it copies the final left and top into FrameLayout margins so the
 * position survives later layout passes.
 */
package app.gamesdk2

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import app.overlay.OverlayItem.OverlayListener

object DragUtils {

    /**
     * Lets Java callers use DragUtils.enableDrag directly, without going through INSTANCE.
     */
    @JvmStatic
    fun enableDrag(v: View, parentView: View, listener: OverlayListener?) {
        val configuration = ViewConfiguration.get(v.context)
        val touchSlop = configuration.scaledTouchSlop

        // Set the touch listener.
        val touchListener = DragTouchListener(parentView, touchSlop)
        touchListener.listener=listener
        // Replaces any touch listener already set on v, and each call creates fresh drag state.
        v.setOnTouchListener(touchListener)
    }

    private class DragTouchListener(val parentView: View, val touchSlop: Int) :
            View.OnTouchListener {

        /**
         * Grab point in the view's own coordinates, which is where event.x and event.y are
         * measured.
         */
        private var downX = 0f
        private var downY = 0f
        private var moved = false

        private var marginLeft: Int? = null
        private var marginTop: Int? = null
        private var rightEdge: Int? = null
        private var bottomEdge: Int? = null

        var listener: OverlayListener? = null

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                    moved = false
                }
                MotionEvent.ACTION_MOVE -> {
                    // The view moves under the finger, so dx is how far the finger has slipped
                    // from the grab point, and view.left + dx is the new left edge.
                    val dx = event.x - downX
                    val dy = event.y - downY

                    // Moves shorter than the slop are ignored, so a tap does not shift the view or
                    // count as a drag.
                    if (Math.abs(dx) >= touchSlop || Math.abs(dy) >= touchSlop) {
                        // Check the position and keep the view inside the parent.
                        marginLeft = (view.left + dx).toInt()
                        rightEdge = marginLeft!! + view.width
                        marginTop = (view.top + dy).toInt()
                        bottomEdge = marginTop!! + view.height

                        val parentLeft = parentView.left
                        val parentRight = parentView.right
                        val parentTop = parentView.top
                        val parentBottom = parentView.bottom
                        // Each edge is clamped while the size is kept: left 100, width 50, dx -130
                        // gives left -30; with parentLeft 0 this becomes left 0, right 50.
                        if (marginLeft!! < parentLeft) {
                            marginLeft = parentLeft
                            rightEdge = marginLeft!! + view.width
                        }
                        if (rightEdge!! > parentRight) {
                            rightEdge = parentRight
                            marginLeft = rightEdge!! - view.width
                        }
                        if (marginTop!! < parentTop) {
                            marginTop = parentTop
                            bottomEdge = marginTop!! + view.height
                        }
                        if (bottomEdge!! > parentBottom) {
                            bottomEdge = parentBottom
                            marginTop = bottomEdge!! - view.height
                        }

                        // layout moves the view only until the next layout pass, which is why
                        // ACTION_UP writes margins.
                        view.layout(marginLeft!!, marginTop!!, rightEdge!!, bottomEdge!!)

                        moved = true
                    }
                }
                MotionEvent.ACTION_UP -> if (moved) {
                    // Store the dragged position as margins.
                    val params = view.layoutParams as FrameLayout.LayoutParams
                    params.leftMargin = marginLeft!!
                    params.topMargin = marginTop!!
                    params.gravity = Gravity.START
                    // Zeroing these leaves only the left and top margins placing the view.
                    params.rightMargin = 0
                    params.bottomMargin = 0
                    view.layoutParams = params
                }
            }

            // Reports the event as handled only after this gesture has dragged; otherwise the
            // view's own touch handling still runs.
            return moved
        }
    }

}
