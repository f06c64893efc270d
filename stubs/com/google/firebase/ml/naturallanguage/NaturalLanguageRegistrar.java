// Stand-in for Firebase ML Kit (firebase-ml-natural-language, not served by the registry):
// the component registrar that makes FirebaseApp.get hand out the model manager and the
// natural-language entry point. It is named in the manifest's ComponentDiscoveryService
// meta-data, as the real AARs' merged manifests name theirs.
package com.google.firebase.ml.naturallanguage;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import com.google.firebase.ml.common.modeldownload.FirebaseModelManager;

import java.util.Arrays;
import java.util.List;

public class NaturalLanguageRegistrar implements ComponentRegistrar {

    @Override
    public List<Component<?>> getComponents() {
        return Arrays.<Component<?>>asList(
                Component.builder(FirebaseModelManager.class)
                        .add(Dependency.required(Context.class))
                        .factory(container -> new FirebaseModelManager(container.get(Context.class)))
                        .build(),
                Component.builder(FirebaseNaturalLanguage.class)
                        .add(Dependency.required(FirebaseModelManager.class))
                        .factory(container -> new FirebaseNaturalLanguage(container.get(FirebaseModelManager.class)))
                        .build());
    }
}
