package app.res.di;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Properties;
import org.koin.core.module.Module;

import java.util.Collections;

import app.places.viewmodel.PhotoViewModel;
import app.places.viewmodel.PlacesViewModel;
import kotlin.jvm.JvmClassMappingKt;

/**
 * Koin module with the picker's view models; each request gets a new one, so the screen's
 * ViewModelProvider decides how long one lives.
 */
public final class FeatureModule {

    private FeatureModule() {
    }

    public static Module getModule() {
        Module module = new Module(false, false);
        module.getDefinitions().add(factory(module, PlacesViewModel.class));
        module.getDefinitions().add(factory(module, PhotoViewModel.class));
        return module;
    }

    // Definitions.createFactory has a reified type and can't run from Java, so the factory
    // definition is built the way it builds one.
    private static BeanDefinition<Object> factory(Module module, Class<?> type) {
        return new BeanDefinition<Object>(module.getRootScope(), JvmClassMappingKt.getKotlinClass(type), null,
                new ViewModelDefinition(type), Kind.Factory, Collections.emptyList(),
                module.makeOptions(false, false), new Properties());
    }
}
