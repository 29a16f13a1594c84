/*
 * Builds the object graph behind DataRepositoryComponent. The builder requires an AppModule and
 * defaults the DataRepositoryModule. initialize then chains providers: the Application feeds the
 * data source factories and the repository's field injector, and those feed the repository
 * factory, which feeds the application's member injector. Both data sources are wrapped in
 * DoubleCheck, so each is created once per component and shared. Every getDataRepository or inject
 * call still builds a new DataRepository around those shared sources.
 */
package com.evberen.funapp.data.source;

import android.app.Application;

import com.evberen.funapp.AppModule;
import com.evberen.funapp.AppModule_ProvideApplicationFactory;
import com.evberen.funapp.FunAppApplication;
import com.evberen.funapp.FunAppApplication_MembersInjector;
import com.evberen.funapp.data.source.local.LocalDataSource;
import com.evberen.funapp.data.source.remote.RemoteDataSource;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDataRepositoryComponent implements DataRepositoryComponent {
  private Provider<LocalDataSource> provideLocalDataSourceProvider;

  private Provider<RemoteDataSource> provideRemoteDataSourceProvider;

  private Provider<Application> provideApplicationProvider;

  private MembersInjector<DataRepository> dataRepositoryMembersInjector;

  private Provider<DataRepository> dataRepositoryProvider;

  private MembersInjector<FunAppApplication> funAppApplicationMembersInjector;

  private DaggerDataRepositoryComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // Order matters: each provider is built from ones assigned on earlier lines, so moving a line
    // above its inputs passes null into the next factory.
    this.provideApplicationProvider = AppModule_ProvideApplicationFactory.create(builder.appModule);

    this.dataRepositoryMembersInjector = DataRepository_MembersInjector.create(provideApplicationProvider);

    // DoubleCheck keeps the first created instance, making the local source a single instance per
    // component, as its @Singleton provider method declares.
    this.provideLocalDataSourceProvider = DoubleCheck.provider(DataRepositoryModule_ProvideLocalDataSourceFactory.create(builder.dataRepositoryModule, provideApplicationProvider));

    // Same single-instance wrapping for the remote source.
    this.provideRemoteDataSourceProvider = DoubleCheck.provider(DataRepositoryModule_ProvideRemoteDataSourceFactory.create(builder.dataRepositoryModule, provideApplicationProvider));

    // Not wrapped in DoubleCheck, so each get constructs a fresh repository.
    this.dataRepositoryProvider = DataRepository_Factory.create(dataRepositoryMembersInjector, provideLocalDataSourceProvider, provideRemoteDataSourceProvider);

    this.funAppApplicationMembersInjector = FunAppApplication_MembersInjector.create(dataRepositoryProvider);
  }

  @Override
  public void inject(FunAppApplication appApplication) {  
    funAppApplicationMembersInjector.injectMembers(appApplication);
  }

  @Override
  public DataRepository getDataRepository() {  
    return dataRepositoryProvider.get();
  }

  public static final class Builder {
    private DataRepositoryModule dataRepositoryModule;

    private AppModule appModule;

    private Builder() {  
    }

    public DataRepositoryComponent build() {  
      // AppModule has no default; build throws IllegalStateException if appModule was never
      // called.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // A missing DataRepositoryModule is replaced with a new default instance.
      if (dataRepositoryModule == null) {
        this.dataRepositoryModule = new DataRepositoryModule();
      }
      return new DaggerDataRepositoryComponent(this);
    }

    public Builder dataRepositoryModule(DataRepositoryModule dataRepositoryModule) {  
      this.dataRepositoryModule = Preconditions.checkNotNull(dataRepositoryModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {  
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
