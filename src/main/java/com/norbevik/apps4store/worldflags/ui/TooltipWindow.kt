/*
 * Shows a how-to-play tooltip in a popup beside an anchor view and closes it after a delay. The
 * constructor inflates the content layout once and keeps its text view. showToolTip sets the text
 * for a fragment key, then measures, positions and shows the popup, and schedules a dismiss
 * message on the handler. Both dismissTooltip and the handler close the popup only while it is
 * showing, so calling either after it has closed does nothing.
 */
package com.norbevik.apps4store.worldflags.ui

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import com.norbevik.apps4store.worldflags.R

/**
 * PopupWindow TooltipWindow
 */

class TooltipWindow(ctx: Context) {

    private val tipWindow: PopupWindow?

    private val contentView: View

    lateinit var tooltipTextView: TextView

    private val inflater: LayoutInflater

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds this object. That thread needs a looper, usually the main thread.
     */
    internal var handler: Handler

    internal val isTooltipShown: Boolean
        get() {
            return tipWindow != null && tipWindow.isShowing
        }

    init {
        tipWindow = PopupWindow(ctx)
        inflater = ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        contentView = inflater.inflate(
                R.layout.tooltips_how_to_play, null)
        tooltipTextView = contentView.findViewById(R.id.tooltip_text)

        handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                if (msg.what == MSG_DISMISS_TOOLTIP) {
                    if (tipWindow != null) {
                        if (tipWindow.isShowing) {
                            tipWindow.dismiss()
                        }
                    }
                }
            }
        }
    }

    internal fun showToolTip(anchor: View, fromFragment: String) {
        // The popup settings are applied again on every call, and the same content view is reused
        // each time.
        tipWindow!!.setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
        tipWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT)
        tipWindow.setOutsideTouchable(true)
        tipWindow.setTouchable(true)
        tipWindow.setFocusable(true)
        tipWindow.setBackgroundDrawable(BitmapDrawable())
        tipWindow.setContentView(contentView)
        val screen_pos = IntArray(2)
        anchor.getLocationOnScreen(screen_pos)
        // create a rect of the view you want its position on screen
        val anchor_rect = Rect(screen_pos[0], screen_pos[1], screen_pos[0]
                + anchor.width, screen_pos[1]
                + anchor.height)
        // An unknown fromFragment leaves the previous tooltip text. The text is set before
        // measuring, so the size and position fit it.
        when (fromFragment) {
            "CODE_ISO" -> tooltipTextView.setText(R.string.tooltip_code_iso)
            "MAPS" -> tooltipTextView.setText(R.string.tooltip_maps)
            "FLAGS" -> tooltipTextView.setText(R.string.tooltip_flags)
            "CAPITALS" -> tooltipTextView.setText(R.string.tooltip_capitals)
        }
        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        val contentViewHeight = contentView.measuredHeight
        val contentViewWidth = contentView.measuredWidth
        // Example: an anchor at screen (100, 400), 200 by 80, with content 150 wide. centerX 200
        // gives x 125, and y is 480 minus 40, which is 440. The tooltip is centered horizontally,
        // with its top edge at the anchor's vertical middle.
        val position_x = anchor_rect.centerX() - contentViewWidth / 2
        val position_y = anchor_rect.bottom - anchor_rect.height() / 2
        tipWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, position_x,
                position_y)
        // Dismisses the tooltip after 4000 ms if it is still showing. A dismissal left from an
        // earlier show is dropped first, so it cannot close this one early.
        handler.removeMessages(MSG_DISMISS_TOOLTIP)
        handler.sendEmptyMessageDelayed(MSG_DISMISS_TOOLTIP, 4000)
    }

    /**
     * Leaves any pending dismiss message queued. When that message arrives the popup is no longer
     * showing, so it does nothing.
     */
    internal fun dismissTooltip() {
        if (tipWindow != null) {
            if (tipWindow.isShowing) {
                tipWindow.dismiss()
            }
        }
    }

    companion object {
        /**
         * The only message code the handler acts on; other codes are ignored.
         */
        private val MSG_DISMISS_TOOLTIP = 100
    }

}
