// Stand-in for Firebase ML Kit (firebase-ml-common, not served by the registry):
// com.google.firebase.ml.common.modeldownload.FirebaseModelDownloadConditions, the
// conditions (Wi-Fi, charging) a model download waits for. No model is fetched here
// (see FirebaseModelManager), so there is nothing to wait for.
package com.google.firebase.ml.common.modeldownload;

public class FirebaseModelDownloadConditions {

    private FirebaseModelDownloadConditions() {
    }

    public static class Builder {

        public FirebaseModelDownloadConditions build() {
            return new FirebaseModelDownloadConditions();
        }
    }
}
