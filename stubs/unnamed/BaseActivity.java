// Stand-in for androidx.activity's ComponentActivity: the lifecycle state and a lazy back dispatcher.
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import androidx.activity.OnBackPressedDispatcher;

import kotlin.Lazy;
import kotlin.LazyKt;

public class BaseActivity extends Activity {
    /**
     * The state changes only in these callbacks; androidx's ComponentActivity also moves it to
     * CREATED in onSaveInstanceState.
     */
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry();
    public final Lazy<OnBackPressedDispatcher> onBackPressedDispatcher = LazyKt.lazy(() -> new OnBackPressedDispatcher(() -> super.onBackPressed()));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleRegistry.currentState = LifecycleState.CREATED;
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleRegistry.currentState = LifecycleState.STARTED;
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleRegistry.currentState = LifecycleState.RESUMED;
    }

    @Override
    protected void onPause() {
        lifecycleRegistry.currentState = LifecycleState.STARTED;
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleRegistry.currentState = LifecycleState.CREATED;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleRegistry.currentState = LifecycleState.DESTROYED;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        onBackPressedDispatcher.getValue().onBackPressed();
    }
}
