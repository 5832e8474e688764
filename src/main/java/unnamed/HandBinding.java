package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the hand-written data-binding classes. Their layouts have no variables or binding
 * expressions, so every ViewDataBinding hook is a no-op and subclasses only look up their views.
 */
public abstract class HandBinding extends ViewDataBinding {
    protected HandBinding(DataBindingComponent bindingComponent, View root) {
        // 0 local fields: nothing observable is tracked.
        super(bindingComponent, root, 0);
        // Ties the binding to its root, so DataBindingUtil.getBinding(root) finds it.
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
