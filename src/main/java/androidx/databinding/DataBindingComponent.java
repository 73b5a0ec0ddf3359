package androidx.databinding;

/**
 * The binding adapters' component (data binding's build step writes it in an Android build); this
 * app's layouts use no binding adapters.
 */
public interface DataBindingComponent {
}
