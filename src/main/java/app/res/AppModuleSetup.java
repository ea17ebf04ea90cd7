package app.res;

import android.app.Application;

import app.res.di.AppModule;
import app.res.di.FeatureModule;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Kotlin lambda taking one receiver and returning Unit, holding the Application it was built with.
 */
final class AppModuleSetup extends Lambda implements Function1 {
    final Application application;

    AppModuleSetup(Application application) {
        super(1);
        this.application = application;
    }

    @Override
    public Object invoke(Object obj) {
        // The cast throws ClassCastException if the argument is not an h.a.b.b_2.
        configure((h.a.b.b_2) obj);
        return Unit.INSTANCE;
    }

    /**
     * Steps run in order: two setup calls on the receiver, then both modules are registered
     * together.
     */
    public final void configure(h.a.b.b_2 receiver) {
        h.a.a.b.b.c_2.a(receiver, null, 1, null);
        h.a.a.b.b.c_2.a(receiver, application);
        receiver.a(e.a.e_2.a(new h.a.b.f.a_2[]{AppModule.getModule(), FeatureModule.getModule()}));
    }
}
