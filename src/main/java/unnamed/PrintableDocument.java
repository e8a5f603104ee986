/*
 * Marker interface giving documents the IPrintable printing contract without adding members.
 */
package unnamed;

import com.qo.android.printing.IPrintable;

public interface PrintableDocument extends IPrintable
{
}
