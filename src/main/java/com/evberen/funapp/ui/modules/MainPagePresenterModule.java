package com.evberen.funapp.ui.modules;

import com.evberen.funapp.ui.contracts.MainPageContract;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the one View it was built with to the graph, so each screen needs its own module instance.
 */
@Module
public class MainPagePresenterModule {
    private final MainPageContract.View view;

    /**
     * The view is stored as given; a null here only fails later when the factory asks for it.
     */
    public MainPagePresenterModule(MainPageContract.View view) {
        this.view = view;
    }

    /**
     * We need this so that the injector can create a new instance of {@link MainPageContract.Presenter}
     * using the current View
     */
    @Provides
    MainPageContract.View provideMainPageView() {
        return view;
    }
}
