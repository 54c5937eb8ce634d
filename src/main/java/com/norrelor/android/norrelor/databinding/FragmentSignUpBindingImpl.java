/*
 * Binds the sign-up screen's email field, password field and submit button to a
 * SignUpFragmentViewModel using androidx data binding. In executeBindings the view model's email
 * and password LiveData values flow into the two fields, and the inverse listeners write typed
 * text back into the same LiveData objects, so the binding runs both ways. Changes are tracked as
 * bits in mDirtyFlags, always under a lock on this: setViewModel, LiveData change notifications
 * and invalidateAll set bits and request a rebind, and executeBindings takes and clears them. A
 * submit click goes through a callback object to _internalCallbackOnClick, which calls onSubmit on
 * the view model when one is set.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentSignUpBindingImpl extends FragmentSignUpBinding implements com.norrelor.android.norrelor.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps views that have no binding expressions to slots in the array filled by mapBindings;
        // slots 0 to 3 are not listed here and the constructor reads them as the root layout, the
        // two edit texts and the submit button.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.norrelor.android.norrelor.R.id.title, 4);
        sViewsWithIds.put(com.norrelor.android.norrelor.R.id.layout_login_field, 5);
        sViewsWithIds.put(com.norrelor.android.norrelor.R.id.layout_password_field, 6);
        sViewsWithIds.put(com.norrelor.android.norrelor.R.id.terms_start, 7);
        sViewsWithIds.put(com.norrelor.android.norrelor.R.id.terms_of_service, 8);
        sViewsWithIds.put(com.norrelor.android.norrelor.R.id.and, 9);
        sViewsWithIds.put(com.norrelor.android.norrelor.R.id.privacy_policy, 10);
        sViewsWithIds.put(com.norrelor.android.norrelor.R.id.button_facebook, 11);
        sViewsWithIds.put(com.norrelor.android.norrelor.R.id.divider, 12);
        sViewsWithIds.put(com.norrelor.android.norrelor.R.id.button_log_in, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener editTextLoginandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fires on each text change in the login field: the current text is pushed into the view
        // model's email LiveData, and the text is dropped when the view model or that LiveData is
        // null, for example while typing before setViewModel has run.
        @Override
        public void onChange() {
            // Inverse of viewModel.getEmailData().getValue()
            //         is viewModel.getEmailData().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editTextLogin);
            // localize variables for thread safety
            // viewModel
            com.norrelor.android.norrelor.phone.ui.loginflow.signup.SignUpFragmentViewModel viewModel = mViewModel;
            // viewModel.getEmailData()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmailData = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getEmailData() != null
            boolean viewModelEmailDataJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEmailData = viewModel.getEmailData();

                viewModelEmailDataJavaLangObjectNull = (viewModelEmailData) != (null);
                if (viewModelEmailDataJavaLangObjectNull) {




                    viewModelEmailData.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener editTextPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Password counterpart of the listener above, with the same null checks, writing into the
        // view model's password LiveData.
        @Override
        public void onChange() {
            // Inverse of viewModel.getPasswordData().getValue()
            //         is viewModel.getPasswordData().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editTextPassword);
            // localize variables for thread safety
            // viewModel.getPasswordData() != null
            boolean viewModelPasswordDataJavaLangObjectNull = false;
            // viewModel.getPasswordData()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPasswordData = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.norrelor.android.norrelor.phone.ui.loginflow.signup.SignUpFragmentViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPasswordData = viewModel.getPasswordData();

                viewModelPasswordDataJavaLangObjectNull = (viewModelPasswordData) != (null);
                if (viewModelPasswordDataJavaLangObjectNull) {




                    viewModelPasswordData.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks the inflated root and collects 14 views, slots 0 to 13, into the array
     * that the private constructor hands to the superclass.
     */
    public FragmentSignUpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentSignUpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields, the password and email LiveData, which use
        // slots 0 and 1 in updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[3]
            , (com.norrelor.android.norrelor.phone.ui.utlis.OrDividerView) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        this.buttonSubmit.setTag(null);
        this.editTextLogin.setTag(null);
        this.editTextPassword.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.norrelor.android.norrelor.generated.callback.OnClickListener(this, 1);
        // Flag 0x8 is part of every mask tested in executeBindings, so the first pass reads both
        // LiveData values, sets both texts, and is also the only pass that attaches the click
        // listener and text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as a pending binding, including a view model change that has not
            // yet been bound.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2, the same id passed to notifyPropertyChanged in setViewModel, is
        // handled; any other id returns false rather than failing.
        if (2 == variableId) {
            setViewModel((com.norrelor.android.norrelor.phone.ui.loginflow.signup.SignUpFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.norrelor.android.norrelor.phone.ui.loginflow.signup.SignUpFragmentViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Flag 0x4 is in both masks 0xd and 0xe, so a new view model re-reads and re-registers
            // both LiveData objects but does not reattach the listeners.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is the password LiveData
        // and 1 the email LiveData; a true result means a dirty bit was set.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPasswordData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelEmailData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPasswordData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPasswordData, int fieldId) {
        // Only fieldId 0 counts as a change here; any other id returns false and leaves the flags
        // untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmailData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmailData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change that arrives during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPasswordDataGetValue = null;
        java.lang.String viewModelEmailDataGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmailData = null;
        com.norrelor.android.norrelor.phone.ui.loginflow.signup.SignUpFragmentViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPasswordData = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is password 0x1 plus view model 0x4 plus full refresh 0x8; for example a
            // password change sets 0x1, and 0x1 & 0xd is nonzero while 0x1 & 0xe is zero, so only
            // the password field is refreshed.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getPasswordData()
                        viewModelPasswordData = viewModel.getPasswordData();
                    }
                    // Runs even when the LiveData is null, so the slot is re-registered to
                    // whatever the current view model provides, or to nothing if it is null.
                    updateLiveDataRegistration(0, viewModelPasswordData);


                    // With no view model or no LiveData the value stays null, and that null is
                    // what setText receives below.
                    if (viewModelPasswordData != null) {
                        // read viewModel.getPasswordData().getValue()
                        viewModelPasswordDataGetValue = viewModelPasswordData.getValue();
                    }
            }
            // 0xe is email 0x2 plus 0x4 plus 0x8, so an email change skips the password block
            // above.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getEmailData()
                        viewModelEmailData = viewModel.getEmailData();
                    }
                    updateLiveDataRegistration(1, viewModelEmailData);


                    if (viewModelEmailData != null) {
                        // read viewModel.getEmailData().getValue()
                        viewModelEmailDataGetValue = viewModelEmailData.getValue();
                    }
            }
        }
        // Listeners are attached only when 0x8 is set, which after construction only invalidateAll
        // does.
        if ((dirtyFlags & 0x8L) != 0) {

            this.buttonSubmit.setOnClickListener(mCallback2);
            // The inverse listener is passed as the last argument, so each text change calls the
            // matching onChange above.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextLogin, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextLoginandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextPasswordandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when its text already matches,
            // which stops the write-back from the inverse listener from looping.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextLogin, viewModelEmailDataGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextPassword, viewModelPasswordDataGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.norrelor.android.norrelor.phone.ui.loginflow.signup.SignUpFragmentViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is not checked because this binding creates a single callback, id 1; a click
        // with no view model set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onSubmit();
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.passwordData
        flag 1 (0x2L): viewModel.emailData
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
