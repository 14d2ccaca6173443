package androidx.databinding

import android.view.View
import com.example.invitationmaker.R
import com.example.invitationmaker.databinding.LayoutBackgroundPickerTabsBinding

/**
 * DataBindingUtil creates this mapper by name. It maps the tag of a data-binding layout's root to
 * the layout and creates that layout's binding.
 */
class DataBinderMapperImpl : DataBinderMapper() {

    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
        if (layoutId == R.layout.layout_background_picker_tabs) LayoutBackgroundPickerTabsBinding(component, view) else null

    override fun getDataBinder(component: DataBindingComponent?, views: Array<out View>, layoutId: Int): ViewDataBinding? = null

    override fun getLayoutId(tag: String?): Int =
        if (tag == "layout/layout_background_picker_tabs_0") R.layout.layout_background_picker_tabs else 0

    override fun convertBrIdToString(id: Int): String? = null
}
