package androidx.databinding;

/**
 * What the data binding compiler generates, written by hand: the getters of instance binding
 * adapters; the app's binding adapters are all static, so it has none.
 */
public interface DataBindingComponent {
}
