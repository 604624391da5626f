// Stand-in for android.arch.lifecycle.ViewModelProvider (not served by any registry): only the members this app calls.
package android.arch.lifecycle;

import android.app.Application;

import java.util.Map;

public class ViewModelProvider {
    private final Map<Class<?>, ViewModel> mStore;
    private final AndroidViewModelFactory mFactory;

    ViewModelProvider(Map<Class<?>, ViewModel> store, AndroidViewModelFactory factory) {
        mStore = store;
        mFactory = factory;
    }

    public <T extends ViewModel> T get(Class<T> modelClass) {
        ViewModel model = mStore.get(modelClass);
        if (model == null) {
            model = mFactory.create(modelClass);
            mStore.put(modelClass, model);
        }
        return modelClass.cast(model);
    }

    public static class AndroidViewModelFactory {
        private final Application mApplication;

        private AndroidViewModelFactory(Application application) {
            mApplication = application;
        }

        /**
         * Builds a new factory on each call; the real library returns one shared instance.
         */
        public static AndroidViewModelFactory getInstance(Application application) {
            return new AndroidViewModelFactory(application);
        }

        public <T extends ViewModel> T create(Class<T> modelClass) {
            try {
                if (AndroidViewModel.class.isAssignableFrom(modelClass)) {
                    return modelClass.getConstructor(Application.class).newInstance(mApplication);
                }
                return modelClass.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        }
    }
}
