/*
 * Binds the login fragment's two text fields, its login button and its progress bar by id. The
 * button also gets a debounced listener that calls setBtnLogin(). unbind() clears those fields and
 * the listener, and throws if it is called a second time.
 */
package com.valdaro.vitaapp.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdaro.vitaapp.R;

public class PersonnelUserNameAndPasswordLoginFragment_ViewBinding implements Unbinder
{
    private PersonnelUserNameAndPasswordLoginFragment target;

    @UiThread
    public PersonnelUserNameAndPasswordLoginFragment_ViewBinding(PersonnelUserNameAndPasswordLoginFragment target, View source)
    {
        this.target = target;

        target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        View view;
        // The raw view is kept once, for both the cast field and the click listener.
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'setBtnLogin'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.setBtnLogin();
            }
        });
        // This binding fills progressBar from the fragment's layout, and the fragment later
        // replaces it.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        PersonnelUserNameAndPasswordLoginFragment target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etUserName = null;
        target.etPassword = null;
        target.btnLogin = null;
        target.progressBar = null;

        // The listener holds the fragment through the captured constructor parameter, so it is
        // removed here along with the fields.
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
    }

    private View btnLoginView;
}
