/*
 * A one-argument function object that configures a Koin application. invoke casts its argument and
 * delegates to configure, which turns on INFO-level Android logging, binds the captured
 * Application as the Android context, and registers the AppModule and FeatureModule definitions.
 */
package app.res;

import android.app.Application;

import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.KoinApplication;
import org.koin.core.logger.Level;
import org.koin.core.module.Module;

import app.res.di.AppModule;
import app.res.di.FeatureModule;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class AppModuleSetup extends Lambda implements Function1 {
    final Application application;

    AppModuleSetup(Application application) {
        // Passes the arity of one to the Lambda base class, matching Function1.
        super(1);
        this.application = application;
    }

    @Override
    public Object invoke(Object obj) {
        // The cast throws ClassCastException if the argument is not a KoinApplication.
        configure((KoinApplication) obj);
        return Unit.INSTANCE;
    }

    public final void configure(KoinApplication receiver) {
        KoinExtKt.androidLogger(receiver, Level.INFO);
        KoinExtKt.androidContext(receiver, application);
        receiver.modules(CollectionsKt.listOf(new Module[]{AppModule.getModule(), FeatureModule.getModule()}));
    }
}
