package com.qo.android.utils.mail;

import android.content.Context;
import android.net.Uri;

import com.qo.android.base.ResourceHelper;

import unnamed.AttachmentNameResolver;

/**
 * Helper class for dealing with mail attachments
 * 
 */
public class ExtMailHelper
{
    /**
     * Gets the attachment name associated with the specified URI
     * 
     * @param context the current context
     * @param attachmentUri the attachment uri
     * @return attachment name or the default document name if not available
     */
    public String getAttachmentName(Context context, Uri attachmentUri)
    {
        String result = AttachmentNameResolver.getDisplayName(context, attachmentUri);
        // An empty display name falls back to the defaultPdfName string. A null result would throw
        // here.
        if (result.equals(""))
        {
            result = context.getString(ResourceHelper.getStringId("defaultPdfName"));
        }
        return result;
    }
}
