package com.example.invitationmaker.ui.utils

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/** A dialog that shows a spinner while a background is being prepared. */
class NewProgressBar(context: Context) : Dialog(context) {
    init {
        setContentView(ProgressBar(context))
        setCancelable(false)
    }
}
