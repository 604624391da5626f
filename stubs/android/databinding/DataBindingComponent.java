// Stand-in for android.databinding.DataBindingComponent (not served by any registry): only the members this app calls.
package android.databinding;

public interface DataBindingComponent {
}
