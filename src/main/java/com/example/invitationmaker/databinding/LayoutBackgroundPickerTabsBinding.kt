/*
 * Binds one background tab row: it keeps a category and a selection flag. Each setter marks the
 * binding dirty and requests a rebind; executeBindings then copies the name to the label and the
 * flag to the highlight's visibility. DataBindingUtil.inflate creates it through the mapper's
 * lookup of the layout's root tag, and tabImage stays public so callers can fill the tab image
 * themselves.
 */
package com.example.invitationmaker.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.example.invitationmaker.R
import com.example.invitationmaker.ui.background.model.BackgroundCatModel

/**
 * Binding of layout_background_picker_tabs: the label shows data.name and the highlight shows
 * while selection is true.
 */
class LayoutBackgroundPickerTabsBinding(component: DataBindingComponent?, root: View) :
    ViewDataBinding(component, root, 0) {

    val tabImage: AppCompatImageView = root.findViewById(R.id.tabImage)
    private val tabName: TextView = root.findViewById(R.id.tabName)
    private val tabHighlight: View = root.findViewById(R.id.tabHighlight)
    private var selection = false
    private var data: BackgroundCatModel? = null
    private var dirty = false

    /**
     * invalidateAll here schedules a first binding, so the highlight starts INVISIBLE and the
     * label empty before any setter runs.
     */
    init {
        root.tag = null
        setRootTag(root)
        invalidateAll()
    }

    fun setSelection(selection: Boolean) {
        this.selection = selection
        invalidateAll()
    }

    fun setData(data: BackgroundCatModel?) {
        this.data = data
        invalidateAll()
    }

    /**
     * dirty is cleared first, so hasPendingBindings reports false once the views are updated.
     */
    override fun executeBindings() {
        dirty = false
        tabName.text = data?.name
        tabHighlight.visibility = if (selection) View.VISIBLE else View.INVISIBLE
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings() = dirty

    /**
     * No variable can be set by id, so callers must use setSelection and setData.
     */
    override fun setVariable(variableId: Int, value: Any?) = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    /**
     * The root is inflated with no parent and not attached; the caller is responsible for adding
     * it to a row.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LayoutBackgroundPickerTabsBinding =
            DataBindingUtil.inflate(inflater, R.layout.layout_background_picker_tabs, null, false)
    }
}
