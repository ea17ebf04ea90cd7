package app.res.di;

import android.content.Context;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.places.repository.WebPlaceRepository;
import kotlin.jvm.functions.Function2;

/**
 * Builds the place repository over the web services with the Android context Koin was given.
 */
final class RepositoryDefinition implements Function2<Scope, DefinitionParameters, Object> {

    @Override
    public Object invoke(Scope scope, DefinitionParameters parameters) {
        return new WebPlaceRepository(scope.get(Context.class));
    }
}
