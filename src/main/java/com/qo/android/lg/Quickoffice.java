/*
 * Adds no code of its own; all behavior comes from QuickofficeDispatcherBase.
 */
package com.qo.android.lg;

import com.qo.android.quickoffice.QuickofficeDispatcherBase;

public class Quickoffice extends QuickofficeDispatcherBase {
}
