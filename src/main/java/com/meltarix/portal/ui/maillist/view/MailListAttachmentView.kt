package com.meltarix.portal.ui.maillist.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.google.android.material.button.MaterialButton
import com.meltarix.portal.android.mail.mailutils.resolveAttributeRes
import de.web.mobile.android.mail.R
import timber.log.Timber

class MailListAttachmentView : LinearLayout {

    var containersInterface: MailListAttachmentViewInterface? = null
    /**
     * This starts at 0 because containersInterface is still null at this point. setAttachments
     * later fills it from the view's width.
     */
    private var attachmentsContainerWidth: Int = containersInterface?.attachmentsContainerWidth ?: 0
    private var mailId: Long = -1
    private val attachmentMarginEnd = context.resources.getDimension(
        R.dimen.mail_list_item_attachment_margin_end
    ).toInt()
    private val attachmentWithMarginWidth = context.resources
        .getDimension(R.dimen.mail_list_item_attachment_width) + attachmentMarginEnd
    private val plusLabelWidth = context.resources.getDimension(
        R.dimen.mail_list_item_attachment_plus_min_width
    )
    private var onAttachmentClickedListener: ClickListener? = null

    constructor(context: Context) : super(context) {
        orientation = HORIZONTAL
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        orientation = HORIZONTAL
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) { orientation = HORIZONTAL }

    private val haveAllItemsFixedWidth get() = containersInterface?.haveAllItemsFixedWidth() ?: false

    fun setAttachments(
        listOfAttachments: List<DataItem>,
        mailId: Long,
        onAttachmentClickedListener: ClickListener
    ) {
        this.mailId = mailId
        this.onAttachmentClickedListener = onAttachmentClickedListener

        // The cached width is reused only when every item has a fixed width. Otherwise the current
        // width is read again on each bind.
        if (!haveAllItemsFixedWidth || attachmentsContainerWidth == 0) { // Items may have dynamic widths
            attachmentsContainerWidth = width
        }

        if (attachmentsContainerWidth != 0) {
            bindAttachmentViews(listOfAttachments)
        } else {
            // A width of 0 means layout has not happened yet. The call is retried after the next
            // layout pass with the same arguments, unless the row was bound to another mail since.
            post { if (this.mailId == mailId) setAttachments(listOfAttachments, mailId, onAttachmentClickedListener) }
            // Measurements are not ready yet.
            // Show at least one placeholder attachment view meanwhile.
            if (listOfAttachments.isNotEmpty() && childCount == 0) {
                addView(createAttachmentButton())
            }
        }
    }

    private fun bindAttachmentViews(listOfAttachments: List<DataItem>) {
        // Optimally we have to set enough buttons to fill the actual space.
        val maxPossibleNumberOfButtons = (attachmentsContainerWidth/attachmentWithMarginWidth).toInt()

        // If there are more attachments than views to be drawn, we need an additional "+x" label.
        val needsPlusLabel = (listOfAttachments.size > maxPossibleNumberOfButtons)

        // The attachment views and the plusLabel together have to fit into the available space
        val numberOfAttachmentViews = calculateNumberOfAttachmentViews(
            maxPossibleNumberOfButtons,
            listOfAttachments.size,
            needsPlusLabel
        )

        handleNumberOfViews(numberOfAttachmentViews, needsPlusLabel)
        for ((index, view) in children.withIndex()) {
            if (view is MaterialButton) {
                setViewAsAttachmentButton(view, listOfAttachments[index])
            } else if (view is TextView) {
                // The label sits at index numberOfAttachmentViews, so the id it gets is that of
                // the first attachment that has no button.
                setViewAsAttachmentPlusLabel(view, listOfAttachments.size, numberOfAttachmentViews, listOfAttachments[index].id)
            } else {
                Timber.d("Unexpected View type: $view")
            }
        }
    }

    /**
     * Configure an attachment button.
     */
    private fun setViewAsAttachmentButton(button: MaterialButton, dataItem: DataItem) {
        button.text = dataItem.fileName
        button.setIconResource(button.context.resolveAttributeRes(dataItem.iconAttrRes))
        button.setOnClickListener {
            onAttachmentClickedListener?.onAttachmentItemClicked(dataItem.id, mailId)
        }
    }

