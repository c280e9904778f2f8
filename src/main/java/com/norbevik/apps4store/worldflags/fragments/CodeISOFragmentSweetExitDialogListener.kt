/*
 * Dismisses, with animation, the SweetAlertDialog held in the shared reference when clicked.
 */
package com.norbevik.apps4store.worldflags.fragments

import cn.pedant.SweetAlert.SweetAlertDialog
import kotlin.jvm.internal.Ref

internal class CodeISOFragmentSweetExitDialogListener(private val pDialog: Ref.ObjectRef<*>) :
    SweetAlertDialog.OnSweetClickListener {

    /**
     * Only the referenced dialog closes; a null element makes the cast throw.
     */
    override fun onClick(dialog: SweetAlertDialog?) {
        (pDialog.element as SweetAlertDialog).dismissWithAnimation()
    }
}
