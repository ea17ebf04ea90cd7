package app.res.di;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.places.repository.PlaceRepository;
import app.places.viewmodel.PhotoViewModel;
import app.places.viewmodel.PlacesViewModel;
import kotlin.jvm.functions.Function2;

/**
 * Builds a picker view model of the given type over the repository of the app module.
 */
final class ViewModelDefinition implements Function2<Scope, DefinitionParameters, Object> {
    final Class<?> type;

    ViewModelDefinition(Class<?> type) {
        this.type = type;
    }

    @Override
    public Object invoke(Scope scope, DefinitionParameters parameters) {
        PlaceRepository repository = scope.get(PlaceRepository.class);
        return type == PhotoViewModel.class ? new PhotoViewModel(repository) : new PlacesViewModel(repository);
    }
}