    /**
     * Configure an attachment '+x' label.
     *
     * @param attachmentId id passed to the click listener when the label is clicked.
     */
    private fun setViewAsAttachmentPlusLabel(
        textView: TextView,
        numberOfAttachments: Int,
        numberOfAttachmentViews: Int,
        attachmentId: Long
    ) {
        textView.text =
            textView.resources.getString(R.string.mail_list_attachment_plus_text_view_format, numberOfAttachments - numberOfAttachmentViews)
        // When no button fits, the label stands in for the attachments: it gets an icon and a
        // background and can be clicked. Views are reused, so the else branch must clear all of
        // these.
        if (numberOfAttachmentViews == 0) {
            textView.setCompoundDrawableStart(R.drawable.mail_ic_file_attachment_mini)
            textView.setPaddingEnd(attachmentMarginEnd)
            textView.setBackgroundResource(R.drawable.background_mail_list_attachment_item)
            textView.setOnClickListener {
                onAttachmentClickedListener?.onAttachmentItemClicked(attachmentId, mailId)
            }
        } else {
            textView.setCompoundDrawableStart(0)
            textView.setPaddingEnd(0)
            textView.setBackgroundResource(0)
            textView.setOnClickListener(null)
        }
    }

    /**
     * Calculates the number of attachment views. Ideally we would fill up the available space
     * with enough views. In case an additional "+x" label is needed, we might have to reduce
     * the actual attachment views in order to make room for the extra label.
     */
    private fun calculateNumberOfAttachmentViews(
        maxNumberOfViewsFitting: Int,
        numberOfAttachments: Int,
        needsPlusLabel: Boolean
    ): Int {
        var numberOfAttachmentsViews = maxNumberOfViewsFitting
        if (needsPlusLabel) {
            // decrease the number of buttons, so we have space for the plus label
            val difference =
                attachmentsContainerWidth - numberOfAttachmentsViews * attachmentWithMarginWidth
            val fitsPlusLabel = difference >= plusLabelWidth
            if (!fitsPlusLabel && numberOfAttachmentsViews > 0) {
                // Dropping one button frees a full item width. This is assumed to be enough room
                // for the label. With no button to drop, the label is shown alone.
                numberOfAttachmentsViews--
            }
        } else {
            // Without a label, every attachment gets its own button.
            numberOfAttachmentsViews = numberOfAttachments
        }
        return numberOfAttachmentsViews
    }

    private fun handleNumberOfViews(newNumberOfButtons: Int, needsPlusLabel: Boolean) {
        // First, add or remove the "+x" label as needed
        val hasPlusLabel = (childCount > 0 && getChildAt(childCount - 1) !is MaterialButton)
        // This must run before the buttons are counted, because the count below relies on the
        // label being present exactly when needsPlusLabel is true.
        handlePlusLabel(hasPlusLabel, needsPlusLabel)

        // We always add/remove buttons at index 0.
        val currentNumberOfButtons = if (needsPlusLabel) childCount - 1 else childCount
        val numberOfButtonsDifference = currentNumberOfButtons - newNumberOfButtons
        // If the difference is zero or negative, this loop does nothing.
        for (i in 0 until numberOfButtonsDifference) {
            removeViewAt(0)
        }

        // New buttons are inserted at index 0 so the label stays last.
        for (i in 0 until newNumberOfButtons - currentNumberOfButtons) {
            addView(createAttachmentButton(), 0)
        }
    }

    private fun handlePlusLabel(hasPlusLabel: Boolean, needsPlusLabel: Boolean) {
        if (hasPlusLabel && !needsPlusLabel) {
            removeViewAt(childCount - 1)
        } else if (!hasPlusLabel && needsPlusLabel) {
            addView(createAttachmentPlusLabel())
        }
    }

    private fun createAttachmentButton(): View {
        return LayoutInflater.from(context).inflate(R.layout.mail_list_attachment_button, this, false)
    }

    private fun createAttachmentPlusLabel() = LayoutInflater.from(context).inflate(R.layout.mail_list_attachment_plus_textview, this, false)

    /**
     * Only the start drawable is replaced. The top, end and bottom drawables are kept. Passing 0
     * removes the start drawable.
     */
    private fun TextView.setCompoundDrawableStart(newCompoundDrawableResourceStart: Int) {
        this.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (newCompoundDrawableResourceStart != 0) {
                ContextCompat.getDrawable(context, newCompoundDrawableResourceStart)
            } else {
                null
            },
            compoundDrawables[1],
            compoundDrawables[2],
            compoundDrawables[3]
        )
    }

    private fun TextView.setPaddingEnd(newPaddingEnd: Int) {
        this.setPadding(paddingStart, paddingTop, newPaddingEnd, paddingBottom)
    }

    class DataItem(val fileName: String, @AttrRes val iconAttrRes: Int, val id: Long, val mailId: Long)

    interface ClickListener {
        fun onAttachmentItemClicked(attachmentId: Long, mailId: Long)
    }
}
