package com.evberen.funapp.data.source;

import com.evberen.funapp.AppModule;
import com.evberen.funapp.FunAppApplication;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Single-instance component built from DataRepositoryModule and AppModule; it injects the
 * application and hands out the repository.
 */
@Singleton
@Component(modules = {DataRepositoryModule.class, AppModule.class})
public interface DataRepositoryComponent {

    void inject(FunAppApplication appApplication);

    DataRepository getDataRepository();
}
