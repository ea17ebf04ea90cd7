/*
 * Builds a Koin module holding one singleton PlaceRepository definition. RepositoryDefinition
 * creates it when it is first requested, and every later lookup gets that same instance.
 */
package app.res.di;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Definitions;
import org.koin.core.module.Module;

import java.util.Collections;

import app.places.repository.PlaceRepository;
import kotlin.jvm.JvmClassMappingKt;

/**
 * Koin module with the app-wide pieces: one place repository for the whole process.
 */
public final class AppModule {

    private AppModule() {
    }

    public static Module getModule() {
        Module module = new Module(false, false);
        // Registered under the PlaceRepository interface class, so lookups by that type receive
        // the WebPlaceRepository built by RepositoryDefinition.
        BeanDefinition<?> repository = Definitions.INSTANCE.createSingle(
                JvmClassMappingKt.getKotlinClass(PlaceRepository.class), null, new RepositoryDefinition(),
                module.makeOptions(false, false), Collections.emptyList(), module.getRootScope());
        module.getDefinitions().add(repository);
        return module;
    }
}
