/*
 * A click listener that closes with animation the dialog referenced through the shared Ref, rather
 * than the dialog passed to onClick.
 */
package com.norbevik.apps4store.worldflags.fragments

import cn.pedant.SweetAlert.SweetAlertDialog

import kotlin.jvm.internal.Ref

internal class MapsSweetExitDialogListener(private val pDialog: Ref.ObjectRef<SweetAlertDialog>) : SweetAlertDialog.OnSweetClickListener {
    override fun onClick(sweetAlertDialog: SweetAlertDialog) {
        pDialog.element.dismissWithAnimation()
    }
}
