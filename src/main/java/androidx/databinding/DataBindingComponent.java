package androidx.databinding;

// The data binding compiler normally generates this interface; the app has no binding adapters.
public interface DataBindingComponent {
}
