/*
 * Keeps a TextView's input filters and transformation method in step with one enabled flag. When
 * enabled, the view holds the single TextInputFilter built for it, and any non-password
 * transformation is wrapped in a MaskingTransformation. When disabled, both are removed again.
 * setEnabled stores the flag first and then runs both helpers on the view's current settings, so
 * each helper reads the new value. setAllCaps only rewraps when caps are turned on.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

public final class TextInputTransformer extends SavedStateUtils {
    public final TextView textView;
    public final TextInputFilter inputFilter;
    public boolean enabled;

    public TextInputTransformer(TextView textView) {
        super();
        this.textView = textView;
        this.enabled = true;
        this.inputFilter = new TextInputFilter(textView);
    }

    // When enabled, appends our filter unless already present; otherwise strips every TextInputFilter.
    @Override
    public final InputFilter[] getFilters(InputFilter[] filters) {
        if (!this.enabled) {
            // Records the positions of matching filters; the SparseArray starts with capacity 1
            // but grows if more are found.
            SparseArray<InputFilter> sparseArray = new SparseArray<>(1);
            for (int i = 0; i < filters.length; i++) {
                InputFilter inputFilter = filters[i];
                if (inputFilter instanceof TextInputFilter) {
                    sparseArray.put(i, inputFilter);
                }
            }
            // With nothing to strip, the caller's own array is returned rather than a copy.
            if (sparseArray.size() == 0) {
                return filters;
            }
            int length = filters.length;
            // Example: for filters [A, F, B] where F is a TextInputFilter, one index is recorded
            // and the result is [A, B], of length 3 - 1 = 2.
            InputFilter[] remaining = new InputFilter[filters.length - sparseArray.size()];
            int next = 0;
            for (int i = 0; i < length; i++) {
                if (sparseArray.indexOfKey(i) < 0) {
                    remaining[next] = filters[i];
                    next++;
                }
            }
            return remaining;
        }
        int length = filters.length;
        int index = 0;
        // Looks for this instance's own filter by identity, so a different TextInputFilter object
        // does not count as present.
        while (true) {
            TextInputFilter textInputFilter = this.inputFilter;
            if (index >= length) {
                // Reached only when the filter is absent: the array is copied one slot longer with
                // ours last, so [A, B] becomes [A, B, filter].
                InputFilter[] extended = new InputFilter[filters.length + 1];
                System.arraycopy(filters, 0, extended, 0, length);
                extended[length] = textInputFilter;
                return extended;
            }
            if (filters[index] != textInputFilter) {
                index++;
            } else {
                return filters;
            }
        }
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final void setAllCaps(boolean allCaps) {
        if (allCaps) {
            this.textView.setTransformationMethod(wrapTransformationMethod(this.textView.getTransformationMethod()));
        }
    }

    @Override
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        TextView textView = this.textView;
        // The transformation is rewrapped before the filters are replaced, and both use the flag
        // just stored.
        textView.setTransformationMethod(wrapTransformationMethod(textView.getTransformationMethod()));
        textView.setFilters(getFilters(textView.getFilters()));
    }

    @Override
    public final TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
        if (this.enabled) {
            // Already wrapped or password-masked transformations are returned as they are, so
            // repeated calls never nest wrappers.
            if (transformationMethod instanceof MaskingTransformation) {
                return transformationMethod;
            }
            if (transformationMethod instanceof PasswordTransformationMethod) {
                return transformationMethod;
            }
            return new MaskingTransformation(transformationMethod);
        }
        if (transformationMethod instanceof MaskingTransformation) {
            // Unwraps one level, putting back the transformation that the wrapper held.
            return ((MaskingTransformation) transformationMethod).wrapped;
        }
        return transformationMethod;
    }
}
