/*
 * Keeps the login form's two text fields and its submit button in step with
 * LoginFragmentViewModel. Pending work is recorded as bits in mDirtyFlags. setViewModel, the two
 * LiveData observers and invalidateAll each set a bit and request a rebind. executeBindings later
 * takes and clears those bits under the object's lock, re-reads only the LiveData the bits point
 * to, and writes the values into the fields. In the other direction, the two
 * InverseBindingListener fields copy typed text back into the email and password LiveData, and a
 * click on submit reaches _internalCallbackOnClick, which calls onSubmit.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norrelor.android.norrelor.R;

public class FragmentLoginBindingImpl extends FragmentLoginBinding implements com.norrelor.android.norrelor.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array that mapBindings fills; slots 4 to 8 are found
     * this way. The constructor reads slot 0 as the root, slots 1 and 2 as the edit texts and slot
     * 3 as the submit button.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.layout_login_field, 5);
        sViewsWithIds.put(R.id.layout_password_field, 6);
        sViewsWithIds.put(R.id.button_facebook, 7);
        sViewsWithIds.put(R.id.button_forgot_password, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback3;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener editTextLoginandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the text watcher installed in executeBindings sees the login field change. It
        // reads the field's text and sets it on emailData, and does nothing if either the view
        // model or emailData is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.emailData.getValue()
            //         is viewModel.emailData.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editTextLogin);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.norrelor.android.norrelor.phone.ui.loginflow.login.LoginFragmentViewModel viewModel = mViewModel;
            // viewModel.emailData
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmailData = null;
            // viewModel.emailData != null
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
        // Mirrors the login listener, but copies the password field's text into passwordData under
        // the same two null checks.
        @Override
        public void onChange() {
            // Inverse of viewModel.passwordData.getValue()
            //         is viewModel.passwordData.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editTextPassword);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.norrelor.android.norrelor.phone.ui.loginflow.login.LoginFragmentViewModel viewModel = mViewModel;
            // viewModel.passwordData != null
            boolean viewModelPasswordDataJavaLangObjectNull = false;
            // viewModel.passwordData
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPasswordData = null;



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
    // Exe flag
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root and fills an array of 9 view slots using sViewsWithIds. The
     * private constructor then casts each slot to its view type.
     */
    public FragmentLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields: slot 0 for passwordData and slot 1 for
        // emailData, matching the numbers used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[7], (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3], (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2], (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6], (android.widget.TextView) bindings[4]
            );
        this.buttonSubmit.setTag(null);
        this.editTextLogin.setTag(null);
        this.editTextPassword.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.norrelor.android.norrelor.generated.callback.OnClickListener(this, 1);
        // Starts with a full bind pending, so the first executeBindings installs the click
        // listener and text watchers and reads both LiveData values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of OR-ing. 0x8 alone passes every mask executeBindings tests
                // (0xf, 0xd, 0xe and 0x8), so it stands for a full rebind.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means work is pending, including the initial -1 that is in place before
            // invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2, the view model, is accepted. Any other id returns false, so the
        // caller can tell the variable was not handled here.
        if (2 == variableId) {
            setViewModel((com.norrelor.android.norrelor.phone.ui.loginflow.login.LoginFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.norrelor.android.norrelor.phone.ui.loginflow.login.LoginFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 matches both 0xd and 0xe, so the next pass re-reads passwordData and
            // emailData from the new view model and moves their observers. It does not match 0x8,
            // so the listeners are not reinstalled.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the slot used in updateLiveDataRegistration: 0 is passwordData and 1 is
        // emailData. It returns true only when a dirty bit was set, and unknown slots return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPasswordData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelEmailData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPasswordData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPasswordData, int fieldId) {
        // Only fieldId 0, a change of the whole value, dirties the binding; other field ids are
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmailData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmailData, int fieldId) {
        // Same rule as for the password LiveData, but it sets the email bit 0x2.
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
        // The bits are copied and cleared together under the lock. A change that arrives while
        // binding runs therefore sets fresh bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field currentViewModelPasswordDataValue
        java.lang.String currentViewModelPasswordDataValue = null;
        // field currentViewModelEmailDataValue
        java.lang.String currentViewModelEmailDataValue = null;
        // localize variables for thread safety
        // viewModel.passwordData
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPasswordData = null;
        // viewModel.passwordData != null
        boolean viewModelPasswordDataJavaLangObjectNull = false;
        // viewModel.passwordData.getValue()
        java.lang.String viewModelPasswordDataGetValue = null;
        // viewModel
        com.norrelor.android.norrelor.phone.ui.loginflow.login.LoginFragmentViewModel viewModel = mViewModel;
        // viewModel.emailData.getValue()
        java.lang.String viewModelEmailDataGetValue = null;
        // viewModel.emailData != null
        boolean viewModelEmailDataJavaLangObjectNull = false;
        // viewModel.emailData
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmailData = null;



        // 0xf covers every known bit; with none set, no LiveData is read.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is passwordData (0x1), viewModel (0x4) and full rebind (0x8) together. A change
            // that touches only emailData (0x2) skips this block.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.passwordData
                    viewModelPasswordData = viewModel.getPasswordData();
                }
                // Runs even when viewModelPasswordData is null, so slot 0's observer is moved to
                // the current LiveData or cleared. A replaced view model's LiveData then stops
                // dirtying this binding.
                updateLiveDataRegistration(0, viewModelPasswordData);


                viewModelPasswordDataJavaLangObjectNull = (viewModelPasswordData) != (null);
                if (viewModelPasswordDataJavaLangObjectNull) {




                    // read viewModel.passwordData.getValue()
                    viewModelPasswordDataGetValue = viewModelPasswordData.getValue();

                    currentViewModelPasswordDataValue = viewModelPasswordDataGetValue;
                }
            }
            // 0xe is emailData, viewModel and full rebind. For example, after
            // onChangeViewModelEmailData sets 0x2, dirtyFlags is 0x2. Then 0x2 & 0xd is 0 and 0x2
            // & 0xe is 0x2, so only the email field is re-read and rewritten.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.emailData
                    viewModelEmailData = viewModel.getEmailData();
                }
                // Same registration step for slot 1; a null emailData clears that slot's observer.
                updateLiveDataRegistration(1, viewModelEmailData);


                viewModelEmailDataJavaLangObjectNull = (viewModelEmailData) != (null);
                if (viewModelEmailDataJavaLangObjectNull) {




                    // read viewModel.emailData.getValue()
                    viewModelEmailDataGetValue = viewModelEmailData.getValue();

                    currentViewModelEmailDataValue = viewModelEmailDataGetValue;
                }
            }
        }
        // The click listener and both text watchers are installed only on a full rebind. A later
        // setViewModel does not need them again, because each listener reads mViewModel when it
        // fires.
        if ((dirtyFlags & 0x8L) != 0) {

            this.buttonSubmit.setOnClickListener(mCallback3);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextLogin, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextLoginandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextPasswordandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // When the view model or emailData is missing, the value stays null and the field is
            // emptied.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextLogin, currentViewModelEmailDataValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextPassword, currentViewModelPasswordDataValue);
        }
    }

    /**
     * Every click routed through mCallback3 arrives here. sourceId and the clicked view are not
     * used, and nothing happens while no view model is set.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.norrelor.android.norrelor.phone.ui.loginflow.login.LoginFragmentViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onSubmit();
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.passwordData
        flag 1 (0x2L): viewModel.emailData
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
