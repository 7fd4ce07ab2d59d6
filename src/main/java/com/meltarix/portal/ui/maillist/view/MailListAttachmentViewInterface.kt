/*
 * Gives attachment rows a shared fixed-width flag and container width.
 */
package com.meltarix.portal.ui.maillist.view

interface MailListAttachmentViewInterface {
    /**
     * When true, rows keep their cached width instead of remeasuring.
     */
    fun haveAllItemsFixedWidth(): Boolean
    var attachmentsContainerWidth: Int
}
