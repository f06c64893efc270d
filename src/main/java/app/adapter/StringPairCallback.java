/*
 * Callback that receives a result as a pair of strings.
 */
package app.adapter;

public interface StringPairCallback {

    void onResult(String str, String str2);
}
