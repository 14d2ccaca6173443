package androidx.databinding

/**
 * The data binding runtime names this interface, which the build tools otherwise generate. This
 * app has no binding adapters, so it stays empty.
 */
interface DataBindingComponent
