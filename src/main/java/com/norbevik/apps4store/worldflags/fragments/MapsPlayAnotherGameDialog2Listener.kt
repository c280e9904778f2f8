/*
 * A SweetAlert click listener that dismisses, with animation, whichever dialog the shared Ref
 * holds at the time of the click.
 */
package com.norbevik.apps4store.worldflags.fragments

import cn.pedant.SweetAlert.SweetAlertDialog

import kotlin.jvm.internal.Ref

internal class MapsPlayAnotherGameDialog2Listener(private val pDialog: Ref.ObjectRef<SweetAlertDialog>) : SweetAlertDialog.OnSweetClickListener {

    override fun onClick(sweetAlertDialog: SweetAlertDialog) {
        pDialog.element.dismissWithAnimation()
    }
}
