/*
 * Callback for named events carrying an origin and Bundle parameters.
 */
package unnamed;

import android.os.Bundle;

public interface BundleEventListener {
  void onEvent(String origin, String name, Bundle params);
}
