/*
 * On click, this listener dismisses with animation the dialog stored in the shared Ref, reading
 * its element only at click time.
 */
package com.norbevik.apps4store.worldflags.fragments

import cn.pedant.SweetAlert.SweetAlertDialog

import kotlin.jvm.internal.Ref

internal class MapsSweetChangePartDialogListener(private val pDialog: Ref.ObjectRef<SweetAlertDialog>) : SweetAlertDialog.OnSweetClickListener {
    override fun onClick(sweetAlertDialog: SweetAlertDialog) {
        pDialog.element.dismissWithAnimation()
    }
}
