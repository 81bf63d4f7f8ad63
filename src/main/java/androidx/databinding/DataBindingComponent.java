package androidx.databinding;

/**
 * The binding component, as the data binding compiler generates it for an app whose layouts
 * use no binding adapters of their own: empty.
 */
public interface DataBindingComponent {
}
