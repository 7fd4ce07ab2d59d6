/*
 * Tests how MailListAttachmentView fills a row to its current width. Widths are counted in slots
 * of one button plus its end margin. Each test lays the view out, binds attachments, then reads
 * the children's texts and clicks them. Clicks are kept as (attachment id, mail id) pairs. Binding
 * before the view has a width shows a placeholder and leaves a retry on the main looper, which the
 * last test runs with idle().
 */
package com.meltarix.portal.ui.maillist.view

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.core.view.children
import com.google.android.material.button.MaterialButton
import de.web.mobile.android.mail.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MailListAttachmentViewTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val view = MailListAttachmentView(activity).also { activity.setContentView(it) }
    private val itemWidth = activity.resources.run {
        getDimension(R.dimen.mail_list_item_attachment_width) + getDimension(R.dimen.mail_list_item_attachment_margin_end)
    }.toInt()
    private val clicks = mutableListOf<Pair<Long, Long>>()
    private val listener = object : MailListAttachmentView.ClickListener {
        override fun onAttachmentItemClicked(attachmentId: Long, mailId: Long) {
            clicks.add(attachmentId to mailId)
        }
    }

    /**
     * Attachment n gets id n*10, so file2.pdf is id 20.
     */
    private fun items(count: Int) = (1..count).map {
        MailListAttachmentView.DataItem("file$it.pdf", android.R.attr.listDivider, it * 10L, 7)
    }

    private fun bind(width: Int, count: Int) {
        // The width is set first because the view decides how many buttons fit from its current
        // width.
        view.layout(0, 0, width, 100)
        view.setAttachments(items(count), 7, listener)
    }

    /**
     * Every child is cast to TextView; MaterialButton is a TextView subclass, so buttons and the
     * count label both pass.
     */
    private fun texts() = view.children.map { (it as TextView).text.toString() }.toList()

    @Test
    fun showsTheButtonsThatFitAndALabelForTheRest() {
        // Three slots and five items: two buttons and a "+3" label for the other three fill the
        // slots.
        bind(3 * itemWidth + 10, 5)
        assertEquals(listOf("file1.pdf", "file2.pdf", "+3"), texts())
        val buttons = view.children.filterIsInstance<MaterialButton>().toList()
        assertNotNull(buttons[0].icon)
        buttons[1].performClick()
        assertEquals(listOf(20L to 7L), clicks)

        bind(3 * itemWidth + 10, 1)
        assertEquals(listOf("file1.pdf"), texts())
        // Rebinding is expected to reuse the button that was second, not create a new one.
        assertSame(buttons[1], view.getChildAt(0))
    }

    @Test
    fun labelAloneStandsInForAllAttachmentsWhenNoButtonFits() {
        // Half a slot fits no button, so the label alone carries the whole count.
        bind(itemWidth / 2, 2)
        val label = view.getChildAt(0) as TextView
        assertEquals(listOf("+2"), texts())
        assertTrue(label !is MaterialButton)
        assertNotNull(label.compoundDrawablesRelative[0])
        assertNotNull(label.background)
        label.performClick()
        // Clicking the lone label reports the first attachment, id 10.
        assertEquals(listOf(10L to 7L), clicks)
    }

    @Test
    fun placeholderBeforeLayoutThenTheBoundList() {
        view.setAttachments(items(2), 7, listener)
        // The width is still 0, so only an empty placeholder button is shown.
        assertEquals(listOf(""), texts())
        assertTrue(view.getChildAt(0) is MaterialButton)

        view.layout(0, 0, 3 * itemWidth, 100)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("file1.pdf", "file2.pdf"), texts())

        // A row rebound to another mail before the queued retry runs keeps the new mail.
        view.layout(0, 0, 0, 100)
        view.setAttachments(items(3), 9, listener)
        view.layout(0, 0, 3 * itemWidth, 100)
        view.setAttachments(items(1), 8, listener)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("file1.pdf"), texts())
        view.getChildAt(0).performClick()
        // The mail id is the 8 given to setAttachments, not the 7 inside each DataItem, and not
        // the 9 of the earlier bind.
        assertEquals(listOf(10L to 8L), clicks)
    }
}
