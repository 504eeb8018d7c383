/*
 * Shows a non-cancelable loading dialog from the loading_dialog layout over the given activity,
 * with a transparent window background, and hides it again.
 */
package com.teltavel.jjsploitguide.ads

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater

import com.teltavel.jjsploitguide.R

class LoadingDialog(myActivity: Activity) {
  private var activity: Activity = myActivity
  private lateinit var dialog: AlertDialog


  fun showProgress() {
    val builder = AlertDialog.Builder(activity)
    val inflater: LayoutInflater = activity.layoutInflater
    builder.setView(inflater.inflate(R.layout.loading_dialog, null))
    builder.setCancelable(false)
    dialog= builder.create()
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog.show()
  }

  /**
   * Call only after showProgress, because dialog is lateinit and reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  fun dismissProgress() {
    dialog.dismiss()
  }
}
