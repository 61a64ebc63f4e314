/*
 * Startup screen built on the base activity with the startup layout; each onStart enables and
 * fully initializes the Facebook SDK, and setupViews places the permissions fragment in the
 * fragment container.
 */
package com.valdaro.vitaapp.ui.activity;

import com.facebook.FacebookSdk;
import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.ui.fragments.login.PermissionsFragment;

public class StartupActivity extends AbstractActivity {
    public static final String TAG = StartupActivity.class.getName();

    public StartupActivity() {
        super(R.layout.activity_statup);
    }

    @Override
    protected void onStart() {
        super.onStart();
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
    }

    @Override
    protected void setupViews() {
        beginTransaction()
                .add(R.id.fragment_container, PermissionsFragment.newInstance())
                .commit();
    }
}
