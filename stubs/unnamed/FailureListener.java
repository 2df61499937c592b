// Stand-in for okhttp's EventListener, as far as an exchange reports failures to it.
package unnamed;

import java.io.IOException;

public interface FailureListener {
    void onFailure(IOException e);
}
