// Stand-in for android.arch.lifecycle.AndroidViewModel (not served by any registry): only the members this app calls.
package android.arch.lifecycle;

import android.app.Application;

public class AndroidViewModel extends ViewModel {
    /**
     * The application is dropped; the library keeps it for getApplication().
     */
    public AndroidViewModel(Application application) {
    }
}
